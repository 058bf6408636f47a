/*
 * Turns system connectivity broadcasts into app-level connected and disconnected messages, sending
 * each one only when the state changes. A static flag shared by all receiver instances holds the
 * last reported state and starts as connected. Because of that, the first loss of network is
 * reported but an initial connection is not.
 */
package com.alex.win555b.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.utils.MessageType;

import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangeReceiver";
    /**
     * compareAndSet flips this flag atomically, so two broadcasts arriving close together cannot
     * both report the same change.
     */
    private static AtomicBoolean state = new AtomicBoolean(true);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts without extras are ignored entirely.
        if (extras != null) {

            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            if(activeNetwork != null && activeNetwork.isConnected()){

                // The swap fails when the flag is already true, so repeated "connected" broadcasts
                // return early. Only a false-to-true flip sends the message.
                if(!state.compareAndSet(false, true)){
                    return;
                }
                Log.i(TAG, "<NetworkChangeReceiver> Network " + activeNetwork.getTypeName() + " connected");

                new BroadcastNotifier(context).broadcastIntent(MessageType.MSG_NETWORK_CONNECTED.ordinal());

            }else{
                NetworkInfo wifiInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Disconnection is reported only when neither Wi-Fi nor mobile is even connecting,
                // so a network that is still coming up does not count as lost.
                if((wifiInfo == null || !wifiInfo.isConnectedOrConnecting()) &&
                        (mobileInfo == null || !mobileInfo.isConnectedOrConnecting())){

                    if(!state.compareAndSet(true, false)){
                        return;
                    }
                    Log.i(TAG, "<NetworkChangeReceiver> There's no network connectivity");

                    new BroadcastNotifier(context).broadcastIntent(MessageType.MSG_NETWORK_DISCONNECTED.ordinal());

                }
            }

        }
    }
}
