// Stand-in for Google sign-in's calls: the sign-in intent, and its result carrying the account set
// with GoogleSignInAccount.setAccount (a failed result when none is set or no data came back).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // Reads no extras, unlike the real call, which takes the account from them.
        return new GoogleSignInResult(data == null ? null : GoogleSignInAccount.getAccount());
    }
}
