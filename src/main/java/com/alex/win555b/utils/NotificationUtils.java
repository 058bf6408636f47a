/*
 * Shows a single app notification, but only if the user has switched notifications on in the
 * default preferences. The tap target is picked from the input: a valid web URL opens a browser
 * view, otherwise non-empty extras go to SplashActivity, otherwise HomeActivity opens. On Android
 * O and above a channel is registered before each notification is built. All notifications use one
 * fixed ID, so a new one replaces the one already shown.
 */
package com.alex.win555b.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.preference.PreferenceManager;
import android.util.Patterns;

import com.alex.win555b.R;
import com.alex.win555b.activities.HomeActivity;
import com.alex.win555b.activities.SplashActivity;

import java.util.Map;

public class NotificationUtils {

    /**
     * Passed on every notify call, so at most one notification from this class is visible at a
     * time; each new one overwrites the last.
     */
    private static final int WIN555B_NOTIFICATION_ID = 1138;

    //PendingIntents
    private static final int WIN555B_PENDING_INTENT_ID = 3417;
    /**
     * Request code 3427; a different code keeps the browser PendingIntent from being matched to,
     * or updated by, the app-activity PendingIntents that use 3417.
     */
    private static final int WIN555B_WEB_PENDING_INTENT_ID = WIN555B_PENDING_INTENT_ID + 10;

    /**
     * Default tap target when neither a usable URL nor any extras were given; opens HomeActivity
     * with no extras.
     */
    private static android.app.PendingIntent contentIntent(Context context) {

        Intent appIntent = new Intent(context, HomeActivity.class);

        return PendingIntent.getActivity(context, WIN555B_PENDING_INTENT_ID,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only called when SDK_INT is 26 or higher, because NotificationChannel does not exist on
     * older releases.
     */
    @TargetApi(26)
    private static void createChannel(NotificationManager manager) {
        String name = "Win555b";
        // This ID must match the channel ID that remindUserBecauseEvent hands to the builder;
        // otherwise, on Android O and above, the notification is posted to a channel that was
        // never created.
        String channel_id = "channel_1";

        NotificationChannel mChannel = new NotificationChannel(channel_id, name, NotificationManager.IMPORTANCE_DEFAULT);

        // Register the notification channel with the system.
        manager.createNotificationChannel(mChannel);
    }

    /**
     * Shares request code 3417 with contentIntent but targets SplashActivity, so the two stay
     * distinct PendingIntents; FLAG_UPDATE_CURRENT replaces the extras of an earlier pending
     * SplashActivity intent with the newest ones.
     */
    private static android.app.PendingIntent customContentIntent(Context context,
                                                                 Map<String, String> extras) {

        Intent appIntent = new Intent(context, SplashActivity.class);

        //Add the extra data to the intent.
        if(extras != null && !extras.isEmpty()) {

            for(Map.Entry<String, String> entry : extras.entrySet()) {

                appIntent.putExtra(entry.getKey(), entry.getValue());
            }
        }

        return PendingIntent.getActivity(context, WIN555B_PENDING_INTENT_ID,
                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Bitmap largeIcon(Context context) {
        Resources res = context.getResources();
        return BitmapFactory.decodeResource(res, R.drawable.ic_notification);
    }

    /**
     * The preference defaults to false, so nothing is shown until the user has turned the setting
     * on.
     */
    public static void remindUserBecauseEvent(Context context, String title, String message,
                                              String webURL, Map<String, String> extras) {

        //Read the shared preference value for notifications.
        boolean receiveNotifications = PreferenceManager.getDefaultSharedPreferences(context).
                getBoolean(context.getString(R.string.pref_key_receive_app_notifications), false);

        if(!receiveNotifications) {

            return;
        }

        PendingIntent contentIntent;

        // The URL wins over the extras; for example, with webURL "" and extras {"k":"v"}, the URL
        // test fails and the tap opens SplashActivity carrying k=v.
        if(webURL != null && !webURL.isEmpty() && Patterns.WEB_URL.matcher(webURL).matches()) {

            contentIntent = webContentIntent(context, webURL);
        }
        else if(extras != null && !extras.isEmpty()) {

            contentIntent = customContentIntent(context, extras);
        }
        else {

            contentIntent = contentIntent(context);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            createChannel(notificationManager);
        }

        // Build the notification
        String channel_id = "channel_1";
        // On releases before O the channel ID is ignored by NotificationCompat, so the same
        // builder call works on every API level.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel_id)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setLargeIcon(largeIcon(context))
                .setContentTitle(title)
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(contentIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);

        // Lollipop and later draw the small icon as a silhouette, so the notification drawable is
        // used there and the launcher mipmap is used below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            builder.setSmallIcon(R.drawable.ic_notification);
        } else {

            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        //Set the notification priority
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationManager.notify(WIN555B_NOTIFICATION_ID, builder.build());
    }

    private static android.app.PendingIntent webContentIntent(Context context,
                                                              String pageURL) {

        Intent webPageIntent = new Intent(Intent.ACTION_VIEW);
        webPageIntent.setData(Uri.parse(pageURL));

        return PendingIntent.getActivity(context, WIN555B_WEB_PENDING_INTENT_ID,
                webPageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
