/*
 * Signs the user in with a social account, updates the session, and announces the outcome through
 * a local broadcast three seconds later. doRequest posts the bean as JSON and registers this
 * object as the callback of HttpRequestAsync; setup failures go straight to onResponse. A
 * successful reply stores the user, sets the logged-in flag, prepares the betting account and
 * starts the betting login before the delayed broadcast is posted.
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
import com.alex.win555b.networks.beans.requests.socialLogin.SocialLoginRequestBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.socialLogin.SocialLoginResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class SocialLoginRequest implements RequestCallBack<String> {

    private SocialLoginRequestBean mSocialLoginRequestBeen;
    private Context mContext;
    private Gson mGson;

    public SocialLoginRequest(Context context, SocialLoginRequestBean socialLoginRequestBeen) {
        mContext = context;
        mSocialLoginRequestBeen = socialLoginRequestBeen;
        mGson = new Gson();
    }

    @Override
    public void doRequest() {
        BaseResponseBean response;

        try {
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.SOCIAL_LOGIN, "POST");
            httpRequestAsync.addHeader("access_token", Util.getAppRequestHeader(mContext));
            httpRequestAsync.execute(mGson.toJson(mSocialLoginRequestBeen));
        } catch (Exception e) {
            FirebaseCrash.report(e);
            response = new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 600);
            onResponse(mGson.toJson(response));
        }
    }

    @Override
    public void onResponse(String result) {
        // Declared final so the delayed Runnable below can capture it.
        final Intent intent = new Intent("com.argovholding.bet555.main.intent");

        intent.putExtra("broadcast_type", MessageType.MSG_SOCIAL_LOGIN.ordinal());
        if (result != null) {
            try {
                // Substring check: a body such as {"status":"fail","code":401} becomes an error
                // bean with status false; any other body is parsed as a SocialLoginResponseBean.
                if (result.contains("status") && result.contains("code")) {
                    Type type = new TypeToken<BaseResponseBean>() {
                    }.getType();
                    BaseResponseBean baseResponseBean = mGson.fromJson(result, type);
                    intent.putExtra("status", false);
                    intent.putExtra("broadcast_param", baseResponseBean);
                } else {
                    Type type = new TypeToken<SocialLoginResponseBean>() {
                    }.getType();
                    SocialLoginResponseBean bean = mGson.fromJson(result, type);
                    // Status and bean are added before the session calls, so an exception from any
                    // of them makes the catch block replace these extras with the
                    // internal-exception ones.
                    intent.putExtra("status", true);
                    intent.putExtra("broadcast_param", bean);
                    SessionManager.getInstance().getUserManager().save(bean);
                    SessionManager.getInstance().getLoginManager().setLogin(true);
                    // Unlike registration, this runs for every login type: with no betting setting
                    // a credit user is registered, otherwise the setting from the reply is saved.
                    if (bean.getSetting().getBetting() == null) {
                        SessionManager.getInstance().getBettingManager().doRegisterCreditUser();

                    } else {
                        SessionManager.getInstance().getBettingManager().save(bean);
                    }
                    // Started after either branch, so the bet login is issued whether or not a
                    // credit user was just registered.
                    SessionManager.getInstance().getBettingManager().doBetLogin();
                }

            } catch (Exception e) {
                FirebaseCrash.report(e);
                intent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                intent.putExtra("status", false);
                intent.putExtra("broadcast_param", e.getMessage());
            }
        } else {
            intent.putExtra("status", false);
            // Code 700 marks a null reply; 600 comes from doRequest when the request never
            // started.
            intent.putExtra("broadcast_param", new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 700));
        }
        // new Handler() binds to the Looper of the calling thread, so onResponse must run on a
        // thread that has one or the constructor throws. Every outcome, errors included, reaches
        // receivers only after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        }, 3000);
    }
}
