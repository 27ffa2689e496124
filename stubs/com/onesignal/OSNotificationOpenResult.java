// Stand-in for the OneSignal SDK's OSNotificationOpenResult: what the opened handler gets for a tapped notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
