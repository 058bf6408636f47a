/*
 * Exposes a bound service whose single remote call looks up the user's country from the server and
 * keeps the device's Firebase topic subscription in line with it. The stub forwards to
 * subscribeTopic, which runs an HTTP GET off the calling thread. It then compares the returned
 * country with the one stored in shared preferences, swaps topic subscriptions when they differ,
 * and finally saves the new value.
 */
package com.alex.win555b.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.alex.win555b.networks.requests.RequestURLs;
import com.alex.win555b.utils.SharedPref;
import com.android.vending.billing.ISubscribeTopicInterface;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class TopicSubscribeService extends Service {

    private static final String TAG = "TopicSubscribeService";

    /**
     * Every bind gets this same stub instance, and each call to it starts a fresh lookup.
     */
    ISubscribeTopicInterface.Stub subscriptionStub = new ISubscribeTopicInterface.Stub() {
        @Override
        public void handleTopicSubscription() {
            subscribeTopic();
        }
    };

    public TopicSubscribeService() {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return subscriptionStub;
    }

    /**
     * Determining user's country via request and subscribe for Topics which based
     * on the country
     */
    private void subscribeTopic(){
        new AsyncTask<Void,Void,String>(){
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;

                try {
                    URL url = new URL(RequestURLs.BASE_URL + "user/country");

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    InputStream inputStream = urlConnection.getInputStream();

                    // The whole body is read line by line with the newlines restored. An empty
                    // body returns null, so no subscription changes.
                    StringBuilder buffer = new StringBuilder();
                    if (inputStream == null) {
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }

                    if (buffer.length() == 0) {
                        return null;
                    }

                    return buffer.toString();
                } catch (IOException e) {
                    // On a network or HTTP error the exception is printed and null is returned,
                    // which onPostExecute treats as having no result.
                    e.printStackTrace();
                }finally{
                    // The finally block runs on every return path, releasing the connection and
                    // reader even after an early return.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if(result != null){
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Spaces in the country value become underscores before it is used in a
                        // topic name. A missing "country" key throws and is caught below, leaving
                        // subscriptions and the stored value untouched.
                        String countryCode = jsonObj.getString("country").replace(" ", "_");

                        String savedCountryCode = SharedPref.get(getApplicationContext(), "user_country", "");
                        // With nothing stored yet, there is no previous topic to leave, so the
                        // code only subscribes.
                        if(savedCountryCode.isEmpty()){
                            FirebaseMessaging.getInstance().subscribeToTopic("02_" + countryCode);
                        }else{
                            // Example: a saved "US" and a new "us" compare as equal, so no topic
                            // is swapped, but the new spelling is still saved below.
                            if(!countryCode.equalsIgnoreCase(savedCountryCode))
                            {
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("02_" + savedCountryCode);
                                FirebaseMessaging.getInstance().subscribeToTopic("02_" + countryCode);
                            }
                        }

                        // The country is saved even when it is unchanged, so the stored value
                        // always mirrors the last successful lookup.
                        SharedPref.save(getApplicationContext(), "user_country", countryCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

}
