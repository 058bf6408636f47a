package com.alex.win555b.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.components.popups.ComponentPopupActions;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.testing.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Buying credits: the shops show the server's promotions; Play (the stand-in) refuses every pack. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    private final String EMAIL = "buyer" + System.nanoTime() + "@example.com";
    private MainActivity main;

    @Before
    public void setUp() {
        Host.freshProcess();
        Host.signIn(EMAIL, "secret1");
    }

    private void open() {
        main = (MainActivity) Host.launch(new Intent(Intent.ACTION_MAIN));
        main.findViewById(R.id.button1).performClick(); // "Deny" on the first-run notifications question
    }

    private void drawer(int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        Host.waitFor("the panel", () -> panel(item == R.id.nav_account ? R.id.account_frameLayout_purchase
                : R.id.runningBets_frameLayout_purchase, R.id.textView_credits_item2).isShown());
    }

    private TextView panel(int panel, int view) {
        return main.findViewById(panel).findViewById(view);
    }

    @Test
    public void theShopsShowTheServersPromotionsAndPlayRefusesAPack() {
        Host.server().setPromotion("type_b", true, "150", "2030-01-01");
        Host.server().setActivePopup("{\"popup_type\":\"text\",\"type_value\":\"Coins on sale\","
                + "\"popup_action\":{\"type\":\"BUY_COINS\"}}");
        open();
        Host.waitFor("the server's pop-up", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ComponentPopup.getInstance() instanceof ComponentPopupActions;
        });
        main.findViewById(R.id.buttonOk).performClick();
        int screen = R.id.account_frameLayout_purchase; // the purchase screen's panel
        Host.waitFor("the purchase screen", () -> panel(screen, R.id.textView_credits_item2).isShown());
        assertEquals("Buy credits", ((TextView) main.findViewById(R.id.tv_screen_title)).getText().toString());
        assertEquals("50", panel(screen, R.id.textView_credits_item1).getText().toString());
        assertEquals("150", panel(screen, R.id.textView_credits_item2).getText().toString());
        assertEquals("2030-01-01", panel(screen, R.id.textView_date_item2).getText().toString());

        ((View) panel(screen, R.id.textView_credits_item2).getParent()).performClick();
        Host.waitFor("the closed panel", () -> main.findViewById(screen).getTranslationY() == 265);
        assertEquals(100, Host.server().getBetCredit(EMAIL), 0);
        assertEquals(0, SessionManager.getInstance().getBettingManager().getCreditToTransfer());
        assertEquals("$100.0", ((TextView) main.findViewById(R.id.tv_credit)).getText().toString());

        drawer(R.id.nav_account);
        assertEquals("150", panel(R.id.account_frameLayout_purchase, R.id.textView_credits_item2).getText().toString());
        drawer(R.id.nav_wallet);
        assertEquals("150", panel(R.id.runningBets_frameLayout_purchase, R.id.textView_credits_item2).getText().toString());
        assertEquals(View.VISIBLE, panel(R.id.runningBets_frameLayout_purchase, R.id.textView_date_item2).getVisibility());
    }

    @Test
    public void aPendingTransferBlocksBuyingAndIsRetriedOnResume() {
        open();
        drawer(R.id.nav_account);
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        betting.setCreditToTransfer(50); // what a failed transfer leaves
        ((View) panel(R.id.account_frameLayout_purchase, R.id.textView_credits_item1).getParent()).performClick();
        assertEquals("Your payment is in process and will be activated within an hour.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Host.waitFor("the transfer", () -> betting.getCreditToTransfer() == 0);
        assertEquals(150, Host.server().getBetCredit(EMAIL), 0);
        Host.waitFor("the new credit", () -> "$150.0".equals(((TextView) main.findViewById(R.id.tv_credit)).getText().toString()));
    }
}
