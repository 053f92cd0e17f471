// Stand-in for the OneSignal push SDK's entry point: sends and receives nothing; init() keeps the
// notification-opened handler in openedHandler, where a notification open can be handed to it.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /**
     * The context is ignored here, where OneSignal keeps it to start its SDK.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        // a further set-up step that the app calls under this short name; it sets nothing here
        public Builder a() {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
