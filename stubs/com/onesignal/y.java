// Stand-in for OneSignal's notification action: a, its type; b, the pressed button's id.
package com.onesignal;

public class y {

    public int a;
    public String b;

    public static class a_2 {
        public static final int b = 1; // button pressed
    }
}
