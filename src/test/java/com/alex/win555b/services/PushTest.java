package com.alex.win555b.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceManager;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SplashActivity;
import com.alex.win555b.components.popups.ComponentPopupGeneral;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.networks.HttpRequest;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.testing.Host;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.MyFirebaseInstanceIDService;
import com.alex.win555b.utils.SharedPref;
import com.alex.win555b.utils.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Push messages post their notification or pop-up; a tap opens the named screen through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final String email = "push" + System.nanoTime() + "@example.com";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshProcess();
        Host.signIn(email, "secret1");
    }

    /** Delivers the push to the app's service, as Firebase does, and returns the notification shown, or null. */
    private Notification push(Map<String, String> data, String title, String body) {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, title, body));
        Host.waitFor("the push", () -> true);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String popup() {
        return ((ComponentPopupGeneral) ComponentPopup.getInstance()).getPopupMessage();
    }

    @Test
    public void aSportPushOpensTheSportThroughSplash() {
        MainActivity main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.button0).performClick(); // "Allow" on the first-run notifications question

        Notification notification = push(Map.of("type", "sport", "sport-id", "2"), "Tennis tonight", "New matches");
        assertEquals("Tennis tonight", shadowOf(notification).getContentTitle());
        assertEquals("New matches", shadowOf(notification).getContentText());
        Intent tap = tap(notification);
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        Activity sport = Host.follow(Host.launch(tap));
        assertTrue(sport instanceof SelectedSportActivity);
        assertEquals("Tennis", ((TextView) sport.findViewById(R.id.tv_screen_title)).getText().toString());
    }

    @Test
    public void eachTypePostsItsNotificationOrPopUpHonouringTheSetting() {
        assertNull(push(Map.of("type", "sport", "sport-id", "2"), "Tennis", "Off by default"));
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_receive_app_notifications), true).apply();
        SharedPref.save(app, "user_app_settings_configured", true);

        Intent url = tap(push(Map.of("type", "url", "url", "http://example.com/promo"), "Promo", "Look"));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://example.com/promo", url.getDataString());
        Intent fullText = new Intent(tap(push(Map.of("full_text", "All <b>odds</b> boosted"), "Boost", "Odds boosted")));
        Intent event = tap(push(Map.of("type", "event", "sport-id", "1", "event-id", "10003"), "Big match", "Soon"));
        assertEquals(SplashActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("10003", event.getStringExtra("event-id"));

        // In the background a referral reward is notified and credited at once
        Notification referral = push(Map.of("type", "referral_rewards", "rewards", "10"), null, null);
        assertEquals("Referral reward", shadowOf(referral).getContentTitle());
        assertEquals("You have earned 10 free coins", shadowOf(referral).getContentText());
        Host.waitFor("the reward", () -> Host.server().getBetCredit(email) == 110);

        Host.launch(fullText);
        assertEquals("All odds boosted", popup());
        // In the foreground rewards come as pop-ups
        assertNull(push(Map.of("type", "referral_rewards", "rewards", "10"), null, null));
        assertEquals("You have earned 10 free coins", popup());
        push(Map.of("type", "app_upgrade", "rewards", "20"), "Updated", "Thanks");
        assertEquals("Thank you for updating the app. You received 20 coins.", popup());
        Host.waitFor("the rewards", () -> Host.server().getBetCredit(email) == 140);
    }

    @Test
    public void theTokenReachesTheServerTheCountryTopicIsSubscribedANetworkChangeIsBroadcast() throws Exception {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        Host.launch(new Intent(Intent.ACTION_MAIN));
        String token = FirebaseInstanceId.getInstance().getToken();
        Host.waitFor("the token on the server", () -> {
            try {
                return token.equals(HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_SETTINGS, "access_token",
                        Util.getAppAuthRequestHeader(app), "GET", "").getJSONObject("device").getString("fcm"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Host.waitFor("the topic", () -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("02_United_Kingdom"));

        List<Integer> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getIntExtra("broadcast_type", -1));
            }
        }, new IntentFilter("com.argovholding.bet555.main.intent"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Host.waitFor("the lost network", () -> broadcasts.size() == 1);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        Host.waitFor("the network back", () -> broadcasts.size() == 2);
        assertEquals(List.of(MessageType.MSG_NETWORK_DISCONNECTED.ordinal(), MessageType.MSG_NETWORK_CONNECTED.ordinal()), broadcasts);
    }
}
