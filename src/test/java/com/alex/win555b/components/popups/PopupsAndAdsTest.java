/*
 * Robolectric tests of MainActivity's pop-ups, the full-screen ad and the ad banner, run against
 * Host's server. A first launch shows the notifications question before the server's pop-up, while
 * saving user_app_settings_configured skips it. The server's pop-ups become ComponentPopupActions,
 * whose OK button opens a game or match screen only when the action carries the ids it needs;
 * otherwise it just closes. banner() checks that a screen's ad WebView got the server's HTML and
 * is visible.
 */
package com.alex.win555b.components.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.alex.win555b.R;
import com.alex.win555b.activities.MainActivity;
import com.alex.win555b.activities.SelectedSportActivity;
import com.alex.win555b.activities.SelectedSportEventActivity;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.testing.Host;
import com.alex.win555b.utils.SharedPref;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run question, the server's pop-up and its actions, the full-screen ad, referral rewards, the ad banner. */
@RunWith(RobolectricTestRunner.class)
public class PopupsAndAdsTest {

    /**
     * A unique account for each test instance, so credit read from the server counts only this
     * test's rewards.
     */
    private final String email = "popups" + System.nanoTime() + "@example.com";

    @Before
    public void setUp() {
        Host.freshProcess();
        Host.signIn(email, "secret1");
    }

    /**
     * Waits until the banner WebView has received HTML through loadDataWithBaseURL, asserts that
     * the view is visible, and returns that HTML. If no banner is ever loaded, the wait fails
     * instead of returning null.
     */
    private static String banner(Activity activity) {
        WebView ads = activity.findViewById(R.id.webViewAds);
        Host.waitFor("the banner", () -> shadowOf(ads).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.VISIBLE, ads.getVisibility());
        return shadowOf(ads).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The GAME pop-up only appears after the first-run question is answered. Its message is shown
     * without the HTML tags, and its OK button opens game_id 3 as the Basketball sport screen. The
     * banner set on the server appears on both the main and the sport screen.
     */
    @Test
    public void afterTheFirstRunQuestionTheServersPopUpOpensItsGame() {
        Host.server().setActivePopup("{\"popup_type\":\"text\",\"type_value\":\"Basketball <b>tonight</b>\","
                + "\"popup_action\":{\"type\":\"GAME\",\"params\":{\"game_id\":\"3\"}}}");
        Host.server().setAdBanner("<b>Today's odds</b>", true);
        MainActivity main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("Would you like notifications about your bets and events?",
                ((ComponentPopupGeneral) ComponentPopup.getInstance()).getPopupMessage());
        assertTrue(banner(main).contains("<b>Today's odds</b>"));

        main.findViewById(R.id.button0).performClick(); // Allow
        // The false default means a missing key fails the assertion, so Allow must have written
        // true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("pref_key_receive_app_notifications", false));
        // Each check advances the main looper by a second, so delayed posts that show the server's
        // pop-up get to run.
        Host.waitFor("the server's pop-up", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ComponentPopup.getInstance() instanceof ComponentPopupActions;
        });
        // The HTML in type_value is rendered, so the text read back is "Basketball tonight" with
        // the b tags gone.
        assertEquals("Basketball tonight", ((TextView) main.findViewById(R.id.textViewMessage)).getText().toString());
        main.findViewById(R.id.buttonOk).performClick();
        Activity sport = Host.follow(main);
        assertTrue(sport instanceof SelectedSportActivity);
        assertEquals("Basketball", ((TextView) sport.findViewById(R.id.tv_screen_title)).getText().toString());
        assertTrue(banner(sport).contains("<b>Today's odds</b>"));
    }

    /**
     * With the first-run question skipped, 15 unseen referral rewards show as a pop-up and raise
     * the credit to 100 + 15 = 115. Screens shown one after another bring up the full-screen ad on
     * the fifth. A MATCH action opens the event screen, which shows the banner set afterwards.
     */
    @Test
    public void referralRewardsTheFullScreenAdAndTheMatchAction() throws Exception {
        SharedPref.save(RuntimeEnvironment.getApplication(), "user_app_settings_configured", true);
        SharedPref.save(RuntimeEnvironment.getApplication(), "user_referral_rewards", 15); // a referral not shown yet
        Host.server().setFullAds("<b>Double odds</b>");
        MainActivity main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        assertEquals("You have earned 15 free coins", ((ComponentPopupGeneral) ComponentPopup.getInstance()).getPopupMessage());
        Host.waitFor("the coins", () -> Host.server().getBetCredit(email) == 115);

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Counting the main screen as the first, these three picks bring the total to four
        // screens, one short of the full-screen ad; each step pauses 300 ms and then lets pending
        // work run.
        for (int item : new int[] {R.id.nav_account, R.id.nav_wallet, R.id.nav_account}) {
            main.onNavigationItemSelected(drawer.getMenu().findItem(item));
            Host.pause(300);
            Host.waitFor("the screen", () -> true);
        }
        assertFalse(ComponentPopup.getInstance() instanceof ComponentPopupFullAds);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_wallet)); // the 5th screen shown
        Host.waitFor("the full-screen ad", () -> ComponentPopup.getInstance() instanceof ComponentPopupFullAds);
        WebView ad = main.findViewById(R.id.webViewFullAds);
        assertTrue(shadowOf(ad).getLastLoadDataWithBaseURL().data.contains("<b>Double odds</b>"));

        Host.server().setAdBanner("<i>Match ad</i>", true);
        // The pop-up is built and filled directly rather than fetched from the server. As asserted
        // below, sport_id 10003 becomes the event screen's eventId extra and game_id 1 becomes the
        // selected sport.
        ComponentPopupActions popup = new ComponentPopupActions(main);
        popup.setData(new JSONObject("{\"popup_action\":{\"type\":\"MATCH\",\"params\":{\"game_id\":\"1\",\"sport_id\":\"10003\"}}}"));
        popup.show();
        main.findViewById(R.id.buttonOk).performClick();
        Activity event = Host.follow(main);
        assertTrue(event instanceof SelectedSportEventActivity);
        assertEquals(10003, event.getIntent().getIntExtra("eventId", 0));
        assertEquals(1, SessionManager.getInstance().getBettingManager().getSelectedSport());
        assertTrue(banner(event).contains("<i>Match ad</i>"));
    }

    /**
     * Four actions each lack something: no action at all, GAME without params, GAME with an empty
     * game_id, and MATCH without sport_id. For each, OK only closes the pop-up and starts no
     * activity. A general pop-up set twice shows the buttons of the last set: button1 for Deny,
     * and button2 gone because its text is null.
     */
    @Test
    public void aPopUpWithoutTheDataOfItsActionOnlyClosesAndAReusedPopUpShowsTheButtonsItIsGiven() throws Exception {
        SharedPref.save(RuntimeEnvironment.getApplication(), "user_app_settings_configured", true);
        MainActivity main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        for (String action : new String[] {"", ",\"popup_action\":{\"type\":\"GAME\"}",
                ",\"popup_action\":{\"type\":\"GAME\",\"params\":{\"game_id\":\"\"}}",
                ",\"popup_action\":{\"type\":\"MATCH\",\"params\":{\"game_id\":\"1\"}}"}) {
            ComponentPopupActions popup = new ComponentPopupActions(main);
            popup.setData(new JSONObject("{\"type_value\":\"Coins for you\"" + action + "}"));
            popup.show();
            main.findViewById(R.id.buttonOk).performClick();
            assertFalse(action, ComponentPopup.isVisible());
            // getNextStartedActivity consumes what it returns, so each pass checks only what its
            // own OK click started.
            assertNull(action, shadowOf(main).getNextStartedActivity());
        }

        ComponentPopupGeneral popup = new ComponentPopupGeneral(main);
        popup.set(null, "Saved", "OK", null, null);
        popup.set(null, "Notifications?", "Allow", "Deny", null);
        popup.show();
        assertEquals(View.VISIBLE, main.findViewById(R.id.button1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.button2).getVisibility());
    }
}
