// Stand-in for Firebase Cloud Messaging's RemoteMessage: read from a message intent's extras. getFrom is "from",
// getData the other string extras (the "google." and "gcm." keys excepted), getNotification whether
// there is a notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = new Bundle(extras);
    }

    public String getFrom() {
        return extras.getString("from");
    }

    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** A message from the console's notification composer carries gcm.notification keys; others have none. */
    public Notification getNotification() {
        return extras.containsKey("gcm.notification.title") || extras.containsKey("gcm.notification.body")
                ? new Notification() : null;
    }

    /**
     * Carries no fields; the SDK's Notification gives getTitle and getBody.
     */
    public static class Notification {
    }
}
