// Stand-in for Facebook Sharing's sharer: names the result of a share.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
