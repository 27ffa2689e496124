package com.lanbetra.nepalidateconverter;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.b;

public class FCMMessageService extends FirebaseMessagingService {

    @Override
    public void a(b remoteMessage) {
        Log.d("FCM", "From: " + remoteMessage.g());

        // An empty data payload is not logged.
        if (remoteMessage.f().size() > 0) {
            Log.d("FCM", "Message data payload: " + remoteMessage.f());
        }

        remoteMessage.h();
    }
}
