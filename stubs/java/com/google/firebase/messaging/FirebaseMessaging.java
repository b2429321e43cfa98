/*
 * Stand-in for Firebase Cloud Messaging, a push service that cannot work here: it keeps the topics
 * this install subscribed to, and no message ever arrives.
 */
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    final Set<String> topics = new HashSet<String>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
