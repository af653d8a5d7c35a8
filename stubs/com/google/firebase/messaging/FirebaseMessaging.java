// Stand-in for Firebase's FirebaseMessaging (not served by any registry): a plain push-service client
// with the members this app calls; it only records the topics it is subscribed to.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new HashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Returns nothing and only records the topic here; Firebase returns a Task and contacts the
     * server.
     */
    public synchronized void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
