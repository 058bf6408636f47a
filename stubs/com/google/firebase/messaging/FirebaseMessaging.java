// Stand-in for Firebase Cloud Messaging topics: keeps the set of subscribed topics in this process.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> subscribedTopics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.d(TAG, "subscribeToTopic: " + topic);
        subscribedTopics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        Log.d(TAG, "unsubscribeFromTopic: " + topic);
        subscribedTopics.remove(topic);
    }

    /**
     * The topics subscribed now, for tests and runs to read.
     */
    public Set<String> getSubscribedTopics() {
        return subscribedTopics;
    }
}
