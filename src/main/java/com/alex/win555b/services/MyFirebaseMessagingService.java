/*
 * Receives Firebase Cloud Messaging messages and routes each one by its data field "type", matched
 * without regard to case, to one handler per known type. Each handler raises a system
 * notification, sends a local broadcast, or both. A message with no type falls back to a long-text
 * notification, and a non-empty type that matches no case is dropped. Referral rewards keep a
 * running total in shared preferences. That total is either saved and broadcast to the app in the
 * foreground, or handed to the betting manager's money transfer when the app is in the background.
 */
package com.alex.win555b.services;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.NotificationUtils;
import com.alex.win555b.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        String msgType;
        Map<String, String> additionalData = null;

        // A missing "type" key yields null. Null or an empty string sends the message to the
        // fallback branch below.
        msgType = remoteMessage.getData().get("type");
        if(msgType != null && !msgType.isEmpty()){
            // Lower-casing lets values such as "URL" or "Sport" match. Every matched case returns,
            // so the fallback never runs for a typed message.
            switch (msgType.toLowerCase()){
                case "url":
                    handleUrlNotification(remoteMessage);
                    return;
                case "sport":
                    handleSportNotification(remoteMessage);
                    return;
                case "event":
                    handleEventNotification(remoteMessage);
                    return;
                case "referral_rewards":
                    handleRewardReferralNotification(remoteMessage);
                    return;
                case "app_upgrade":
                    handleAppUpgradeNotification(remoteMessage);
                    return;

                default:
                    break;
            }
        }else{
            // The body stays null for a data-only message that has no notification part.
            String body = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();

            // The key's presence alone creates the extra map, even when its value is null, and a
            // non-null map forces the notification below whatever the app's state.
            if(remoteMessage.getData().containsKey("full_text")){
                additionalData = new HashMap<>();
                additionalData.put("full_text", remoteMessage.getData().get("full_text"));
            }

            // Example: a message with a notification part and no "full_text" shows nothing while
            // the app is in the foreground. The same message with the app in the background is
            // broadcast and shown.
            if(additionalData != null || ((!ApplicationLifecycleHandler.isAppForeground()) && (remoteMessage.getNotification() != null)))
            {
                // The broadcast payload is the raw "full_text" value, which is null when that key
                // is absent.
                new BroadcastNotifier(this).broadcastIntent(MessageType.MSG_CUSTOM_LONG_NOTIFICATION.ordinal(), remoteMessage.getData().get("full_text"));

                NotificationUtils.remindUserBecauseEvent(this, remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle(), body, null, additionalData);
            }
        }
    }

    private void handleUrlNotification(RemoteMessage remoteMessage)
    {
        // Title and body come only from the notification part, so a message without one is
        // ignored.
        if(remoteMessage.getNotification() == null){
            return;
        }

        // The URL is null when the data has no "url" key, and it is passed on as is.
        String url = remoteMessage.getData().get("url");

        NotificationUtils.remindUserBecauseEvent(this, remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),url, null);
    }

    private void handleSportNotification(RemoteMessage remoteMessage)
    {
        if(remoteMessage.getNotification() == null){
            return;
        }

        final String msgType = remoteMessage.getData().get("type");
        String title, body;
        Map<String, String> payload;

        title = remoteMessage.getNotification().getTitle();
        body = remoteMessage.getNotification().getBody();

        // The payload keeps the type string as received, not lower-cased. The sport id passes
        // through as null if it is absent.
        payload = new HashMap<>();
        payload.put("type", msgType);
        payload.put("sport-id", remoteMessage.getData().get("sport-id"));

        NotificationUtils.remindUserBecauseEvent(this, title, body, null, payload);
    }

    private void handleEventNotification(RemoteMessage remoteMessage)
    {
        if(remoteMessage.getNotification() == null){
            return;
        }
        final String msgType = remoteMessage.getData().get("type");
        String title, body;
        Map<String, String> payload;

        title = remoteMessage.getNotification().getTitle();
        body = remoteMessage.getNotification().getBody();

        payload = new HashMap<>();
        payload.put("type", msgType);
        payload.put("sport-id", remoteMessage.getData().get("sport-id"));
        // Event messages carry the event id as well as the sport id, so the notification payload
        // can name both.
        payload.put("event-id", remoteMessage.getData().get("event-id"));

        NotificationUtils.remindUserBecauseEvent(this, title, body, null, payload);
    }

    private void handleRewardReferralNotification(RemoteMessage remoteMessage)
    {
        // "rewards" must be a decimal integer string, because parseInt throws for a null or
        // non-numeric value.
        int rewardAmount = Integer.parseInt(remoteMessage.getData().get("rewards"));

        // Example: a stored total of 30 plus a reward of 20 gives 50, and 0 is passed as the
        // default for a missing key.
        int totalAvailiableAmount = SharedPref.get(this, "user_referral_rewards", 0) + rewardAmount;

        if(!ApplicationLifecycleHandler.isAppForeground()){
            NotificationUtils.remindUserBecauseEvent(this, "Referral reward", "You have earned " + String.valueOf(rewardAmount) + " free coins", "", null);
            // In the background the new total goes to the betting manager and is not written to
            // preferences, so the stored figure keeps its old value.
            SessionManager.getInstance().getBettingManager().doMoneyTransfer(totalAvailiableAmount, false);
        }else{
            SharedPref.save(this, "user_referral_rewards", totalAvailiableAmount);
            // In the foreground the total is saved first, then broadcast so the running app can
            // show it.
            new BroadcastNotifier(this).broadcastIntent(MessageType.MSG_FORWARD_REFERRAL.ordinal(), totalAvailiableAmount);
        }
    }

    private void handleAppUpgradeNotification(RemoteMessage remoteMessage)
    {
        // This type needs a notification part even though only the data field "rewards" is read.
        if(remoteMessage.getNotification() == null){
            return;
        }

        int addedRewards = Integer.parseInt(remoteMessage.getData().get("rewards"));

        // The broadcast is built with the session manager's context, not with this service.
        new BroadcastNotifier(SessionManager.getInstance().getContext()).broadcastIntent(MessageType.MSG_APP_UPGRADE_REWARDS.ordinal(), addedRewards);
    }

}
