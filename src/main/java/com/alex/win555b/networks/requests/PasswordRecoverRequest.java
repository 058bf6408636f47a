/*
 * Sends a password-recovery request by posting the recovery bean as JSON with the authenticated
 * header, then broadcasts an MSG_RECOVER_PASSWORD result. A reply that looks like an error is
 * parsed into a BaseResponseBean and sent with status false. Any other reply counts as success and
 * is not parsed.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.requests.PasswordRecoverBean;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class PasswordRecoverRequest implements RequestCallBack<String>
{
    /**
     * Gson serialises this bean as the request body.
     */
    private PasswordRecoverBean mPasswordRecoverBeen;
    private Context mContext;
    private Gson mGson;


    public PasswordRecoverRequest(Context context, PasswordRecoverBean passwordRecoverBean)
    {
        mContext = context;
        mPasswordRecoverBeen = passwordRecoverBean;
        mGson = new Gson();
    }

    @Override
    public void doRequest()
    {
        try
        {
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.FORGET_PASSWORD, "POST");
            httpRequestAsync.addHeader("access_token", Util.getAppAuthRequestHeader(mContext));
            // The bean is serialised when the request starts, so later changes to it do not affect
            // this call.
            httpRequestAsync.execute(mGson.toJson(mPasswordRecoverBeen));
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
            BaseResponseBean errorResponse = new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 600);
            // Startup failures go through onResponse as an error bean with code 600, so the
            // receiver still gets one broadcast.
            onResponse(mGson.toJson(errorResponse));
        }
    }

    @Override
    public void onResponse(String response)
    {
        Intent broadcastIntent = new Intent("com.argovholding.bet555.main.intent");
        broadcastIntent.putExtra("broadcast_type", MessageType.MSG_RECOVER_PASSWORD.ordinal());
        if (response != null)
        {
            try
            {
                // Both substrings are matched anywhere in the text, not as keys.
                if (response.contains("status") && response.contains("code"))
                {
                    Type type = new TypeToken<BaseResponseBean>()
                    {
                    }.getType();
                    BaseResponseBean baseResponseBean = mGson.fromJson(response, type);
                    broadcastIntent.putExtra("status", false);
                    broadcastIntent.putExtra("broadcast_param", baseResponseBean);
                }
                else
                {
                    // On success no "broadcast_param" is attached, so receivers read only
                    // "status".
                    broadcastIntent.putExtra("status", true);

                }
            }
            catch (Exception e)
            {
                FirebaseCrash.report(e);
                // A parse failure switches the type to MSG_INTERNAL_EXCEPTION and sends the
                // exception message as a String.
                broadcastIntent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                broadcastIntent.putExtra("status", false);
                broadcastIntent.putExtra("broadcast_param", e.getMessage());
            }

        }
        else
        {
            broadcastIntent.putExtra("status", false);
            // A null reply is sent as a generic failure with code 700.
            broadcastIntent.putExtra("broadcast_param", new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 700));

        }

        // The result is delivered only within the app through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);
    }

}
