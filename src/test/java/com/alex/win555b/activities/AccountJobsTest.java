/*
 * Robolectric tests that take each account flow the way a user would. The launcher is followed to
 * HomeActivity, buttons are tapped by id, and forms are filled with type and sent with click.
 * Results are read back from the UI (the fragment in fragment_container, field errors, the last
 * alert dialog, the next started activity). They are cross-checked against the backend through
 * Host.server() and the raw http helper, which calls the API as a second client would.
 * SessionManager's user and betting managers expose the app-side session state.
 */
package com.alex.win555b.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alex.win555b.R;
import com.alex.win555b.fragments.EmailSignUpFragment;
import com.alex.win555b.fragments.EmailVerificationFragment;
import com.alex.win555b.fragments.PrivacyAndTermsFragment;
import com.alex.win555b.fragments.SignInFragment;
import com.alex.win555b.manager.BettingManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.manager.UserManager;
import com.alex.win555b.networks.requests.GoogleAccountInfo;
import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.testing.Host;
import com.alex.win555b.utils.LoginType;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs as a user runs them from the launcher, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        // Runs before every test; restartLandsOnMainWithSessionRestored calls it again mid-test
        // and still finds the session, so the saved login outlives it.
        Host.freshProcess();
    }

    @Test
    public void emailSignUpOpensVerification() {
        HomeActivity home = open(R.id.btn_sign_up, R.id.btn_email_register, R.id.tv_terms_privacy);
        // The terms link opens the privacy screen on top of the form, and back returns to the
        // form.
        assertTrue(shown(home) instanceof PrivacyAndTermsFragment);
        home.onBackPressed();
        Host.waitFor("the form", () -> shown(home) instanceof EmailSignUpFragment);
        signUp(home, "ann@example.com");
        // A verification code on the server for this address shows that the sign-up reached the
        // backend.
        assertNotNull(Host.server().getVerificationCode("ann@example.com"));
        assertEquals("ann@example.com", text(home.findViewById(R.id.tv_title_2)));
    }

    @Test
    public void signUpRefusesBadFieldsAndARegisteredEmail() {
        // Registered first, so the final, valid submit runs into an e-mail that is already used.
        register("dan@example.com", false);
        // Submitting the empty form sets the required error on every field.
        HomeActivity home = open(R.id.btn_sign_up, R.id.btn_email_register, R.id.btn_submit);
        error(home, R.id.et_first_name, R.string.error_first_name_required);
        error(home, R.id.et_last_name, R.string.error_last_name_required);
        error(home, R.id.et_email, R.string.error_email_required);
        error(home, R.id.et_password, R.string.error_password_required);
        // Each value breaks one check: an address without a domain suffix, a three-letter
        // password, and a confirmation that differs from it.
        fillSignUp(home, "dan@example", "abc", "abd");
        click(home, R.id.btn_submit);
        error(home, R.id.et_email, R.string.error_invalid_email_format);
        error(home, R.id.et_password, R.string.error_password_length);
        error(home, R.id.et_confirm_password, R.string.error_password_not_matched);
        // No dialog has appeared, so these errors stopped the form before any server message.
        assertNull(ShadowDialog.getLatestDialog());
        fillSignUp(home, "dan@example.com", "secret1", "secret1");
        click(home, R.id.btn_submit);
        // The backend's message is shown as is, and the app stays on the sign-up form.
        Host.waitFor("the server's error", () -> "This e-mail is already registered".equals(alert()));
        assertTrue(shown(home) instanceof EmailSignUpFragment);
    }

    @Test
    public void verificationOpensMainWithBettingMember() {
        HomeActivity home = signUp(open(R.id.btn_sign_up, R.id.btn_email_register), "bob@example.com");
        type(home, R.id.et_pin_code, Host.server().getVerificationCode("bob@example.com"));
        click(home, R.id.btn_submit);
        assertTrue(next(home) instanceof MainActivity);
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        // Sports and recommended events both loaded means the betting requests queued after
        // verification have run.
        Host.waitFor("the queued betting requests", () -> betting.getSports() != null && !betting.getRecommends().isEmpty());
        assertTrue(bettingLoggedIn());
        // A new member starts with 100 credit on the betting side.
        assertEquals(100, Host.server().getBetCredit("bob@example.com"), 0);
    }

    @Test
    public void verificationRefusesWrongCodeAndResends() {
        HomeActivity home = signUp(open(R.id.btn_sign_up, R.id.btn_email_register), "cy@example.com");
        String code = Host.server().getVerificationCode("cy@example.com");
        click(home, R.id.btn_submit);
        error(home, R.id.et_pin_code, R.string.error_pin_code_required);
        type(home, R.id.et_pin_code, "00000");
        click(home, R.id.btn_submit);
        Host.waitFor("the wrong-code message", () -> home.getString(R.string.error_verification_code).equals(alert()));
        click(home, R.id.tv_resend_email);
        Host.waitFor("the resend message", () -> home.getString(R.string.msg_verification_email_sent).equals(alert()));
        // Resending replaces the code on the server, and no activity starts while on this screen.
        assertNotEquals(code, Host.server().getVerificationCode("cy@example.com"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emailSignInOpensMain() {
        register("eve@example.com", true);
        HomeActivity home = open();
        signInByForm(home, "eve@example.com", "secret1");
        assertTrue(next(home) instanceof MainActivity);
        assertEquals("eve@example.com", user().getEmail());
    }

    @Test
    public void signInBranchesOnUnverifiedWrongPasswordAndUnknownEmail() {
        // Left unverified, so the right password later leads to the verification screen instead of
        // the main screen.
        register("fay@example.com", false);
        HomeActivity home = open();
        signInByForm(home, "fay@example", "secret1");
        error(home, R.id.et_email, R.string.error_invalid_email_format);
        signInByForm(home, "fay@example.com", "wrong1");
        Host.waitFor("the wrong-password message", () -> "Wrong e-mail or password".equals(alert()));
        signInByForm(home, "nobody@example.com", "secret1");
        Host.waitFor("the unknown e-mail message", () -> "This e-mail is not registered".equals(alert()));
        signInByForm(home, "fay@example.com", "secret1");
        Host.waitFor("the verification screen", () -> shown(home) instanceof EmailVerificationFragment);
        // peek leaves the started-activity queue untouched; nothing there means main was not
        // opened.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void passwordRecoveryForKnownEmail() {
        register("gus@example.com", true);
        HomeActivity home = recoverPassword("gus@example.com");
        Host.waitFor("the sent message", () -> home.findViewById(R.id.rl_message_content).getVisibility() == View.VISIBLE);
        assertEquals("gus@example.com", text(home.findViewById(R.id.tv_email_msg_title)));
        // After the first send, the button turns into a resend button.
        assertEquals(home.getString(R.string.resend), text(home.findViewById(R.id.btn_send)));

        // Sent again and left before the answer comes: the answer is dropped and the sign-in screen stays.
        home.findViewById(R.id.btn_send).performClick();
        home.onBackPressed();
        // With Host.callsEnded as the condition, the check below runs only after the dropped
        // answer has arrived.
        Host.waitFor("the answer", Host::callsEnded);
        assertTrue(shown(home) instanceof SignInFragment);
    }

    @Test
    public void passwordRecoveryRefusesEmptyAndUnknownEmail() {
        HomeActivity home = recoverPassword("");
        error(home, R.id.et_email, R.string.error_email_required);
        type(home, R.id.et_email, "hal@example.com");
        click(home, R.id.btn_send);
        Host.waitFor("the unknown e-mail message", () -> "This e-mail is not registered".equals(alert()));
        // The sent-message area stays hidden when the backend refuses the address.
        assertEquals(View.GONE, home.findViewById(R.id.rl_message_content).getVisibility());
    }

    @Test
    public void signOutFromDrawerEndsSessionAndOpensHome() {
        Host.signIn("ida@example.com", "secret1");
        String token = user().getToken();
        // Read before signing out, so the old hash and token can be tried against the backend
        // afterwards.
        String hash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        Activity main = launch();
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        // The subscribed-topics set is fetched once and read again at the end, so this waits for
        // the app's topic subscription, which gives the final isEmpty check its meaning.
        Host.waitFor("the country topic", () -> topics.contains("02_United_Kingdom"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_logout_confirmation), text(confirm.findViewById(android.R.id.message)));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(main) instanceof HomeActivity);
        // The betting logout finishes after the screen change, so the old hash is polled until the
        // balance call answers 401.
        Host.waitFor("the betting logout", () -> http("betting/member/balance?auth-key=" + hash, null, null) == 401);
        assertEquals(401, http("user/settings", token, null));
        assertTrue(topics.isEmpty());
        assertFalse(SessionManager.getInstance().getLoginManager().isLogin());
    }

    @Test
    public void restartLandsOnMainWithSessionRestored() {
        Host.signIn("jo@example.com", "secret1");
        String token = user().getToken();
        // A 5 credit bet; the 95 awaited next is a new member's 100 less this stake. It is placed
        // before the restart so there is a running bet to restore.
        SessionManager.getInstance().getBettingManager().doPlaceBet(1000801, 5);
        Host.waitFor("the running bet", () -> Host.server().getBetCredit("jo@example.com") == 95);
        Host.freshProcess();
        // After the fresh process, the launcher goes straight to MainActivity and skips the home
        // screen.
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(token, user().getToken());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("jo@example.com", text(drawer.getHeaderView(0).findViewById(R.id.nav_email)));
        // The restored betting hash is accepted again: 200, not the 401 that a logged-out hash
        // gets.
        assertEquals(200, http("betting/member/balance?auth-key="
                + SessionManager.getInstance().getBettingManager().getUserLoginHash(), null, null));
        Host.waitFor("the running bet", () -> SessionManager.getInstance().getBettingManager().getNumRunningBets() == 1);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        assertEquals("1", text(main.findViewById(R.id.nav_wallet)));
        drawer.getMenu().performIdentifierAction(R.id.nav_wallet, 0);
        Host.waitFor("the wallet", () -> main.findViewById(R.id.recycler_view) != null);
        // The wallet lists exactly the one running bet.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void googleSignUpOpensMain() {
        // Sets the account that Google sign-in will hand back; the flow then needs
        // googleSignInResult to complete.
        GoogleSignInAccount.setAccount("kim@example.com", "Kim", "Park", "http://pic/kim");
        HomeActivity home = socialSignUp(R.id.btn_google_register);
        googleSignInResult(home);
        Activity main = next(home);
        assertTrue(main instanceof MainActivity);
        assertEquals("Kim", user().getFirstName());
        assertEquals(LoginType.GOOGLE, user().getLoginType());
        Host.waitFor("the betting member", AccountJobsTest::bettingLoggedIn);
        showsSportsEventsAndNewCredit(main);
    }

    @Test
    public void googleFailuresShowTheirMessages() {
        HomeActivity home = socialSignUp(R.id.btn_google_register);
        // With no account set, the result ends in the toast for an unexpected Google error.
        googleSignInResult(home);
        assertEquals("Failed to connect to google for unexpected error!", ShadowToast.getTextOfLatestToast());
        GoogleSignInAccount.setAccount("", "No", "Mail", null);
        // Accept is tapped again to restart the Google sign-in, this time with an empty e-mail.
        click(home, R.id.btn_accept);
        googleSignInResult(home);
        // Google's user-info refuses the token: a failure, and no sign-in is sent with an empty account
        Host.waitFor("the user-info error", () -> "The request failed. Please try again.".equals(alert()));
        // GoogleAccountInfo is then fed bodies directly, and a fail status shows the body's own
        // message.
        new GoogleAccountInfo(home, RequestURLs.GOOGLE_USER_INFO).onResponse("{'status':'fail','message':'No network','code':700}");
        Host.waitFor("the request's own error", () -> "No network".equals(alert()));
        // Google's user-info answering with a body that is no account
        new GoogleAccountInfo(home, RequestURLs.GOOGLE_USER_INFO).onResponse("[]");
        // The alert carries the JSON parse error, whose text names the BEGIN_ARRAY token it met
        // where an account object was expected.
        Host.waitFor("the user-info message", () -> alert().contains("BEGIN_ARRAY"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void facebookSignUpOpensMain() {
        LoginManager.setAccount("777", "lia@example.com", "Lia", "Moss");
        HomeActivity home = socialSignUp(R.id.btn_facebook_register);
        // Unlike the Google flow, no activity result is fed in; the Facebook flow reaches main on
        // its own.
        Activity main = next(home);
        assertTrue(main instanceof MainActivity);
        assertEquals("lia@example.com", user().getEmail());
        assertEquals(LoginType.FACEBOOK, user().getLoginType());
        Host.waitFor("the betting member", AccountJobsTest::bettingLoggedIn);
        showsSportsEventsAndNewCredit(main);
    }

    /** A new member's first main screen: the sports strip, the recommended events and the credit, with no retry. */
    static void showsSportsEventsAndNewCredit(Activity main) {
        RecyclerView sports = main.findViewById(R.id.recycler_sports);
        RecyclerView recommended = main.findViewById(R.id.recycler_recommended);
        // Three sports, at least one visible recommended event and the 100 credit formatted as
        // "$100.0" must all appear.
        Host.waitFor("the sports, events and credit", () -> sports.getAdapter().getItemCount() == 3
                && recommended.isShown() && recommended.getAdapter().getItemCount() > 0
                && "$100.0".equals(text(main.findViewById(R.id.tv_credit))));
        // The error panel stays hidden, so none of these loads failed.
        assertFalse(main.findViewById(R.id.content_error).isShown());
    }

    /** Home, Sign up, the social button, terms accepted. */
    static HomeActivity socialSignUp(int button) {
        return open(R.id.btn_sign_up, button, R.id.btn_accept);
    }

    /** The Google sign-in screen the app started answers OK. */
    static void googleSignInResult(HomeActivity home) {
        // getNextStartedActivity takes the sign-in intent off the queue, so a later call in the
        // same test answers the next one.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
    }

    /** Home, "have an account", "forgot password": the e-mail entered and sent. */
    static HomeActivity recoverPassword(String email) {
        HomeActivity home = open(R.id.tv_login, R.id.tv_forgot_password);
        type(home, R.id.et_email, email);
        click(home, R.id.btn_send);
        return home;
    }

    /** Home, "have an account": e-mail and password entered and sent, unless the sign-in screen is already shown. */
    static void signInByForm(HomeActivity home, String email, String password) {
        // Tapping the login link only when needed lets one test submit the form several times in a
        // row.
        if (!(shown(home) instanceof SignInFragment)) click(home, R.id.tv_login);
        type(home, R.id.et_email, email);
        type(home, R.id.et_password, password);
        click(home, R.id.btn_enter);
    }

    /** An account made with password secret1 on another device, its e-mail verified there if asked. */
    static void register(String email, boolean verified) {
        // The JSON is built by concatenation, so the e-mail must hold no quote or backslash; the
        // code is read from the server, as a second device would receive it.
        assertEquals(200, http("user/signup", null, "{\"email\":\"" + email + "\",\"info\":{\"password\":\"secret1\"}}"));
        if (verified) assertEquals(200, http("user/email/verify", null, "{\"email\":\"" + email
                + "\",\"email_verify_code\":\"" + Host.server().getVerificationCode(email) + "\"}"));
    }

    /** The e-mail sign-up form filled and sent; returns on the verification screen. */
    static HomeActivity signUp(HomeActivity home, String email) {
        fillSignUp(home, email, "secret1", "secret1");
        click(home, R.id.btn_submit);
        Host.waitFor("the verification screen", () -> shown(home) instanceof EmailVerificationFragment);
        return home;
    }

    /** Waits for the activity the given one starts next and starts it. */
    static Activity next(Activity from) {
        // peek waits without consuming the intent, so Host.follow can still start that activity.
        Host.waitFor("the next activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return Host.follow(from);
    }

    /** The launcher as a user starts it, followed to the screen it opens. */
    static Activity launch() {
        return Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The launcher followed to the home screen, and there these views tapped in turn. */
    static HomeActivity open(int... taps) {
        HomeActivity home = (HomeActivity) launch();
        for (int id : taps) click(home, id);
        return home;
    }

    static UserManager user() {
        return SessionManager.getInstance().getUserManager();
    }

    static boolean bettingLoggedIn() {
        String hash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        // A null or empty hash means the betting login has not happened.
        return hash != null && !hash.isEmpty();
    }

    /**
     * The HTTP status the stand-in backend answers a call of the app API with, as another device would make it: a
     * GET, or a POST of the JSON body if any, with this user token if any.
     */
    static int http(String path, String token, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(RequestURLs.BASE_URL + path).openConnection();
            // The user token goes in an access_token header as a small JSON object.
            if (token != null) connection.setRequestProperty("access_token", "{\"token\":\"" + token + "\"}");
            if (json != null) {
                // Sending a body switches HttpURLConnection from GET to POST.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and returns 4xx statuses such as 401 without
            // throwing, so callers can assert on them.
            return connection.getResponseCode();
        } catch (Exception e) {
            // Connection failures become an AssertionError, which fails the test without checked
            // exceptions in the callers.
            throw new AssertionError(e);
        }
    }

    static void fillSignUp(Activity a, String email, String password, String confirm) {
        type(a, R.id.et_first_name, "Test");
        type(a, R.id.et_last_name, "User");
        type(a, R.id.et_email, email);
        type(a, R.id.et_password, password);
        type(a, R.id.et_confirm_password, confirm);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.waitFor("the click", () -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The field shows this error, from the form's own checks. */
    static void error(Activity a, int id, int message) {
        assertEquals(a.getString(message), ((EditText) a.findViewById(id)).getError());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Fragment shown(HomeActivity home) {
        // The fragment in fragment_container is the screen HomeActivity shows now.
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The message of the app's alert dialog shown last. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only dialogs holding tv_error_message count; with no dialog, or a dialog of another
        // kind, this gives null.
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_error_message);
        return message == null ? null : message.getText().toString();
    }
}
