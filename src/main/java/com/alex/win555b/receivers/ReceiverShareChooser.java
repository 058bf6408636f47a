/*
 * Handles the broadcast sent after the user picks a target in a share chooser. It reads the chosen
 * component, and then the "origin" string extra, only when both the intent and the component are
 * present.
 */
package com.alex.win555b.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ReceiverShareChooser extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent != null){
            ComponentName cn;
            if ((cn = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)) != null) {
                String origin = intent.getStringExtra("origin");
            }
        }
    }
}
