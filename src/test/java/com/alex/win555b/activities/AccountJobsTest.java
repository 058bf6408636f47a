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
import com.alex.win555b.testing.Host;

import com.alex.win555b.networks.requests.GoogleAccountInfo;
import com.alex.win555b.networks.requests.RequestURLs;

import com.alex.win555b.utils.LoginType;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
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
        Host.freshProcess();
    }

    @Test
    public void emailSignUpOpensVerification() {
        HomeActivity home = start();
        click(home, R.id.btn_sign_up);
        click(home, R.id.btn_email_register);
        click(home, R.id.tv_terms_privacy);
        assertTrue(shown(home) instanceof PrivacyAndTermsFragment);
        home.onBackPressed();
        Host.waitFor("the form", () -> shown(home) instanceof EmailSignUpFragment);
        fillSignUp(home, "Ann", "Lee", "ann@example.com", "secret1");
        click(home, R.id.btn_submit);
        Host.waitFor("the verification screen", () -> shown(home) instanceof EmailVerificationFragment);
        assertNotNull(Host.server().getVerificationCode("ann@example.com"));
        assertEquals("ann@example.com", text(home, R.id.tv_title_2));
    }

    @Test
    public void signUpRefusesBadFieldsAndARegisteredEmail() throws Exception {
        register("dan@example.com", false);
        HomeActivity home = start();
        click(home, R.id.btn_sign_up);
        click(home, R.id.btn_email_register);
        click(home, R.id.btn_submit);
        assertEquals(home.getString(R.string.error_first_name_required), error(home, R.id.et_first_name));
        assertEquals(home.getString(R.string.error_last_name_required), error(home, R.id.et_last_name));
        assertEquals(home.getString(R.string.error_email_required), error(home, R.id.et_email));
        assertEquals(home.getString(R.string.error_password_required), error(home, R.id.et_password));
        fillSignUp(home, "Dan", "Ray", "dan@example", "abc");
        type(home, R.id.et_confirm_password, "abd");
        click(home, R.id.btn_submit);
        assertEquals(home.getString(R.string.error_invalid_email_format), error(home, R.id.et_email));
        assertEquals(home.getString(R.string.error_password_length), error(home, R.id.et_password));
        assertEquals(home.getString(R.string.error_password_not_matched), error(home, R.id.et_confirm_password));
        assertNull(ShadowDialog.getLatestDialog());
        fillSignUp(home, "Dan", "Ray", "dan@example.com", "secret1");
        click(home, R.id.btn_submit);
        Host.waitFor("the server's error", () -> "This e-mail is already registered".equals(alert()));
        assertTrue(shown(home) instanceof EmailSignUpFragment);
    }

    @Test
    public void verificationOpensMainWithBettingMember() {
        HomeActivity home = signUp("bob@example.com");
        type(home, R.id.et_pin_code, Host.server().getVerificationCode("bob@example.com"));
        click(home, R.id.btn_submit);
        Activity main = next(home);
        assertTrue(main instanceof MainActivity);
        assertFalse(main.isFinishing());
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        Host.waitFor("the queued betting requests", () -> betting.getSports() != null && !betting.getRecommends().isEmpty());
        assertFalse(betting.getUserLoginHash().isEmpty());
        assertEquals(100, Host.server().getBetCredit("bob@example.com"), 0);
    }

    @Test
    public void verificationRefusesWrongCodeAndResends() {
        HomeActivity home = signUp("cy@example.com");
        String code = Host.server().getVerificationCode("cy@example.com");
        click(home, R.id.btn_submit);
        assertEquals(home.getString(R.string.error_pin_code_required), ((EditText) home.findViewById(R.id.et_pin_code)).getError());
        type(home, R.id.et_pin_code, "00000".equals(code) ? "11111" : "00000");
        click(home, R.id.btn_submit);
        Host.waitFor("the wrong-code message", () -> home.getString(R.string.error_verification_code).equals(alert()));
        click(home, R.id.tv_resend_email);
        Host.waitFor("the resend message", () -> home.getString(R.string.msg_verification_email_sent).equals(alert()));
        assertNotEquals(code, Host.server().getVerificationCode("cy@example.com"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emailSignInOpensMain() throws Exception {
        register("eve@example.com", true);
        HomeActivity home = start();
        signInByForm(home, "eve@example.com", "secret1");
        assertTrue(next(home) instanceof MainActivity);
        assertEquals("eve@example.com", SessionManager.getInstance().getUserManager().getEmail());
    }

    @Test
    public void signInBranchesOnUnverifiedWrongPasswordAndUnknownEmail() throws Exception {
        register("fay@example.com", false);
        HomeActivity home = start();
        signInByForm(home, "fay@example", "secret1");
        assertEquals(home.getString(R.string.error_invalid_email_format), error(home, R.id.et_email));
        signInByForm(home, "fay@example.com", "wrong1");
        Host.waitFor("the wrong-password message", () -> "Wrong e-mail or password".equals(alert()));
        signInByForm(home, "nobody@example.com", "secret1");
        Host.waitFor("the unknown e-mail message", () -> "This e-mail is not registered".equals(alert()));
        signInByForm(home, "fay@example.com", "secret1");
        Host.waitFor("the verification screen", () -> shown(home) instanceof EmailVerificationFragment);
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void passwordRecoveryForKnownEmail() throws Exception {
        register("gus@example.com", true);
        HomeActivity home = recoverPassword("gus@example.com");
        Host.waitFor("the sent message", () -> home.findViewById(R.id.rl_message_content).getVisibility() == View.VISIBLE);
        assertEquals("gus@example.com", text(home, R.id.tv_email_msg_title));
        assertEquals(home.getString(R.string.resend), text(home, R.id.btn_send));
    }

    @Test
    public void passwordRecoveryRefusesEmptyAndUnknownEmail() {
        HomeActivity home = recoverPassword("");
        assertEquals(home.getString(R.string.error_email_required), error(home, R.id.et_email));
        type(home, R.id.et_email, "hal@example.com");
        click(home, R.id.btn_send);
        Host.waitFor("the unknown e-mail message", () -> "This e-mail is not registered".equals(alert()));
        assertEquals(View.GONE, home.findViewById(R.id.rl_message_content).getVisibility());
    }

    @Test
    public void signOutFromDrawerEndsSessionAndOpensHome() {
        Host.signIn("ida@example.com", "secret1");
        String token = SessionManager.getInstance().getUserManager().getToken();
        String hash = SessionManager.getInstance().getBettingManager().getUserLoginHash();
        Activity main = launch();
        Set<String> topics = FirebaseMessaging.getInstance().getSubscribedTopics();
        Host.waitFor("the country topic", () -> topics.contains("02_United_Kingdom"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_logout_confirmation), text(confirm.findViewById(android.R.id.message)));
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(next(main) instanceof HomeActivity);
        Host.waitFor("the betting logout", () -> status("betting/member/balance?auth-key=" + hash, null) == 401);
        assertEquals(401, status("user/settings", token));
        assertTrue(topics.isEmpty());
        assertFalse(SessionManager.getInstance().getLoginManager().isLogin());
    }

    @Test
    public void restartLandsOnMainWithSessionRestored() {
        Host.signIn("jo@example.com", "secret1");
        String token = SessionManager.getInstance().getUserManager().getToken();
        Host.freshProcess();
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertEquals(token, SessionManager.getInstance().getUserManager().getToken());
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("jo@example.com", text(drawer.getHeaderView(0).findViewById(R.id.nav_email)));
        assertEquals(200, status("betting/member/balance?auth-key="
                + SessionManager.getInstance().getBettingManager().getUserLoginHash(), null));
    }

    @Test
    public void googleSignUpOpensMain() {
        GoogleSignInAccount.setAccount("kim@example.com", "Kim", "Park", "http://pic/kim");
        HomeActivity home = socialSignUp(R.id.btn_google_register);
        Intent signIn = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(next(home) instanceof MainActivity);
        assertEquals("Kim", SessionManager.getInstance().getUserManager().getFirstName());
        assertEquals(LoginType.GOOGLE, SessionManager.getInstance().getUserManager().getLoginType());
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        Host.waitFor("the betting member", () -> betting.getUserLoginHash() != null && !betting.getUserLoginHash().isEmpty());
    }

    @Test
    public void googleFailuresShowTheirMessages() {
        HomeActivity home = socialSignUp(R.id.btn_google_register);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals("Failed to connect to google for unexpected error!", ShadowToast.getTextOfLatestToast());
        GoogleSignInAccount.setAccount("", "No", "Mail", null);
        click(home, R.id.btn_accept);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        Host.waitFor("the social sign-in error", () -> "E-mail is required".equals(alert()));
        // Google's user-info answering with a body that is no account
        new GoogleAccountInfo(home, RequestURLs.GOOGLE_USER_INFO).onResponse("[]");
        Host.waitFor("the user-info message", () -> alert().contains("BEGIN_ARRAY"));
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void facebookSignUpOpensMain() {
        LoginManager.setAccount("777", "lia@example.com", "Lia", "Moss");
        HomeActivity home = socialSignUp(R.id.btn_facebook_register);
        assertTrue(next(home) instanceof MainActivity);
        assertEquals("lia@example.com", SessionManager.getInstance().getUserManager().getEmail());
        assertEquals(LoginType.FACEBOOK, SessionManager.getInstance().getUserManager().getLoginType());
        BettingManager betting = SessionManager.getInstance().getBettingManager();
        Host.waitFor("the betting member", () -> betting.getUserLoginHash() != null && !betting.getUserLoginHash().isEmpty());
    }

    /** Home, Sign up, the social button, terms accepted. */
    static HomeActivity socialSignUp(int button) {
        HomeActivity home = start();
        click(home, R.id.btn_sign_up);
        click(home, button);
        click(home, R.id.btn_accept);
        return home;
    }

    /** Home, "have an account", "forgot password": the e-mail entered and sent. */
    static HomeActivity recoverPassword(String email) {
        HomeActivity home = start();
        click(home, R.id.tv_login);
        click(home, R.id.tv_forgot_password);
        type(home, R.id.et_email, email);
        click(home, R.id.btn_send);
        return home;
    }

    /** Home, "have an account": e-mail and password entered and sent, unless the sign-in screen is already shown. */
    static void signInByForm(HomeActivity home, String email, String password) {
        if (!(shown(home) instanceof SignInFragment)) click(home, R.id.tv_login);
        type(home, R.id.et_email, email);
        type(home, R.id.et_password, password);
        click(home, R.id.btn_enter);
    }

    /** An account made with password secret1 on another device, its e-mail verified there if asked. */
    static void register(String email, boolean verified) throws Exception {
        post("user/signup", "{\"email\":\"" + email + "\",\"info\":{\"first_name\":\"A\",\"last_name\":\"B\",\"password\":\"secret1\"}}");
        if (verified) post("user/email/verify", "{\"email\":\"" + email + "\",\"email_verify_code\":\""
                + Host.server().getVerificationCode(email) + "\"}");
    }

    /** Home, Sign up, e-mail: the form filled and sent; returns on the verification screen. */
    static HomeActivity signUp(String email) {
        HomeActivity home = start();
        click(home, R.id.btn_sign_up);
        click(home, R.id.btn_email_register);
        fillSignUp(home, "Test", "User", email, "secret1");
        click(home, R.id.btn_submit);
        Host.waitFor("the verification screen", () -> shown(home) instanceof EmailVerificationFragment);
        return home;
    }

    /** Waits for the activity the given one starts next and starts it. */
    static Activity next(Activity from) {
        Host.waitFor("the next activity", () -> shadowOf(from).peekNextStartedActivity() != null);
        return Host.follow(from);
    }

    /** The launcher as a user starts it, followed to the screen it opens. */
    static Activity launch() {
        return Host.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static HomeActivity start() {
        return (HomeActivity) launch();
    }

    /** The HTTP status the stand-in backend answers a GET of the app API with, with this user token if any. */
    static int status(String path, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(RequestURLs.BASE_URL + path).openConnection();
            if (token != null) connection.setRequestProperty("access_token", "{\"token\":\"" + token + "\"}");
            return connection.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void fillSignUp(Activity a, String first, String last, String email, String password) {
        type(a, R.id.et_first_name, first);
        type(a, R.id.et_last_name, last);
        type(a, R.id.et_email, email);
        type(a, R.id.et_password, password);
        type(a, R.id.et_confirm_password, password);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Host.waitFor("the click", () -> true);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Posts a JSON body to the stand-in backend's app API, as another device of the user would. */
    static void post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestURLs.BASE_URL + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The message of the app's alert dialog shown last. */
    static String alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.tv_error_message);
        return message == null ? null : message.getText().toString();
    }
}
