// Stand-in for the OneSignal SDK's OSNotificationPayload: holds the notification's additional (custom) data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
