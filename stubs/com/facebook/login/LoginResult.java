// Stand-in for Facebook Login's result: the app reads nothing from it.
package com.facebook.login;

public class LoginResult {
}
