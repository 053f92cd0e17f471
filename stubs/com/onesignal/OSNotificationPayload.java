// Stand-in for OneSignal's notification payload: the notification's additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
