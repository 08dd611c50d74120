package com.gpsnavigation.customnotification.services;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes this install to the topic on which the app's push messages are sent to every user.
 */
public class FcmFireBaseID {
    private static final String TOPIC = "all";

    public static void subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC);
    }
}
