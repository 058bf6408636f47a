// Stand-in for Google auth tokens: gives "google." + base64url (UTF-8, no padding) of the JSON
// {"email","given_name","family_name","picture"} of the account signed in with
// GoogleSignInAccount.setAccount; the stand-in server's Google user-info path decodes it.
package com.google.android.gms.auth;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoogleAuthUtil {

    /**
     * Throws IOException when no account is signed in. UserRecoverableAuthException is declared
     * only; no consent is ever needed here.
     */
    public static String getToken(Context context, String email, String scope) throws UserRecoverableAuthException, IOException {
        // Email and scope go unused; the real call gets a token for them.
        GoogleSignInAccount account = GoogleSignInAccount.getAccount();
        if (account == null) {
            throw new IOException("No Google account is signed in");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("email", account.getEmail());
        fields.put("given_name", account.getGivenName());
        fields.put("family_name", account.getFamilyName());
        fields.put("picture", account.getPicture());
        byte[] json = new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8);
        return "google." + Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
