package com.alex.win555b.services;

import android.content.Context;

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

        msgType = remoteMessage.getData().get("type");
        if(msgType != null && !msgType.isEmpty()){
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
            String body = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();

            if(remoteMessage.getData().containsKey("full_text")){
                additionalData = new HashMap<>();
                additionalData.put("full_text", remoteMessage.getData().get("full_text"));
            }

            if(additionalData != null || ((!ApplicationLifecycleHandler.isAppForeground()) && (remoteMessage.getNotification() != null)))
            {
                BroadcastNotifier broadcastNotifier = new BroadcastNotifier(this);
                broadcastNotifier.broadcastIntent(MessageType.MSG_CUSTOM_LONG_NOTIFICATION.ordinal(), remoteMessage.getData().get("full_text"));

                NotificationUtils.remindUserBecauseEvent(this, remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle(), body, null, additionalData);
            }
        }
    }

    private void handleUrlNotification(RemoteMessage discoveredMsg)
    {
        if(discoveredMsg.getNotification() == null){
            return;
        }

        String url = discoveredMsg.getData().get("url");

        NotificationUtils.remindUserBecauseEvent(this, discoveredMsg.getNotification().getTitle(), discoveredMsg.getNotification().getBody(),url, null);
    }

    private void handleSportNotification(RemoteMessage discoveredMsg)
    {
        if(discoveredMsg.getNotification() == null){
            return;
        }

        final String msgType = discoveredMsg.getData().get("type");
        String title, body;
        Map<String, String> payload;

        title = discoveredMsg.getNotification().getTitle();
        body = discoveredMsg.getNotification().getBody();

        payload = new HashMap<>();
        payload.put("type", msgType);
        payload.put("sport-id", discoveredMsg.getData().get("sport-id"));

        NotificationUtils.remindUserBecauseEvent(this, title, body, null, payload);
    }

    private void handleEventNotification(RemoteMessage discoveredMsg)
    {
        if(discoveredMsg.getNotification() == null){
            return;
        }
        final String msgType = discoveredMsg.getData().get("type");
        String title, body;
        Map<String, String> payload;

        title = discoveredMsg.getNotification().getTitle();
        body = discoveredMsg.getNotification().getBody();

        payload = new HashMap<>();
        payload.put("type", msgType);
        payload.put("sport-id", discoveredMsg.getData().get("sport-id"));
        payload.put("event-id", discoveredMsg.getData().get("event-id"));

        NotificationUtils.remindUserBecauseEvent(this, title, body, null, payload);
    }

    private void handleRewardReferralNotification(RemoteMessage notification)
    {
        int rewardAmount = Integer.parseInt(notification.getData().get("rewards"));

        int totalAvailiableAmount = SharedPref.get(this, "user_referral_rewards", 0) + rewardAmount;

        if(!ApplicationLifecycleHandler.isAppForeground()){
            NotificationUtils.remindUserBecauseEvent(this, "Referral reward", "You have earned " + String.valueOf(rewardAmount) + " free coins", "", null);
            SessionManager.getInstance().getBettingManager().doMoneyTransfer(totalAvailiableAmount, false);
        }else{
            SharedPref.save(this, "user_referral_rewards", totalAvailiableAmount);
            new BroadcastNotifier(this).broadcastIntent(MessageType.MSG_FORWARD_REFERRAL.ordinal(), totalAvailiableAmount);
        }
    }

    private void handleAppUpgradeNotification(RemoteMessage notification)
    {
        if(notification.getNotification() == null){
            return;
        }

        int addedRewards = Integer.parseInt(notification.getData().get("rewards"));

        Context ctx = SessionManager.getInstance().getContext();

        new BroadcastNotifier(ctx).broadcastIntent(MessageType.MSG_APP_UPGRADE_REWARDS.ordinal(), addedRewards);
    }

}
