// Stand-in for the OneSignal push SDK's entry point: sends and receives nothing; b() keeps the
// notification-opened handler in openedHandler, where a notification open can be handed to it.
package com.onesignal;

import android.content.Context;

public class ag {

    public static f openedHandler;

    public interface f {
        void a(z result);
    }

    public static Builder a(Context context) {
        return new Builder();
    }

    public static class Builder {

        private f handler;

        public Builder a(f handler) {
            this.handler = handler;
            return this;
        }

        public Builder a() {
            return this;
        }

        public void b() {
            openedHandler = handler;
        }
    }
}
