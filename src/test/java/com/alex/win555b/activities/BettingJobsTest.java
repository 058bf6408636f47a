/*
 * Drives the app's betting screens end to end under Robolectric for one signed-in user. Each test
 * starts from a fresh process and the launcher, taps through the main, sport, event and slip
 * screens, and checks both what is shown and the credit the server records. The helpers find views
 * by their visible text: layout sizes the window so lists bind rows, textViews walks only shown
 * views depth-first, and tap and showing act on those texts. Waits go through Host.waitFor until
 * the app's asynchronous calls land. Some responses are injected with BroadcastNotifier to reach
 * cases the server's data lacks.
 */
package com.alex.win555b.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.beans.responses.betting.getSelectionWithRunningIndication.GetSelectionWithRunningIndicationBean;
import com.alex.win555b.testing.Host;
import com.alex.win555b.utils.MessageType;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The betting jobs of a signed-in user, from the launcher on, against the stand-in backend's sports data. */
@RunWith(RobolectricTestRunner.class)
public class BettingJobsTest {

    /**
     * Static, so it keeps counting across the tests of the class; each test signs in with a new
     * address, and every test's credit starts at the server's fresh $100.
     */
    private static int users;
    private String email;
    private Activity main;

    @Before
    public void signedIn() {
        // A fresh process comes first, so no session or manager state from the previous test leaks
        // into the sign-in and launch that follow.
        Host.freshProcess();
        email = "bettor" + (++users) + "@example.com";
        Host.signIn(email, "secret1");
        main = launch();
    }

    @Test
    public void mainScreenShowsCreditSportsRecommendedEventsAndDrawer() {
        // The starting balance that the bet tests later count down from.
        assertEquals("$100.0", text(main, R.id.tv_credit));
        assertEquals("[Soccer, Tennis, Basketball]", texts(main.findViewById(R.id.recycler_sports)).toString());
        RecyclerView recommended = main.findViewById(R.id.recycler_recommended);
        assertEquals(11, recommended.getAdapter().getItemCount());
        // The live event with both teams, its score and period; the others with their date and time.
        List<String> seen = texts(recommended);
        assertTrue(seen.toString(), seen.containsAll(List.of("Real Madrid", "Barcelona", "LIVE", "0:1", "Half Time", "Sevilla", "20:00")));
        openDrawer();
        assertEquals("Test User", text(main, R.id.nav_username));
        assertEquals(email, text(main, R.id.nav_email));
        // Empty while the user has no running bets; the slip test later waits for this to read
        // "1".
        assertEquals("", text(main, R.id.nav_wallet));
        assertEquals("+10 coins", text(main, R.id.nav_share));
    }

    @Test
    public void aLiveEventTheUserBetOnIsRecommendedAtTheTop() {
        SessionManager.getInstance().getBettingManager().doPlaceBet(1000201, 5); // Liverpool - Everton, live
        // 95 is the starting 100 less the stake of 5, so the bet has reached the server before the
        // process is restarted.
        Host.waitFor("the bet", () -> Host.server().getBetCredit(email) == 95);
        Host.freshProcess();
        main = launch();
        RecyclerView recommended = main.findViewById(R.id.recycler_recommended);
        // findChildViewUnder(10, 10) picks the row at the top left of the laid-out list, and its
        // first visible text is the home team.
        assertEquals("Liverpool", texts(recommended.findChildViewUnder(10, 10)).get(0));
    }

    @Test
    public void aSportOpensItsCountriesLeaguesAndEventsAndThePickersChangeTheList() {
        Activity sport = openSoccer();
        List<String> seen = texts(sport.findViewById(R.id.recycler_view_events));
        assertEquals("Soccer", text(sport, R.id.tv_screen_title));
        assertTrue(seen.toString(), seen.containsAll(List.of("England", "Premier League", "Arsenal", "Liverpool")));
        // The live events lead, then the others by their day.
        seen.retainAll(List.of("Arsenal", "Liverpool", "Manchester United"));
        // retainAll keeps the list's order, so the equality checks the order of the rows, not only
        // their presence.
        assertEquals(List.of("Arsenal", "Liverpool", "Manchester United"), seen);

        // The server forgets the session meanwhile: the app logs in again and retries the league's events.
        SessionManager.getInstance().getBettingManager().setUserLoginHash("expired");
        // A single tap on the league; the events it lists can only appear if the retry after the
        // new login succeeded.
        pick(sport, R.id.layout_leagues, "Championship", "Leeds", 1);
        seen = texts(sport.findViewById(R.id.recycler_view_events));
        assertTrue(seen.toString(), seen.containsAll(List.of("Championship", "Leeds", "Sunderland")) && !seen.contains("Arsenal"));

        pick(sport, R.id.layout_countries, "Spain", "Real Madrid", 1);
        seen = texts(sport.findViewById(R.id.recycler_view_events));
        assertTrue(seen.toString(), seen.containsAll(List.of("Spain", "La Liga", "Real Madrid", "Sevilla")) && !seen.contains("Leeds"));
    }

    @Test
    public void aTapThatLandsBeforeAListsNextLayoutPicksNothing() {
        // A quick second tap on the picked league or country, then a tap on an event row right after the sport changed.
        Activity sport = openSoccer();
        // Two taps on the same row within one frame; the second must not disturb the listing that
        // the first one starts.
        pick(sport, R.id.layout_leagues, "Championship", "Leeds", 2);
        pick(sport, R.id.layout_countries, "Spain", "Real Madrid", 2);
        Host.waitFor("the app's calls", Host::callsEnded);
        tap(sport.findViewById(R.id.recycler_sports), "Tennis", R.id.view_main);
        tap(sport.findViewById(R.id.recycler_view_events), "Real Madrid", R.id.content_item);
        showing(sport, R.id.recycler_view_events, "Carlos Alcaraz");
        // No activity was started, because the event tap landed on a list that already shows
        // tennis rows.
        assertNull(Host.follow(sport));
    }

    @Test
    public void anEventShowsItsMarketsAndRefreshesOnItsTimer() {
        Activity event = openEvent("Sevilla");
        List<String> seen = texts(event.findViewById(R.id.rv_content));
        assertTrue(seen.toString(), seen.containsAll(List.of("Valencia", "1X2", "2.3", "3.45", "Over/Under", "1.98",
                "2.5", "Correct score", "1-2", "11.5")));
        View openBets = event.findViewById(R.id.iv_open_bet);
        assertFalse(openBets.isShown());

        // A bet on this event, placed meanwhile, shows once the screen refreshes after its 30 s countdown.
        SessionManager.getInstance().getBettingManager().doPlaceBet(1000801, 5);
        Host.waitFor("the bet", () -> Host.server().getBetCredit(email) == 95);
        // 20 s is short of the 30 s countdown, so the mark must still be hidden after this layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Host.pause(500);
        layout(event);
        assertFalse(openBets.isShown());
        // Another 11 s brings the total to 31 s, past the countdown, so the refresh runs and the
        // open-bet mark is polled until it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Host.waitFor("the refresh", () -> { layout(event); return event.findViewById(R.id.iv_open_bet).isShown(); });
    }

    @Test
    public void aTennisEventOffersOnlyItsHomeAwayMarket() {
        Intent tap = new Intent().putExtra("type", "event").putExtra("sport-id", "2").putExtra("event-id", "20001");
        // The splash receives the extras of a notification tap; the first follow reaches the main
        // screen, and the second follow in the next line reaches the event screen.
        main = Host.follow(Robolectric.buildActivity(SplashActivity.class, tap).setup().get());
        List<String> seen = texts(showing(Host.follow(main), R.id.rv_content, "Carlos Alcaraz"));
        assertTrue(seen.toString(), seen.containsAll(List.of("Jannik Sinner", "1.7", "2.4")));
        assertFalse(seen.toString(), seen.contains("X") || seen.contains("Over/Under") || seen.contains("Correct score"));
    }

    @Test
    public void anEventListsTheCorrectScoresOfEachPeriodThatHasAny() {
        Activity event = openEvent("Sevilla");
        // The first half offers only draws as correct scores, which make no row; the second half offers all three.
        String first = "{\"_title\":\"1st Half\",\"incidents\":[{\"markets\":[" + market(1, "home", "draw", "away")
                + "," + market(7, "0-0", "1-1") + "]}]}";
        String second = "{\"_title\":\"2nd Half\",\"incidents\":[{\"markets\":[" + market(7, "1-0", "0-0", "0-1") + "]}]}";
        // Delivered straight to the event screen as the response to its selection request,
        // replacing what the server would send for event 10008.
        new BroadcastNotifier(event).broadcastIntent(MessageType.MSG_BET_SELECTED_EVENT_WITH_SELECTED_INDICATION.ordinal(),
                new Gson().fromJson("{\"_status\":\"success\",\"payload\":[{\"_id\":1,\"countries\":[{\"leagues\":"
                        + "[{\"_title\":\"La Liga\",\"events\":[{\"_id\":10008,\"_day_market\":\"upcoming\","
                        + "\"date\":{\"_date\":\"01/01/2030\",\"_time\":\"20:00\"},\"teams\":[{\"_doc\":\"home_team\","
                        + "\"_title\":\"Sevilla\"},{\"_doc\":\"away_team\",\"_title\":\"Valencia\"}],\"periods\":["
                        + first + "," + second + "]}]}]}]}]}", GetSelectionWithRunningIndicationBean.class));
        List<String> seen = texts(showing(event, R.id.rv_content, "1st Half"));
        assertTrue(seen.toString(), seen.containsAll(List.of("1st Half", "Correct score", "2nd Half", "1-0", "0-1")));
        assertFalse(seen.toString(), seen.contains("1-1"));
    }

    /** A market of the betting API with these odd keys, each at 2.0. */
    private static String market(int id, String... keys) {
        List<String> odds = new ArrayList<>();
        // Odd ids are the market id times ten plus the position: market(7, "1-0", "0-0", "0-1")
        // gives ids 70, 71 and 72.
        for (String key : keys) odds.add("{\"_id\":" + (id * 10 + odds.size()) + ",\"_key\":\"" + key + "\",\"_odd\":2.0}");
        return "{\"_id\":" + id + ",\"odds\":[[" + String.join(",", odds) + "]]}";
    }

    @Test
    public void aTurnedSlipKeepsItsOddAndPlacesTheBet() {
        // The intent the odd's tap would start is taken directly, and a separate slip is built
        // from it.
        Intent tapped = shadowOf(tapOdd(openEvent("Sevilla"), "2.3")).getNextStartedActivity();
        // recreate() destroys and rebuilds the slip as a configuration change would, so the checks
        // that follow see the restored state.
        Activity slip = Robolectric.buildActivity(BettingSlipActivity.class, tapped).setup().recreate().get();
        layout(slip);
        assertTrue(texts(slip.getWindow().getDecorView()).containsAll(List.of("Sevilla - Valencia", "1X2", "2.3")));
        stake(slip, "10");
        slip.findViewById(R.id.button_place_bet).performClick();
        Host.waitFor("the placed bet", slip::isFinishing);
        // 90 is the starting 100 less the stake of 10.
        assertEquals(90, Host.server().getBetCredit(email), 0);
    }

    @Test
    public void anOddOpensTheSlipWhichPlacesTheBet() {
        Activity event = openEvent("Sevilla");
        Activity slip = openSlip(event, "2.3");
        assertTrue(texts(slip.getWindow().getDecorView()).containsAll(List.of("Sevilla - Valencia", "1X2", "2.3")));
        stake(slip, "10");
        // 13 is 10 × (2.3 − 1), the win beyond the stake at this odd.
        assertEquals("$13", text(slip, R.id.textView_maxPayOut));
        slip.findViewById(R.id.button_place_bet).performClick();
        Host.waitFor("the placed bet", slip::isFinishing);
        assertEquals(90, Host.server().getBetCredit(email), 0);

        // Back on the event: the open-bet mark and the offer to share the slip; the drawer counts the bet.
        shadowOf(event).receiveResult(slip.getIntent(), shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        layout(event);
        assertTrue(event.findViewById(R.id.iv_open_bet).isShown());
        Host.waitFor("the offer to share", () -> texts(event.getWindow().getDecorView()).contains("Share your bet"));
        openDrawer();
        Host.waitFor("the drawer's count", () -> "1".equals(text(main, R.id.nav_wallet)));
    }

    @Test
    public void theUnderOddOpensTheSlipOnTheOverUnderMarket() {
        Activity slip = openSlip(openEvent("Sevilla"), "1.82");
        // The slip reads its market from the intent's "type" extra, so the Under odd must carry
        // Over/Under.
        assertEquals("Over/Under", slip.getIntent().getStringExtra("type"));
        assertTrue(texts(slip.getWindow().getDecorView()).containsAll(List.of("Under", "1.82")));
    }

    @Test
    public void theSlipRefusesStakesOutOfLimitsAndOddsNoLongerOfferedAndReturnsAPendingBetsStake() {
        Activity slip = openSlip(openEvent("Sevilla"), "3.45");
        slip.findViewById(R.id.button_place_bet).performClick();
        assertEquals("Stake cannot be empty!", ShadowToast.getTextOfLatestToast());
        refused(slip, "1", "stake lower than the minimum bet!");
        refused(slip, "51", "stake bigger than the maximum bet!");
        // 101 lies within no limit and also exceeds the credit of 100.
        refused(slip, "101", "You do not have enough coins to place this amount bet!");
        Host.server().setOddOffered(1000802, false);
        refused(slip, "10", "error: odds not available!");
        Host.server().setOddOffered(1000802, true);
        // Still 100, so none of the refused attempts charged the user.
        assertEquals(100, Host.server().getBetCredit(email), 0);

        // A bet the server holds as pending: its OK closes the slip with the stake, as for a placed one.
        new BroadcastNotifier(slip).broadcastIntent(MessageType.MSG_BET_PENDING_BET.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog pending = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("your bet is being processed...", shadowOf(pending).getMessage().toString());
        pending.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slip.isFinishing());
        // 10 is the stake still in the field from the last refused attempt.
        assertEquals(10, shadowOf(slip).getResultIntent().getIntExtra("stake", 0));
    }

    @Test
    public void runningBetsAreListedAndSettledOnesShowTheirWinOrLossAndPayout() {
        Activity sport = openSoccer();
        tap(sport.findViewById(R.id.recycler_view_events), "Newcastle", R.id.content_item);
        Activity event = Host.follow(sport);
        showing(event, R.id.rv_content, "Newcastle");
        placeBet(event, "1.9", "10");
        placeBet(event, "3.25", "5");
        // Waits for the manager to count both bets, so the wallet list opened next has them.
        Host.waitFor("the running bets", () -> SessionManager.getInstance().getBettingManager().getNumRunningBets() == 2);
        drawerItem(R.id.nav_wallet);
        RecyclerView running = main.findViewById(R.id.recycler_view);
        assertEquals(2, running.getAdapter().getItemCount());
        assertTrue(texts(running).containsAll(List.of("Newcastle", "1.90", "10.00", "3.25", "5.00")));

        // Settles event 10004 with a score of 2 to 1 and expects the two bets above to be the ones
        // settled.
        assertEquals(2, Host.server().settle(10004, 2, 1));
        drawerItem(R.id.nav_account);
        List<String> settled = texts(showing(main, R.id.my_recycler_view, "19.00"));
        // The 1.9 bet pays 10 × 1.9 = 19.00, and the 3.25 bet loses its stake of 5.
        assertTrue(settled.toString(), settled.containsAll(List.of("Aston Villa", "\uD83D\uDE03", "19.00", "\uD83D\uDE22", "-5.00")));

        // The next start fetches the balance with the payout: 100 - 10 - 5 + 19.
        Host.freshProcess();
        main = launch();
        assertEquals("$104.0", text(main, R.id.tv_credit));
    }

    private void placeBet(Activity event, String odd, String stake) {
        Activity slip = openSlip(event, odd);
        stake(slip, stake);
        slip.findViewById(R.id.button_place_bet).performClick();
        Host.waitFor("the placed bet", slip::isFinishing);
        // Returns the slip's result to the event screen, so a second placeBet on the same event
        // starts from the state after the first bet.
        shadowOf(event).receiveResult(slip.getIntent(), shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
    }

    private static Activity openSlip(Activity event, String odd) {
        Activity slip = Host.follow(tapOdd(event, odd));
        // Lays out the slip so its views are shown, which the text lookups need.
        layout(slip);
        return slip;
    }

    /** Taps the event's odd that shows this value; returns the event. */
    private static Activity tapOdd(Activity event, String odd) {
        layout(event);
        for (View view : textViews(event.findViewById(R.id.rv_content))) {
            // Clicks every shown text equal to the value, so a value that appears twice is tapped
            // twice.
            if (((TextView) view).getText().toString().equals(odd)) view.performClick();
        }
        return event;
    }

    private static void stake(Activity slip, String stake) {
        ((EditText) slip.findViewById(R.id.editText_stake)).setText(stake);
    }

    /** Places the stake; waits for the slip's message. */
    private static void refused(Activity slip, String stake, String message) {
        stake(slip, stake);
        // Running the pending frame first lets the button accept this tap after the previous one.
        shadowOf(Looper.getMainLooper()).idle(); // the place-bet button takes one tap per frame
        slip.findViewById(R.id.button_place_bet).performClick();
        Host.waitFor(message, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing rules out the dismissed dialog of the previous attempt, which
            // getLatestDialog can still return.
            return dialog != null && dialog.isShowing()
                    && message.equals(((TextView) dialog.findViewById(R.id.tv_error_message)).getText().toString());
        });
        // Dismissed so that the next attempt has to raise a dialog of its own.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps the recommended event of this home team; returns its event screen once shown. */
    private Activity openEvent(String home) {
        tap(main.findViewById(R.id.recycler_recommended), home, R.id.layout_root);
        // follow is expected to give the screen the tap started, which is then polled until its
        // content lists the home team.
        Activity event = Host.follow(main);
        showing(event, R.id.rv_content, home);
        return event;
    }

    /** Taps the view of the list's row that shows this text. */
    private static void tap(RecyclerView list, String text, int view) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that are currently children are searched, so a row laid out beyond the
            // 1280 px height is not found; every matching row is clicked.
            if (texts(list.getChildAt(i)).contains(text)) list.getChildAt(i).findViewById(view).performClick();
        }
    }

    /** Waits until the activity's list shows this text; returns the list. */
    private static RecyclerView showing(Activity activity, int list, String text) {
        // The layout runs inside the poll, so rows bound since the last check are seen; the list
        // may not exist at first, hence the null check.
        Host.waitFor(text, () -> {
            layout(activity);
            return activity.findViewById(list) != null && texts(activity.findViewById(list)).contains(text);
        });
        return activity.findViewById(list);
    }

    /** Taps a picker, then (quickly, so many times) the row with this title in the list it opens; waits for the event it lists. */
    private static void pick(Activity sport, int picker, String title, String event, int taps) {
        sport.findViewById(R.id.recycler_view_events).findViewById(picker).performClick();
        // The picker opens a separate list under R.id.recycler_view, which is waited for before
        // its row is tapped.
        RecyclerView list = showing(sport, R.id.recycler_view, title);
        for (int i = 0; i < taps; i++) tap(list, title, R.id.view_root);
        showing(sport, R.id.recycler_view_events, event);
    }

    private Activity openSoccer() {
        tap(main.findViewById(R.id.recycler_sports), "Soccer", R.id.view_main);
        Activity sport = Host.follow(main);
        // Arsenal is in the first country listed, so it shows once the sport screen has loaded its
        // events.
        showing(sport, R.id.recycler_view_events, "Arsenal");
        return sport;
    }

    /** Starts the app from the launcher as a signed-in user; returns the main screen once it shows its data. */
    private static Activity launch() {
        Activity next = Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // LIVE appears only once the recommended events have come back from the server.
        showing(next, R.id.recycler_recommended, "LIVE");
        // "$0.0" is shown before the balance is fetched, so any other value means the fetch
        // arrived.
        Host.waitFor("the credit", () -> !text(next, R.id.tv_credit).equals("$0.0"));
        // Waiting until no calls are running keeps late responses from changing the screen during
        // the test's own steps.
        Host.waitFor("the app's calls", Host::callsEnded);
        layout(next);
        return next;
    }

    private void openDrawer() {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        layout(main);
    }

    private void drawerItem(int id) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        layout(main);
    }

    /** Lays out the window as a 720x1280 screen, so lists bind their visible items. */
    private static void layout(Activity activity) {
        // Idling first runs the posted work, so the measure and layout that follow see the latest
        // views and adapter data.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts the user sees in the view, in order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        for (View text : textViews(view)) found.add(((TextView) text).getText().toString());
        return found;
    }

    private static List<View> textViews(View view) {
        List<View> found = new ArrayList<>();
        // A hidden view ends the walk, and its children are skipped too, so only what the user
        // could see is collected.
        if (!view.isShown()) return found;
        // Empty texts are left out, so the lists compared in the tests hold only visible words; a
        // shown group's own text comes before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }
}
