/*
 * Submits the email verification bean to the backend. When the backend accepts it, the code marks
 * the email status, starts a chain of betting calls, and then tells the app through a delayed
 * local broadcast tagged MSG_SEND_VERIFICATION_EMAIL. doRequest posts the JSON with the auth
 * header and uses this object as its callback; if the request cannot be started, a fail bean with
 * code 600 goes straight to onResponse. Errors and null replies are broadcast with status false
 * after the same 3000 ms delay.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.requests.VerifyingEmailBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class VerifyEmailRequest implements RequestCallBack<String> {

    private VerifyingEmailBean mVerifyingEmailBeen;
    private Context mContext;
    private Gson mGson;

    public VerifyEmailRequest(Context context, VerifyingEmailBean verifyingEmailBeen) {
        mContext = context;
        mVerifyingEmailBeen = verifyingEmailBeen;
        mGson = new Gson();
    }

    @Override
    public void doRequest() {
        BaseResponseBean responseBean;
        try {
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.VERIFY_EMAIL, "POST");
            httpRequestAsync.addHeader("access_token", Util.getAppAuthRequestHeader(mContext));
            httpRequestAsync.execute(mGson.toJson(mVerifyingEmailBeen));
        } catch (Exception e) {
            FirebaseCrash.report(e);
            responseBean = new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 600);
            onResponse(mGson.toJson(responseBean));
        }
    }

    @Override
    public void onResponse(String result) {
        // Final so the delayed Runnable can send it.
        final Intent intent = new Intent("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", MessageType.MSG_SEND_VERIFICATION_EMAIL.ordinal());
        if (result != null) {
            try {
                // Substring check: a body holding both words, e.g. {"status":"fail","code":400},
                // is read as an error bean; any other body counts as success without being parsed.
                if (result.contains("status") && result.contains("code")) {
                    Type type = new TypeToken<BaseResponseBean>() {
                    }.getType();
                    BaseResponseBean baseResponseBean = mGson.fromJson(result, type);
                    intent.putExtra("status", false);
                    intent.putExtra("broadcast_param", baseResponseBean);
                } else {
                    // The value 2 is passed as is to the user manager; it is set before the
                    // betting calls, so it stays set even if one of them throws.
                    SessionManager.getInstance().getUserManager().setEmailStatus(2);
                    // The five betting calls are started in this order, and each is made only if
                    // the ones before it returned without throwing; an exception skips the rest
                    // and is reported by the catch block.
                    SessionManager.getInstance().getBettingManager().doRegisterCreditUser();
                    SessionManager.getInstance().getBettingManager().doBetLogin();
                    SessionManager.getInstance().getBettingManager().doGetBetSports();
                    SessionManager.getInstance().getBettingManager().doGetMemberBalance();
                    SessionManager.getInstance().getBettingManager().doGetRecommend();
                    // Set last, so a true status means the email status and all five calls were
                    // issued; no broadcast_param is added on success.
                    intent.putExtra("status", true);
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
                intent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                intent.putExtra("status", false);
                intent.putExtra("broadcast_param", e.getMessage());
            }

        } else {
            intent.putExtra("status", false);
            // Code 700 marks a null reply.
            intent.putExtra("broadcast_param", new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 700));
        }
        // Needs a Looper on the calling thread, since new Handler() binds to it; receivers hear
        // about every outcome 3000 ms after onResponse runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }, 3000);
    }
}
