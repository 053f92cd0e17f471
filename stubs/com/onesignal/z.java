// Stand-in for OneSignal's notification-open result: a, the notification; b, the action taken.
package com.onesignal;

import org.json.JSONObject;

public class z {

    public Notification a;
    public y b;

    public static class Notification {
        public Payload d;
    }

    public static class Payload {
        // the notification's additional data
        public JSONObject f;
    }
}
