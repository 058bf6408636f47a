package com.alex.win555b.manager;

import static org.junit.Assert.assertNotNull;

import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * BettingManager sends its queued betting requests one at a time; CallUtils hands the queue on to
 * the next request once a reply (success or error) has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public class BettingQueueTest {

    @Test
    public void eachQueuedRequestRunsAfterThePreviousReply() throws Exception {
        Host.server();
        SessionManager.getInstance().getUserManager().setToken(signUp("queue@example.com"));
        SessionManager.getInstance().getUserManager().setLoginType("EMAIL");
        final BettingManager bettingManager = SessionManager.getInstance().getBettingManager();

        // Not logged in yet, so the first reply is an error; the credit user must be registered
        // (and its credentials saved) before the login that uses them starts.
        bettingManager.doGetBetSports();
        bettingManager.doRegisterCreditUser();
        bettingManager.doBetLogin();
        Host.waitFor("the login hash", () -> bettingManager.getUserLoginHash() != null && !bettingManager.getUserLoginHash().isEmpty());

        // Queued while the balance request is out, so the sports request runs only after its reply.
        bettingManager.doGetMemberBalance();
        bettingManager.doGetBetSports();
        Host.waitFor("the sports", () -> bettingManager.getSports() != null);
        assertNotNull(bettingManager.getSports().getPayload());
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
