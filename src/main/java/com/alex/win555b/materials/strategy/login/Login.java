/*
 * Contract for login strategies: start a login, follow start and stop, receive activity results.
 */
package com.alex.win555b.materials.strategy.login;

import android.content.Intent;

public interface Login {
    public static final int LOGIN_RESPONSE = 10;
    void login();
    void onStart();
    void onStop();
    void onResponse(int request, int response, Intent intent);
}
