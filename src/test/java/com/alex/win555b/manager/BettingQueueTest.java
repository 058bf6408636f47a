package com.alex.win555b.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alex.win555b.networks.requests.RequestURLs;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * BettingManager sends its queued betting requests one at a time; CallUtils hands the queue on to
 * the next request once a reply (success or error) has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public class BettingQueueTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // RequestURLs reads the property once, when it is first used.
        System.setProperty("win555b.server", server.getAddress());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("win555b.server");
    }

    @Test
    public void eachQueuedRequestRunsAfterThePreviousReply() throws Exception {
        assertEquals(server.getAddress() + "/api/v1/pro/", RequestURLs.BASE_URL);
        SessionManager.getInstance().getUserManager().setToken(signUp("queue@example.com"));
        SessionManager.getInstance().getUserManager().setLoginType("EMAIL");
        final BettingManager bettingManager = SessionManager.getInstance().getBettingManager();

        // Not logged in yet, so the first reply is an error; the credit user must be registered
        // (and its credentials saved) before the login that uses them starts.
        bettingManager.doGetBetSports();
        bettingManager.doRegisterCreditUser();
        bettingManager.doBetLogin();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String hash = bettingManager.getUserLoginHash();
                return hash != null && !hash.isEmpty();
            }
        });

        // Queued while the balance request is out, so the sports request runs only after its reply.
        bettingManager.doGetMemberBalance();
        bettingManager.doGetBetSports();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bettingManager.getSports() != null;
            }
        });
        assertNotNull(bettingManager.getSports().getPayload());
    }

    /**
     * Runs the main looper, where Retrofit delivers the replies, until the condition holds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Signs up a user of the app API and returns its access token.
     */
    private static String signUp(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestURLs.BASE_URL + RequestURLs.SIGN_UP).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        String body = "{\"email\":\"" + email + "\",\"info\":{\"first_name\":\"Q\",\"last_name\":\"T\",\"password\":\"secret1\"}}";
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next()).getJSONObject("access_token").getString("token");
        }
    }
}
