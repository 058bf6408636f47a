// Stand-in for the Facebook SDK's callback manager: the login and share stand-ins answer their
// callbacks at once, so no activity result is ever waiting here.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * Always false here; the SDK's returns true for a result it handles.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
