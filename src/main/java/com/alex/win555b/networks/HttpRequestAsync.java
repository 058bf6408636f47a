/*
 * Runs one HTTP call on an AsyncTask worker thread and passes the reply text to a RequestCallBack
 * on the main thread. The constructor opens the connection, addHeader sets request properties
 * before execute, doInBackground calls sendRequest with the optional body, and onPostExecute hands
 * the result to deliverResponse. Errors and statuses other than 200, 401 and 422 become a
 * Gson-serialized BaseResponseBean with fail and code 700. deliverResponse swaps text failing
 * Util.isJSONValid for the same kind of object. The connection is disconnected after use, so an
 * instance serves a single request.
 */
package com.alex.win555b.networks;

import android.os.AsyncTask;

import com.alex.win555b.R;
import com.alex.win555b.manager.FlurryManager;
import com.alex.win555b.manager.SessionManager;
import com.alex.win555b.networks.beans.responses.BaseResponseBean;
import com.alex.win555b.utils.Util;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class HttpRequestAsync extends AsyncTask<String, Void, String> {

    private static final String TAG = "HttpRequestAsync";
    private RequestCallBack<String> mCallBack;
    private HttpURLConnection mConnection;
    private String mMethod;
    private Gson mGson;

    /**
     * openConnection only creates the connection object without contacting the server, so this
     * does no network work on the calling thread; a malformed URL surfaces here as an IOException.
     */
    public HttpRequestAsync(RequestCallBack<String> callBack, String inURL, String method) throws IOException {
        mCallBack = callBack;
        this.mMethod = method;
        mConnection = (HttpURLConnection) new URL(inURL).openConnection();
        mGson = new Gson();
    }

    /**
     * Only the first string is written as the body; an empty array sends none and extra strings
     * are ignored.
     */
    protected String sendRequest(String... outputString) {
        try {
            OutputStreamWriter wr;
            mConnection.setRequestMethod(mMethod);
            mConnection.setRequestProperty("Content-Type", "application/json");
            mConnection.setRequestProperty("Content-Language", "en-US");
            mConnection.setUseCaches(false);
            mConnection.setDoInput(true);
            if (Objects.equals(mMethod, "POST") || Objects.equals(mMethod, "PUT")) {
                mConnection.setDoOutput(true);
            } else {
                mConnection.setDoOutput(false);
            }

            mConnection.connect();
            if (outputString.length > 0) {
                wr = new OutputStreamWriter(mConnection.getOutputStream());
                wr.write(outputString[0]);
                wr.flush();
            }

            BufferedReader reader;
            final StringBuilder builder = new StringBuilder();
            String line;
            final int responseCode = mConnection.getResponseCode();
            if (responseCode == 200) {
                reader = new BufferedReader(new InputStreamReader(
                        mConnection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();
                return builder.toString();
            } else if (responseCode == 422 ||
                    responseCode == 401) {
                reader = new BufferedReader(new InputStreamReader(
                        mConnection.getErrorStream()));
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();
                return builder.toString();
            } else {
                BaseResponseBean bean = new BaseResponseBean("fail", Util.HttpErrorRequestCode(responseCode), 700);
                return mGson.toJson(bean);
            }

        } catch (Exception exception) {
            // The exception goes to both crash reporters, but the reply carries a generic string
            // resource read through SessionManager's context, not the exception text.
            FlurryManager.crashReporting(TAG,exception.getMessage(),exception);
            FirebaseCrash.report(exception);
            BaseResponseBean bean = new BaseResponseBean("fail", SessionManager.getInstance().getContext().
                    getString(R.string.error_unexpected_error), 700);
            return mGson.toJson(bean);

        } finally {
            mConnection.disconnect();
        }
    }

    /**
     * Runs on the main thread; only text that passes Util.isJSONValid reaches the callback
     * unchanged.
     */
    protected void deliverResponse(String response) {
        if (Util.isJSONValid(response)) {
            mCallBack.onResponse(response);
        } else {
            BaseResponseBean bean = new BaseResponseBean("fail", SessionManager.getInstance().getContext().
                    getString(R.string.error_unexpected_error), 700);
            mCallBack.onResponse(mGson.toJson(bean));
        }
    }

    /**
     * Must be called before execute, since setRequestProperty is rejected once connect has run in
     * sendRequest.
     */
    public void addHeader(String key, String value) {
        mConnection.setRequestProperty(key, value);
    }

    @Override
    protected String doInBackground(String... strings) {
        return sendRequest(strings);
    }

    @Override
    protected void onPostExecute(String response) {
        deliverResponse(response);
    }

}
