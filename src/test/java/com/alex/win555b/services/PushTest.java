/*
 * Robolectric tests of MyFirebaseMessagingService and of the app's other Firebase and network
 * hooks. push() builds a RemoteMessage, hands it to a freshly created service and returns the
 * notification it posts. tap() recovers the intent behind that notification, so a test can launch
 * it like a user tap, and popup() reads the pop-up shown in the foreground. Notifications are off
 * until the first-run question is allowed or the preference is set. Later tests cover
 * MainActivity's topic-service binding, the upload of the token to the server, and the local
 * broadcasts sent when connectivity changes.
 */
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
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceManager;
import android.widget.TextView;
import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SplashActivity;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupGeneral;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Pushes post their notification or pop-up; a tap opens the screen it names through SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A unique account for each test instance, so the reward credits read from the server belong
     * to this test alone.
     */
    private final String email = "push" + System.nanoTime() + "@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void setUp() {
        Host.freshProcess();
        Host.signIn(email, "secret1");
    }

    /** Delivers the push to the app's service as Firebase does; returns the notification posted, or null. */
    private Notification push(String title, String body, String... data) {
        // Clearing first means the list read afterwards holds only this push's notification; the
        // first posted one is returned.
        notifications.cancelAll();
        Map<String, String> map = new HashMap<>();
        // data holds alternating keys and values, e.g. ("type", "sport", "sport-id", "2") gives
        // {type=sport, sport-id=2}; an odd count throws ArrayIndexOutOfBoundsException on the
        // missing value.
        for (int i = 0; i < data.length; i += 2) map.put(data[i], data[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(map, title, body));
        // The condition is always true, so this only does whatever Host.waitFor does before its
        // first check, giving the service's queued work a turn.
        Host.waitFor("the push", () -> true);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static Intent tap(Notification notification) {
        // Copies the intent saved in the notification's PendingIntent, so the test can launch or
        // modify it without touching the original.
        return new Intent(shadowOf(notification.contentIntent).getSavedIntent());
    }

    private static String popup() {
        return ((ComponentPopupGeneral) ComponentPopup.getInstance()).getPopupMessage();
    }

    @Test
    public void aSportPushOpensTheSportThroughSplash() {
        // button0 answers Allow on the first-run question, which turns notifications on for the
        // push below.
        Host.launch(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.button0).performClick(); // Allow notifications
        Notification notification = push("Tennis tonight", "New matches", "type", "sport", "sport-id", "2");
        assertEquals("Tennis tonight", shadowOf(notification).getContentTitle());
        assertEquals(SplashActivity.class.getName(), tap(notification).getComponent().getClassName());
        // The tap goes to SplashActivity first; following what it starts reaches the sport screen
        // for sport-id 2, titled Tennis.
        Activity sport = Host.follow(Host.launch(tap(notification)));
        assertTrue(sport instanceof SelectedSportActivity);
        assertEquals("Tennis", ((TextView) sport.findViewById(R.id.tv_screen_title)).getText().toString());
    }

    @Test
    public void eachTypePostsItsNotificationOrPopUpHonouringTheSetting() {
        // With the notifications preference still at its default, a sport push posts nothing and
        // push returns null.
        assertNull(push("Tennis", "Off by default", "type", "sport", "sport-id", "2"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_key_receive_app_notifications), true).apply();
        // Marking settings as configured makes the later launches skip the first-run question, so
        // popup() reads the push's pop-up.
        SharedPref.save(app, "user_app_settings_configured", true);

        Intent url = tap(push("Promo", "Look", "type", "url", "url", "http://example.com/promo"));
        assertEquals("http://example.com/promo", url.getDataString());
        // The intent is kept and launched later, once the app is in the foreground.
        Intent fullText = tap(push("Boost", "Odds boosted", "full_text", "All <b>odds</b> boosted"));
        // A data-only push (no notification part) with a text is notified too
        assertEquals("Odds doubled", tap(push(null, null, "full_text", "Odds doubled")).getStringExtra("full_text"));
        Intent event = tap(push("Big match", "Soon", "type", "event", "sport-id", "3", "event-id", "30004"));
        // In the background a referral reward is notified and credited
        Notification referral = push(null, null, "type", "referral_rewards", "rewards", "10");
        assertEquals("You have earned 10 free coins", shadowOf(referral).getContentText());
        Host.waitFor("the reward", () -> Host.server().getBetCredit(email) == 110);

        // Launching the full_text notification's intent shows its text as a pop-up, with the HTML
        // tags removed.
        Host.launch(fullText);
        assertEquals("All odds boosted", popup());
        // In the foreground rewards come as pop-ups
        assertNull(push(null, null, "type", "referral_rewards", "rewards", "10"));
        assertEquals("You have earned 10 free coins", popup());
        push("Updated", "Thanks", "type", "app_upgrade", "rewards", "20");
        assertEquals("Thank you for updating the app. You received 20 coins.", popup());
        Host.waitFor("the rewards", () -> Host.server().getBetCredit(email) == 140);

        // The event's screen, once its data is in, is titled with the event's own sport
        TextView title = Host.follow(Host.launch(event)).findViewById(R.id.tv_screen_title);
        // The title is checked by waiting because it changes once the event's data loads; sport-id
        // 3 with event-id 30004 ends up titled Basketball.
        Host.waitFor("the event's sport", () -> title.getText().toString().equals("Basketball"));
    }

    /**
     * Records the bound service connections before the run, then starts MainActivity with the
     * intent SplashActivity launches. After waiting for the country topic, it closes the main
     * screen and expects the set of bound connections to be back where it started.
     */
    @Test
    public void theMainScreenUnbindsTheTopicServiceWhenItCloses() {
        List<ServiceConnection> bound = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        Intent start = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
        // The topic subscription shows that the main screen's startup work is done before the
        // activity is paused, stopped and destroyed.
        Host.waitFor("the topic", () -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("02_United_Kingdom"));
        main.pause().stop().destroy();
        assertEquals(bound, shadowOf(app).getBoundServiceConnections());
    }

    /**
     * Reads the FCM token that the server stores under device.fcm in the user settings. A
     * JSONException becomes an AssertionError, so the unchecked call can be used inside a waitFor
     * lambda.
     */
    private String fcmOnServer() {
        try {
            return HttpRequest.getData(RequestURLs.BASE_URL + RequestURLs.USER_SETTINGS, "access_token",
                    Util.getAppAuthRequestHeader(app), "GET", "").getJSONObject("device").getString("fcm");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theTokenReachesTheServerTheCountryTopicIsSubscribedANetworkChangeIsBroadcast() {
        // After a token refresh and a launch, the server's copy of the token must equal the one
        // Firebase holds locally. Removing the network and then restoring it must each produce one
        // local broadcast, disconnected first and connected second.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.waitFor("the token on the server", () -> FirebaseInstanceId.getInstance().getToken().equals(fcmOnServer()));
        Host.waitFor("the topic", () -> FirebaseMessaging.getInstance().getSubscribedTopics().contains("02_United_Kingdom"));

        List<Integer> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing broadcast_type extra is recorded as -1, which matches no MessageType
                // ordinal and so fails the final comparison.
                broadcasts.add(intent.getIntExtra("broadcast_type", -1));
            }
        }, new IntentFilter("com.argovholding.bet555.main.intent"));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the networks and the active network info makes the app see no connection when
        // it handles the broadcast sent next.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Host.waitFor("the lost network", () -> broadcasts.size() == 1);
        // Wi-Fi is restored as connected before the second broadcast, so the app reports the
        // network as back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        Host.waitFor("the network back", () -> broadcasts.size() == 2);
        assertEquals(List.of(MessageType.MSG_NETWORK_DISCONNECTED.ordinal(), MessageType.MSG_NETWORK_CONNECTED.ordinal()), broadcasts);
    }
}
