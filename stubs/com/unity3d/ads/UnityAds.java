// Stand-in for Unity Ads: nothing initialises it, so an ad is always ready; show shows nothing.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public static boolean isReady() {
        return true;
    }

    public static void show(Activity activity) {
    }
}
