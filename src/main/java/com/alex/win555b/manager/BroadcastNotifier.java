/*
 * Wraps a LocalBroadcastManager to post in-process intents that all carry the same action string
 * and an int "broadcast_type" telling receivers what happened. Each overload adds an optional
 * "broadcast_param" of a different kind, and the two bean overloads also set a "status" flag.
 * Every overload drops the intent silently while ApplicationLifecycleHandler reports that the app
 * is not in the foreground, so receivers never learn of events raised while the app was in the
 * background.
 */
package com.alex.win555b.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.networks.beans.responses.BaseBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;

public class BroadcastNotifier {

    /**
     * Obtained once per notifier from the context passed in; local broadcasts stay inside this
     * app's process.
     */
    private LocalBroadcastManager mBroadcaster;

    //\\ Constructor with user defined context
    public BroadcastNotifier(Context context){
        this.mBroadcaster = LocalBroadcastManager.getInstance(context);
    }

    //\\ Method to send notification on local broadcast
    //\\ Gets passed value of different actions and sends responses accordingly
    public void broadcastIntent (int actionPerformed) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        // The intent is built before this check but is discarded when the app is in the
        // background; nothing is queued to be sent later.
        if (!ApplicationLifecycleHandler.isAppForeground()) return;
        mBroadcaster.sendBroadcast(intent);
    }

    //\\ Method to send notification on local broadcast
    //\\ Gets passed value of different actions and sends responses accordingly
    public void broadcastIntent (int actionPerformed, int data) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        intent.putExtra("broadcast_param",data);
        if (!ApplicationLifecycleHandler.isAppForeground()) return;
        mBroadcaster.sendBroadcast(intent);
    }

    public void broadcastIntent (int actionPerformed, BaseBean data) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        intent.putExtra("broadcast_param", data);
        // true marks a BaseBean payload, so receivers can tell it apart from the BaseResponseBean
        // overload, which sets false.
        intent.putExtra("status", true);
        if (!ApplicationLifecycleHandler.isAppForeground()) return;
        mBroadcaster.sendBroadcast(intent);
    }

    public void broadcastIntent (int actionPerformed, BaseResponseBean data) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        intent.putExtra("broadcast_param", data);
        // SessionManager.handleUnExpectedError comes through here, so error responses arrive with
        // status false.
        intent.putExtra("status", false);
        if (!ApplicationLifecycleHandler.isAppForeground()) return;
        mBroadcaster.sendBroadcast(intent);
    }

    public void broadcastIntent (int actionPerformed, String data) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        intent.putExtra("broadcast_param",data);
        if (!ApplicationLifecycleHandler.isAppForeground()) return;

        mBroadcaster.sendBroadcast(intent);
    }

    public void broadcastIntent (int actionPerformed, boolean data) {
        Intent intent = new Intent();
        intent.setAction("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", actionPerformed);
        intent.putExtra("broadcast_param",data);
        if (!ApplicationLifecycleHandler.isAppForeground()) return;
        mBroadcaster.sendBroadcast(intent);
    }
}
