// Stand-in for OneSignal's notification, holding its payload.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
