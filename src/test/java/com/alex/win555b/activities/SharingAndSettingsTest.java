/*
 * Robolectric tests of sharing and settings, driven through MainActivity against Host's server.
 * setUp signs in a fresh account, launches the main screen and denies the first-run notifications
 * question, so notifications stay off until the settings test turns them on. bet() carries one bet
 * from the main screen through the sport screen to the slip, using Host.follow to reach each
 * started activity. It then hands the slip's result back by hand. Coin checks use the account's
 * starting 100: a bet of 10 and a share reward of 5 give 95.
 */
package com.alex.win555b.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupShareSlip;
import com.alex.win555b.services.MyFirebaseMessagingService;
import com.alex.win555b.testing.Host;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app from the drawer and a bet slip after a bet (a completed share credits its coins); the settings. */
@RunWith(RobolectricTestRunner.class)
public class SharingAndSettingsTest {

    /**
     * A unique account for each test instance, so the credit read from the server reflects only
     * this test's bets and rewards.
     */
    private final String email = "sharer" + System.nanoTime() + "@example.com";
    private MainActivity main;

    @Before
    public void setUp() {
        Host.freshProcess();
        Host.signIn(email, "secret1");
        main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        // Denying here leaves notifications off, which is the starting state the settings test
        // switches on.
        main.findViewById(R.id.button1).performClick(); // "Deny" on the first-run notifications question
        Host.waitFor("the main screen's calls", Host::callsEnded);
    }

    /**
     * Reads a TextView's text as a String; the cast fails if the id belongs to another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShareShowsTheRewardAndOpensTheChooserWithTheServersLink() {
        MenuItem share = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_share);
        Host.waitFor("the reward", () -> "+10 coins".equals(((TextView) share.getActionView()).getText().toString()));
        main.onNavigationItemSelected(share);
        Host.waitFor("the pop-up", () -> ComponentPopup.isVisible());
        assertEquals("Share the app with your friends and earn 10 coins.", text(main, R.id.textViewMessage));
        main.findViewById(R.id.button0).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        String message = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.startsWith("Bet on sports for free with Win555b: https://win555b.page.link?"));
        String link = Uri.parse(message.substring(message.indexOf("https"))).getQueryParameter("link");
        assertTrue(link, link.startsWith(Host.server().getAddress() + "/app/share?ref="));
    }

    /** Bets 10 on the first Soccer event's home win and hands the slip's result back to the sport screen. */
    private Activity bet() {
        ((RecyclerView) main.findViewById(R.id.recycler_sports)).getChildAt(0).performClick();
        // Host.follow(main) returns the activity that main's click started, here the sport screen.
        Activity sport = Host.follow(main);
        // The null check comes first because the events arrive asynchronously and tv_bet_home may
        // not be inflated yet.
        Host.waitFor("the events", () -> sport.findViewById(R.id.tv_bet_home) != null && sport.findViewById(R.id.tv_bet_home).isShown());
        sport.findViewById(R.id.tv_bet_home).performClick();
        // peek, not get, leaves the started intent in place for Host.follow, while slipIntent is
        // kept to pair the slip's result with its request.
        Intent slipIntent = shadowOf(sport).peekNextStartedActivityForResult().intent;
        Activity slip = Host.follow(sport);
        ((EditText) slip.findViewById(R.id.editText_stake)).setText("10");
        slip.findViewById(R.id.button_place_bet).performClick();
        Host.waitFor("the bet", () -> slip.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself; receiveResult
        // delivers the slip's code and intent to the sport screen as its onActivityResult.
        shadowOf(sport).receiveResult(slipIntent, shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        return sport;
    }

    /**
     * After the bet, the sport screen shows the slip-share pop-up with the event's teams and a
     * 5-coin reward. A completed Facebook share carries the home team in its link and credits the
     * coins.
     */
    @Test
    public void afterABetTheSlipsShareCreditsItsCoins() {
        Activity sport = bet();
        Host.waitFor("the share pop-up", () -> ComponentPopup.getInstance() instanceof ComponentPopupShareSlip);
        String teams = text(sport, R.id.tv_home_team) + " - " + text(sport, R.id.tv_away_team);
        // The first Soccer event on the server is Arsenal against Chelsea, so both the screen and
        // the pop-up must show "Arsenal - Chelsea".
        assertEquals("Arsenal - Chelsea", teams);
        assertEquals(teams, text(sport, R.id.textViewTeams));
        assertEquals("Share it and earn 5 coins", text(sport, R.id.textViewRewards));

        sport.findViewById(R.id.buttonShareFacebook).performClick(); // the share completes
        assertEquals("Arsenal", ShareDialog.getLastSharedLink().getQueryParameter("home_team"));
        // 100 starting credit minus the 10 stake plus the 5-coin share reward gives 95.
        Host.waitFor("the coins", () -> Host.server().getBetCredit(email) == 100 - 10 + 5);
    }

    /**
     * Walks the view tree depth first, looking for a TextView whose text equals the title exactly.
     * From a match it climbs to the RecyclerView's direct child, the whole row, and clicks that. A
     * title that is not found clicks nothing and raises no error; each matching TextView gets its
     * row clicked.
     */
    private static void tapSetting(View view, String title) {
        if (view instanceof TextView && title.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapSetting(((ViewGroup) view).getChildAt(i), title);
        }
    }

    /**
     * Notifications go from denied to on, so a sport push now posts exactly one notification. The
     * slip-share pop-up goes from on to off, so a bet shows no share pop-up and earns no coins,
     * leaving 100 - 10 = 90.
     */
    @Test
    public void theSettingsSwitchNotificationsOnAndTheSlipPopUpOff() {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_settings));
        Activity settings = Host.follow(main);
        assertTrue(settings instanceof SettingsActivity);
        tapSetting(settings.getWindow().getDecorView(), "Notifications"); // was denied on the first run
        tapSetting(settings.getWindow().getDecorView(), "Share placed bets"); // on by default
        // The settings screen is finished before the push so that MainActivity and the service see
        // the saved preferences.
        settings.finish();

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("type", "sport", "sport-id", "1"), "Soccer", "Tonight"));
        assertEquals(1, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        bet();
        // A second's pause followed by a wait with an always-true condition gives any late coin
        // reply the chance to arrive before the credit is checked.
        Host.pause(1000);
        Host.waitFor("the coins' reply", () -> true);
        assertEquals(90, Host.server().getBetCredit(email), 0);
        assertFalse(ComponentPopup.isVisible());
    }
}
