/*
 * Fetches account info from a URL the caller supplies and reports the result to the app through
 * one local broadcast of type MSG_GOOGLE_USER_INFO. doRequest starts a GET and routes any startup
 * failure into onResponse as a JSON error bean. onResponse picks an error or success branch by
 * text inspection and always sends exactly one broadcast.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alex.win555b.R;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.networks.beans.responses.GoogleAccountInfoResponseBean;
import com.alex.win555b.utils.MessageType;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class GoogleAccountInfo implements RequestCallBack<String>
{

    /**
     * The full URL, which is fetched as given with nothing appended.
     */
    private String mUrl;
    private Context mContext;
    private Gson mGson;

    public GoogleAccountInfo(Context context, String url)
    {
        mContext = context;
        mUrl = url;
        mGson = new Gson();
    }

    @Override
    public void doRequest()
    {
        try
        {
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, mUrl, "GET");
            httpRequestAsync.execute();
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
            // Serialising the error bean makes its JSON contain "status" and "code", so onResponse
            // treats it as an error with code 600.
            BaseResponseBean errorResponse = new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 600);
            onResponse(mGson.toJson(errorResponse));
        }
    }

    @Override
    public void onResponse(String response)
    {
        // Every outcome of onResponse sends this intent, with a boolean "status" and a
        // "broadcast_param" that is either the parsed bean or an error bean.
        Intent broadcastIntent = new Intent("com.argovholding.bet555.main.intent");
        broadcastIntent.putExtra("broadcast_type", MessageType.MSG_GOOGLE_USER_INFO.ordinal());
        if (response != null)
        {
            try
            {
                // Both words are matched anywhere in the text, values included, so a success body
                // that happens to contain them is treated as an error.
                if (response.contains("status") && response.contains("code"))
                {
                    // The app's own error, or Google's {"error": {...}} that holds no message at the top
                    BaseResponseBean baseResponseBean = mGson.fromJson(response, BaseResponseBean.class);
                    broadcastIntent.putExtra("status", false);
                    // When the parsed error has no message, a generic bean with code 700 is sent
                    // instead.
                    broadcastIntent.putExtra("broadcast_param", baseResponseBean.getMessage() != null ? baseResponseBean
                            : new BaseResponseBean("fail", mContext.getString(R.string.error_request_failed), 700));
                }
                else
                {
                    Type type = new TypeToken<GoogleAccountInfoResponseBean>()
                    {
                    }.getType();
                    // The subclassed TypeToken carries the generic type for Gson.
                    GoogleAccountInfoResponseBean googleAccountInfoResponseBean = mGson.fromJson(response, type);
                    broadcastIntent.putExtra("status", true);
                    broadcastIntent.putExtra("broadcast_param", googleAccountInfoResponseBean);
                }
            }
            catch (Exception e)
            {
                FirebaseCrash.report(e);
                broadcastIntent.putExtra("status", false);
                // A parse failure sends the exception's own message with code 600.
                broadcastIntent.putExtra("broadcast_param", new BaseResponseBean("fail", e.getMessage(), 600));
            }

        }
        else
        {
            broadcastIntent.putExtra("status", false);
            // A null response means no reply was received, and it is reported with code 700.
            broadcastIntent.putExtra("broadcast_param", new BaseResponseBean("fail",
                    mContext.getString(R.string.error_request_failed), 700));

        }

        // LocalBroadcastManager delivers only to receivers registered inside this app.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(broadcastIntent);

    }

}
