/*
 * Asks the backend to send the verification email again and reports the result through one local
 * broadcast tagged MSG_RESEND_VERIFICATION_EMAIL. doRequest posts the bean as JSON with the app's
 * auth header and hands this object to HttpRequestAsync as its callback. A failure to start the
 * request is fed straight into onResponse. A success carries only a true status and no parameter.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.requests.ReSendEmailRequestBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ResendVerificationEmailRequest implements RequestCallBack<String> {

    private ReSendEmailRequestBean mResendEmailRequestBeen;
    private Context mContext;
    private Gson mGson;

    public ResendVerificationEmailRequest(Context context, ReSendEmailRequestBean resendEmailRequestBeen) {
        mResendEmailRequestBeen = resendEmailRequestBeen;
        mContext = context;
        mGson = new Gson();
    }

    @Override
    public void doRequest() {
        BaseResponseBean responseBean;
        try {
            HttpRequestAsync httpRequest = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.RESEND_VERIFY_EMAIL, "POST");
            // Uses getAppAuthRequestHeader, not the getAppRequestHeader used for sign-up and
            // social login.
            httpRequest.addHeader("access_token", Util.getAppAuthRequestHeader(mContext));
            httpRequest.execute(mGson.toJson(mResendEmailRequestBeen));
        } catch (Exception e) {
            FirebaseCrash.report(e);
            // Code 600 marks a request that could not be started; in that case onResponse runs
            // synchronously inside doRequest.
            responseBean = new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 600);
            onResponse(mGson.toJson(responseBean));
        }
    }

    @Override
    public void onResponse(String result) {
        Intent intent = new Intent("com.argovholding.bet555.main.intent");
        intent.putExtra("broadcast_type", MessageType.MSG_RESEND_VERIFICATION_EMAIL.ordinal());
        if (result != null) {
            try {
                // Any body containing both words, e.g. {"status":"fail","code":404}, is taken as
                // an error bean; every other body counts as success without being parsed.
                if (result.contains("status") && result.contains("code")) {
                    Type type = new TypeToken<BaseResponseBean>() {
                    }.getType();
                    BaseResponseBean baseResponseBean = mGson.fromJson(result, type);
                    intent.putExtra("status", false);
                    intent.putExtra("broadcast_param", baseResponseBean);
                } else {
                    // No broadcast_param is added, so receivers must not expect one when status is
                    // true.
                    intent.putExtra("status", true);
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
                // If parsing the error body throws, the broadcast type is replaced, so receivers
                // handle it as an internal exception with the message as param.
                intent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                intent.putExtra("status", false);
                intent.putExtra("broadcast_param", e.getMessage());
            }
        } else {
            intent.putExtra("status", false);
            // Code 700 marks a null reply.
            intent.putExtra("broadcast_param", new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 700));
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
