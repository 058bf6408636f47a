/*
 * Logs the user out with a bodyless authenticated POST and broadcasts an MSG_LOGOUT result. On
 * success it logs an analytics event with the user's name and email, resets and cleans the
 * session, logs out of betting and drops push-topic subscriptions for admin or dev users. Failures
 * broadcast status false, as an error bean or, after an exception, as a String under
 * MSG_INTERNAL_EXCEPTION.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.MessageType;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LogoutRequest implements RequestCallBack<String>
{
    private static final String TAG = "LogoutRequest";

    private Context mContext;
    private Gson mGson;

    public LogoutRequest(Context context)
    {
        mContext = context;
        mGson = new Gson();
    }

    @Override
    public void doRequest()
    {
        try
        {
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.LOGOUT, "POST");
            // The authenticated header is used here, unlike the app-level header that login sends.
            httpRequestAsync.addHeader("access_token", Util.getAppAuthRequestHeader(mContext));
            httpRequestAsync.execute();
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
            BaseResponseBean errorResponse = new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 600);
            // A startup failure is turned into JSON containing "status" and "code", so onResponse
            // reports it as an error with code 600.
            onResponse(mGson.toJson(errorResponse));
        }
    }

    @Override
    public void onResponse(String response)
    {
        Intent broadcastIntent = new Intent("com.argovholding.bet555.main.intent");
        broadcastIntent.putExtra("broadcast_type", MessageType.MSG_LOGOUT.ordinal());
        if (response != null)
        {
            try
            {
                // A body containing both substrings anywhere counts as a server error, and the
                // session is left as it is.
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
                    // The email is read before the session reset and clean-up below, and the topic
                    // checks further down use this saved value.
                    String userEmail = SessionManager.getInstance().getUserManager().getEmail();
                    broadcastIntent.putExtra("status", true);
                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("email", userEmail);
                    parameters.put("first_name", SessionManager.getInstance().getUserManager().getFirstName());
                    parameters.put("last_name", SessionManager.getInstance().getUserManager().getLastName());
                    // The user's name and email are read for the event before the session is
                    // reset.
                    FlurryManager.logEvent("User logout", parameters);
                    // The session is reset first, then betting is logged out, then cleanAll runs.
                    SessionManager.getInstance().resetOnLogout();
                    SessionManager.getInstance().getBettingManager().doBetLogout();
                    SessionManager.getInstance().cleanAll();
                    // Admin and dev users unsubscribe from the topic for their role, checked
                    // separately, so one email can trigger both calls.
                    if (Util.isAdminUser(userEmail))
                    {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("Testing");
                    }
                    if (Util.isDevUser(userEmail))
                    {
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("Development");
                    }
                }
            }
            catch (Exception e)
            {
                FirebaseCrash.report(e);
                // The exception path changes the broadcast type and sends the exception message as
                // a String payload.
                broadcastIntent.putExtra("broadcast_type", MessageType.MSG_INTERNAL_EXCEPTION.ordinal());
                broadcastIntent.putExtra("status", false);
                broadcastIntent.putExtra("broadcast_param", e.getMessage());
            }

        }
        else
        {
            broadcastIntent.putExtra("status", false);
            // A null reply becomes a generic failure bean with code 700.
            broadcastIntent.putExtra("broadcast_param", new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 700));

        }

        // Exactly one local broadcast is sent for every response path.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);

    }

}
