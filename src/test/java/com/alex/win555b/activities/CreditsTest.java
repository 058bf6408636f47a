/*
 * Robolectric tests of buying credits through MainActivity, run against Host's server. Each test
 * resets the process, signs in a fresh account and puts promotions or a pop-up on the server, then
 * calls open() to launch the main screen. open() must run before panel(), because it sets the main
 * field that panel() and the assertions read. The first test reaches the purchase screen from a
 * BUY_COINS pop-up, then checks the wallet's copy of the panel. The second checks the account
 * panel, and shows that a pending transfer blocks buying until a pause and resume retry it.
 */
package com.alex.win555b.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupActions;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.testing.Host;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Buying credits: the shops show the server's promotions; Play (the stand-in) refuses every pack. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    /**
     * The nanoTime suffix gives every test instance its own account, so the bet credit read back
     * from the server belongs only to this test.
     */
    private final String email = "buyer" + System.nanoTime() + "@example.com";
    /**
     * Set by open(); null until then, so panel() and every assertion on the screen need open() to
     * have run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Host.freshProcess();
        // Signing in before any activity launches means MainActivity starts with this account's
        // session.
        Host.signIn(email, "secret1");
    }

    private void open(int drawerItem) {
        // Host.launch returns a plain Activity; the cast is needed for onNavigationItemSelected
        // and the fragment manager used later.
        main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.button1).performClick(); // Deny on the first-run notifications question
        // Waiting for the main screen's requests to end keeps their late replies from changing the
        // views that the test asserts on.
        Host.waitFor("the main screen's calls", Host::callsEnded);
        // 0 means stay on the main screen; any other value is a drawer item id handled as if
        // tapped, e.g. R.id.nav_account opens the account screen.
        if (drawerItem != 0) main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(drawerItem));
    }

    /** The view of the purchase panel in the given frame, once the promotions are shown. */
    private TextView panel(int frame, int view) {
        // Item2 being shown is taken as the sign that the promotions have arrived; the lookup is
        // scoped to the frame because the purchase screen, the account screen and the wallet reuse
        // the same view ids.
        Host.waitFor("the promotions", () -> main.findViewById(frame).findViewById(R.id.textView_credits_item2).isShown());
        return main.findViewById(frame).findViewById(view);
    }

    /**
     * The type_b promotion fills item2 with 150 and its end date, while item1 keeps its 50. The
     * BUY_COINS pop-up's OK button leads to the Buy credits screen, where buying the promoted pack
     * is refused and the balance stays unchanged.
     */
    @Test
    public void thePurchaseScreenAndTheWalletShowThePromotionsAndPlayRefusesAPack() {
        Host.server().setPromotion("type_b", true, "150", "2030-01-01");
        Host.server().setActivePopup("{\"type_value\":\"Coins on sale\",\"popup_action\":{\"type\":\"BUY_COINS\"}}");
        open(0);
        // Each check advances the main looper by a second, so delayed posts that show the server's
        // pop-up get to run.
        Host.waitFor("the server's pop-up", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ComponentPopup.getInstance() instanceof ComponentPopupActions;
        });
        main.findViewById(R.id.buttonOk).performClick();
        int screen = R.id.account_frameLayout_purchase; // the purchase screen's panel
        assertEquals("50", panel(screen, R.id.textView_credits_item1).getText().toString());
        assertEquals("150", panel(screen, R.id.textView_credits_item2).getText().toString());
        assertEquals("2030-01-01", panel(screen, R.id.textView_date_item2).getText().toString());
        assertEquals("Buy credits", ((TextView) main.findViewById(R.id.tv_screen_title)).getText().toString());

        ((View) panel(screen, R.id.textView_credits_item2).getParent()).performClick();
        // Clicking the row (the TextView's parent) starts the purchase; after the refusal the test
        // waits for the panel's translationY to reach 265, the value it treats as closed.
        Host.waitFor("the panel closed", () -> main.findViewById(screen).getTranslationY() == 265);
        // The credit stays at the account's starting 100 because the refused pack adds nothing;
        // the last argument is the delta for the double comparison.
        assertEquals(100, Host.server().getBetCredit(email), 0);
        assertEquals("$100.0", ((TextView) main.findViewById(R.id.tv_credit)).getText().toString());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_wallet));
        // The wallet hosts its own panel in runningBets_frameLayout_purchase and shows the same
        // 150 promotion.
        assertEquals("150", panel(R.id.runningBets_frameLayout_purchase, R.id.textView_credits_item2).getText().toString());

        // The wallet opened again holds one purchase panel, not one more each time.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_home));
        // The wallet's frame being gone shows that the home screen has replaced it before the
        // wallet is opened a second time.
        Host.waitFor("the main screen", () -> main.findViewById(R.id.runningBets_frameLayout_purchase) == null);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_wallet));
        assertEquals("150", panel(R.id.runningBets_frameLayout_purchase, R.id.textView_credits_item2).getText().toString());
        // Counts the fragments attached to the wallet's frame; a count of 2 would mean reopening
        // added a panel instead of replacing it.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.runningBets_frameLayout_purchase).count());
    }

    /**
     * The type_a promotion of 60 fills item1 of the account panel. With 50 credits still waiting
     * to be transferred, a tap shows the in-process dialog instead of buying. A pause and resume
     * retry the transfer, giving 100 + 50 = 150 on the server and in the header.
     */
    @Test
    public void theAccountPanelShowsThePromotionsAndAPendingTransferBlocksBuyingUntilRetriedOnResume() {
        Host.server().setPromotion("type_a", true, "60", "");
        open(R.id.nav_account);
        assertEquals("60", panel(R.id.account_frameLayout_purchase, R.id.textView_credits_item1).getText().toString());
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        betting.setCreditToTransfer(50); // as a failed transfer leaves it
        ((View) panel(R.id.account_frameLayout_purchase, R.id.textView_credits_item1).getParent()).performClick();
        assertEquals("Your payment is in process and will be activated within an hour.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The pause and resume trigger the retry of the pending transfer; the wait that follows
        // only ends once creditToTransfer drops back to 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Host.waitFor("the transfer", () -> betting.getCreditToTransfer() == 0);
        assertEquals(150, Host.server().getBetCredit(email), 0);
        // The header's credit text updates after the transfer's reply, so the test waits for it
        // instead of asserting at once.
        Host.waitFor("the new credit", () -> "$150.0".equals(((TextView) main.findViewById(R.id.tv_credit)).getText().toString()));
    }
}
