// Stand-in for Facebook Sharing's dialog: records the shared link (getLastSharedLink) and answers the
// registered callback with onSuccess at once.
package com.facebook.share.widget;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static final String TAG = "ShareDialog";
    private static Uri lastSharedLink;

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    /**
     * The manager goes unused; real results come through its onActivityResult.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        lastSharedLink = content.getContentUrl();
        Log.d(TAG, "show: " + lastSharedLink);
        callback.onSuccess(new Sharer.Result());
    }

    /**
     * The link of the last share in this process, for tests and runs to read.
     */
    public static Uri getLastSharedLink() {
        return lastSharedLink;
    }
}
