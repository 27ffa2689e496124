// Stand-in for the OneSignal SDK's OSNotification: holds the tapped notification's payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
