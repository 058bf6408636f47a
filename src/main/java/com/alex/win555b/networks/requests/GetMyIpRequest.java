/*
 * Asks the backend for the device's IP address and stores it in the session's user manager.
 * doRequest starts an async GET, and onResponse handles the reply. A success updates only the
 * stored IP, and every failure path sends an unexpected-error broadcast.
 */
package com.alex.win555b.networks.requests;

import android.content.Context;

import com.alex.win555b.manager.BroadcastNotifier;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.HttpRequestAsync;
import com.alex.win555b.networks.RequestCallBack;
import com.alex.win555b.utils.MessageType;
import com.google.firebase.crash.FirebaseCrash;

import org.json.JSONObject;

public class GetMyIpRequest implements RequestCallBack<String>
{

    public static final String TAG = "GetMyIpRequest";
    private Context mContext;

    public GetMyIpRequest(Context context)
    {
        mContext = context;
    }
    @Override
    public void doRequest()
    {
        try
        {
            // If building or starting the request throws, the empty string passed to onResponse
            // lacks "IP", so it takes the error-broadcast branch.
            HttpRequestAsync httpRequestAsync = new HttpRequestAsync(this, RequestURLs.BASE_URL + RequestURLs.MY_IP_ADDRESS, "GET");
            httpRequestAsync.execute();
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
            onResponse("");
        }
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // The check is a substring test. A body that holds "IP" only inside a value passes it,
            // then getString throws and the catch sends the error broadcast.
            if (response != null && response.contains("IP"))
            {
                JSONObject jsonObject = new JSONObject(response);
                // A success sends no broadcast and only sets the IP.
                SessionManager.getInstance().getUserManager().setIp(jsonObject.getString("IP"));

            }
            else
            {
                new BroadcastNotifier(mContext).broadcastIntent(MessageType.MSG_UNEXPECTED_ERROR.ordinal());
            }
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
            new BroadcastNotifier(mContext).broadcastIntent(MessageType.MSG_UNEXPECTED_ERROR.ordinal());
        }
    }
}
