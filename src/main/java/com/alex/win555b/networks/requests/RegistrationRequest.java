/*
 * Sends the sign-up form to the backend as a JSON POST and turns the reply into one local
 * broadcast on the app's main intent action. doRequest starts HttpRequestAsync with this object as
 * its callback, so onResponse is reached either from that request or directly from doRequest's
 * catch block. On success onResponse stores the user and marks the session logged in. For
 * non-email logins it also sets up the betting account before broadcasting.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.requests.registration.RegistrationRequestBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.registration.RegistrationResponseBean;
import com.alex.win555b.utils.LoginType;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class RegistrationRequest implements RequestCallBack<String> {

    /**
     * Serialized with mGson into the request body only when doRequest runs, so changes made to it
     * before then are sent.
     */
    private RegistrationRequestBean mRegistrationRequestBean;
    /**
     * Needed for the header value, the error string and the LocalBroadcastManager lookup, so it
     * must stay usable until the reply arrives.
     */
    private Context mContext;
    private Gson mGson;

    public RegistrationRequest(Context context, RegistrationRequestBean registrationRequestBean) {
        mGson = new Gson();
        mContext = context;
        mRegistrationRequestBean = registrationRequestBean;
    }

    @Override
    public void doRequest() {
        BaseResponseBean responseBean;
        try {
            // The path constant has no leading slash because BASE_URL already ends with one.
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.SIGN_UP, "POST");
            httpRequestAsync.addHeader("access_token", Util.getAppRequestHeader(mContext));
            httpRequestAsync.execute(mGson.toJson(mRegistrationRequestBean));
        } catch (Exception e) {
            // A failure while building or starting the request is reported, then turned into a
            // fail bean with code 600 and passed to onResponse, so listeners still get a single
            // broadcast.
            FirebaseCrash.report(e);
            responseBean = new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 600);
            onResponse(mGson.toJson(responseBean));
        }
    }

    @Override
    public void onResponse(String result) {
        Intent intent = new Intent("com.argovholding.bet555.main.intent");

        // Receivers tell replies apart by this enum ordinal, so reordering MessageType changes the
        // number they receive.
        intent.putExtra("broadcast_type", MessageType.MSG_REGISTRATION.ordinal());
        if (result != null) {
            try {
                // A plain substring test: a body with both words anywhere, for example
                // {"status":"fail","code":409}, is read as an error bean and reported with status
                // false; any other body is parsed as a registration reply.
                if (result.contains("status") && result.contains("code")) {
                    Type type = new TypeToken<BaseResponseBean>() {
                    }.getType();
                    BaseResponseBean baseResponseBean = mGson.fromJson(result, type);
                    intent.putExtra("status", false);
                    intent.putExtra("broadcast_param", baseResponseBean);
                } else {
                    Type type = new TypeToken<RegistrationResponseBean>() {
                    }.getType();
                    RegistrationResponseBean bean = mGson.fromJson(result, type);
                    // The success extras are set before the session updates below, so if any of
                    // those throws, the catch block overwrites type, status and param with the
                    // exception details.
                    intent.putExtra("status", true);
                    intent.putExtra("broadcast_param", bean);
                    SessionManager.getInstance().getUserManager().save(bean);
                    SessionManager.getInstance().getLoginManager().setLogin(true);

                    // Betting setup is skipped for email logins; otherwise a missing betting
                    // setting registers a credit user and an existing one is saved from the reply.
                    if (SessionManager.getInstance().getUserManager().getLoginType() != LoginType.EMAIL) {
                        if (bean.getSetting().getBetting() == null) {
                            SessionManager.getInstance().getBettingManager().doRegisterCreditUser();
                        } else {
                            SessionManager.getInstance().getBettingManager().save(bean);
                        }
                    }
                }

            } catch (Exception e) {
                FirebaseCrash.report(e);
                intent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                intent.putExtra("status", false);
                intent.putExtra("broadcast_param", e.getMessage());
            }

        } else {
            // A null result yields a fail bean with code 700, keeping it apart from the 600 used
            // when the request could not be started.
            intent.putExtra("status", false);
            intent.putExtra("broadcast_param", new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 700));
        }
        // Sent without delay; LocalBroadcastManager delivers only to receivers registered inside
        // this app's process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
