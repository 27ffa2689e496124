// Stand-in for the OneSignal SDK's OneSignal: the startInit(...).init() builder, which registers the
// notification-opened handler, and handleNotificationOpen, the SDK's part when a notification is tapped:
// it hands the notification's additional data to that handler. No network.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** Builds the open result for a tapped notification and hands it to the registered handler, if any. */
    public static void handleNotificationOpen(Context context, JSONObject additionalData) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = openedHandler;
        }
        if (handler == null) {
            return;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {
        }

        /**
         * Ignored; the SDK uses it for notifications arriving while the app is in focus.
         */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        /**
         * Also ignored.
         */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Only stores the handler; the SDK's init also reads the app id and registers the device.
         */
        public void init() {
            synchronized (OneSignal.class) {
                openedHandler = handler;
            }
        }
    }
}
