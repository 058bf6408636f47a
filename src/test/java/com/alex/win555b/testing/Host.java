package com.alex.win555b.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.ApplicationLifecycleHandler;
import com.alex.win555b.activities.SplashActivity;
import com.alex.win555b.components.popups.ComponentPopup;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.BettingApiClient;
import com.alex.win555b.networks.requests.BettingRequests;
import com.alex.win555b.services.TopicSubscribeService;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.BackendServer;

/**
 * The host's part that a device and its services would play: the stand-in backend on loopback with the app's setting
 * pointed at it, the app's own bound service and Play's billing service made bindable, and the main looper run while
 * the app's background work completes.
 */
public final class Host {

    /**
     * Static, so one server serves every test in the run; server() creates it on first use.
     */
    private static BackendServer server;

    private Host() {
    }

    /** Starts the stand-in backend once and points the app at it; call before the app first reads RequestURLs. */
    public static synchronized BackendServer server() {
        // Synchronized so two callers cannot start two servers or set the property twice.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("win555b.server", server.getAddress());
        }
        return server;
    }

    /**
     * What a new process gives each test: the app's singletons and the stand-ins' accounts start empty (Robolectric
     * keeps static state between tests), the backend runs and the app's bound services are bindable.
     */
    public static void freshProcess() {
        // Started first, so the app's address setting is in place before the app is touched below.
        server();
        waitFor("the earlier test's calls", Host::callsEnded); // their answers reach that test's objects
        server.setActivePopup(null); // the stand-in's pop-up, ad and promotions as it starts
        server.setFullAds(null);
        // Each of the four promotion types is switched off with empty texts.
        for (String type : new String[] {"type_a", "type_b", "type_c", "type_d"}) server.setPromotion(type, false, "", "");
        // Static fields outlive a test under Robolectric; nulling them makes the next getInstance
        // build afresh. The names must match the fields exactly or setStatic fails the test.
        setStatic(SessionManager.class, "mInstance", null);
        setStatic(BettingRequests.class, "mInstance", null);
        setStatic(ComponentPopup.class, "instance", null);
        setStatic(ApplicationLifecycleHandler.class, "mStartedActivities", 0);
        setStatic(ApplicationLifecycleHandler.class, "mFrontView", null);
        // the earlier test's activities stay registered for the app's local broadcasts otherwise
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // Rebuilt only after the fields above are cleared, so the new session starts empty and
        // holds this test's application.
        SessionManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Both sign-in accounts are set to none; for LoginManager a null id also clears the
        // current token.
        GoogleSignInAccount.setAccount(null, null, null, null);
        LoginManager.setAccount(null, null, null, null);
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        // Bound again for each test, so the binders come from services built after the resets.
        installServices();
    }

    /**
     * A signed-up and verified e-mail user, signed in through the app's own requests (sign-up, then the code the
     * backend mailed), with its betting member registered and logged in; as after the account jobs.
     */
    public static void signIn(String email, String password) {
        final SessionManager session = SessionManager.getInstance();
        // Goes through the app's own request, so the backend holds the account and its
        // verification code.
        session.getLoginManager().doRegistrationRequest(email, "Test", "User", password);
        // The code is asked for only after sign-up has answered, when the backend has it.
        waitFor("the sign-up", () -> session.getLoginManager().isLogin());
        session.getLoginManager().doEmailVerification(server().getVerificationCode(email));
        // A non-empty login hash means the betting member is registered and logged in.
        waitFor("the betting login", () -> session.getBettingManager().getUserLoginHash() != null
                && !session.getBettingManager().getUserLoginHash().isEmpty());
    }

    /**
     * True when none of the app's calls is under way, nor the betting login's thread that asks for the running bets a
     * second later, and the main looper has nothing due: their answers are in.
     */
    public static boolean callsEnded() {
        // A thread with a BettingRequests inner-class frame is still in a call. This includes one
        // sleeping before it asks for the running bets, which the client's counters would miss.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(BettingRequests.class.getName() + "$")) return false;
            }
        }
        // Fails with ClassCastException unless the client's call factory is an OkHttpClient.
        Dispatcher calls = ((OkHttpClient) BettingApiClient.getClient().callFactory()).dispatcher();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The looper check comes last: an answer the threads have posted but the main thread has
        // not yet run still counts as under way.
        return calls.runningCallsCount() == 0 && tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * A missing field becomes an AssertionError, so a renamed field fails the test at once.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets MainActivity bind TopicSubscribeService and IabHelper bind Play billing, as on a device. */
    public static void installServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TopicSubscribeService.class);
        // The binder comes from a service built here, not from a real bind; MainActivity's bind
        // with this intent receives it.
        IBinder binder = Robolectric.buildService(TopicSubscribeService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, TopicSubscribeService.class), binder);
        Billing.installPlayBilling();
    }

    /** Runs the main looper (and the clock) until the condition holds, while background threads finish their work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The limit is 15 seconds of wall-clock time. The 20 ms pauses also move the app's clock,
        // so delayed main-thread work comes due.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idled before each check, so answers posted to the main thread are run before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            pause(20);
        }
    }

    /** Lets background threads run for a while and moves the app's clock on as much. */
    public static void pause(long millis) {
        try {
            // A real sleep gives background threads time to work.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Under Robolectric this only moves the app's clock on, so main-looper messages delayed by
        // up to millis come due.
        SystemClock.sleep(millis);
    }

    /** Opens the app as the launcher or a notification does: SplashActivity with the intent, then the screen it starts. */
    public static Activity launch(Intent intent) {
        // setup() takes SplashActivity through create, start and resume; follow then opens
        // whatever it started.
        return follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
    }

    /** Starts the activity the given one started last, as the system would, or returns null when it started none. */
    public static Activity follow(Activity from) {
        // The started intent is consumed here, so following the same activity twice does not open
        // its next screen twice.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            // Idled after setup, so work the new activity posted while starting has run.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
