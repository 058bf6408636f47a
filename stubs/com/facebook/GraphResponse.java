// Stand-in for the Facebook Graph API's response: carries nothing beyond the answered object.
package com.facebook;

public class GraphResponse {
}
