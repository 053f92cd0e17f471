/*
 * Holds app-wide state for the story screens and decides when ads appear. On start it stores the
 * shared instance, initializes OneSignal with a handler that logs notification data and button
 * presses, and opens a private preferences store. The activities read sizes, the typeface and a
 * shared touch counter from the instance. They call maybeShowAd on navigation or after enough
 * touches, and that call randomly loads an Appnext interstitial or shows a StartApp ad. Either ad
 * starts a 12-second cooldown through canShowAd, during which maybeShowAd does nothing, and
 * loadBannerAd places an Appnext banner in a caller's FrameLayout.
 */
package com.mireria.PakistaniKahaniNew;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Random;

import org.json.JSONObject;

public class GB extends Application {

    /**
     * Set in onCreate; each activity copies it into a field when it is constructed, which happens
     * after Application.onCreate has run.
     */
    public static GB instance;

    static SharedPreferences prefs;

    /**
     * Shared editor for prefs; edits made through it are stored only once apply or commit is
     * called on it.
     */
    static SharedPreferences.Editor prefsEditor;

    public Typeface typeface;

    /**
     * Counted across both story screens: each touch release in the list or the story scroll view
     * adds one, and on reaching clickThreshold the count returns to 0 and a non-back ad is
     * requested.
     */
    public int clickCount = 0;
    public int clickThreshold = 25;
    /**
     * Becomes true once a Unity Ads video has been shown; after that, opening a screen requests an
     * ad through maybeShowAd instead.
     */
    boolean unityShown = false;


    /**
     * Reference size for pixel scaling: sizes are computed as designHeight * n / 720 or / 1280,
     * multiplying first so the integer division does not truncate to zero.
     */
    public int designHeight = 1280;
    public int designWidth = 720;

    /**
     * Latest interstitial; each loadInterstitial call replaces it.
     */
    Interstitial interstitial;

    // false while the cooldown after a shown ad is running
    boolean canShowAd = true;
    /**
     * Running cooldown timer, kept so that starting a new cooldown can cancel the old one.
     */
    CountDownTimer adCooldownTimer = null;

    @Override
    public void onCreate() {

        super.onCreate();
        // Assigned before anything else so getInstance returns this Android-created object.
        instance = this;
        try {
            // Push setup failures are swallowed so they cannot stop app startup.
            OneSignal.startInit(this)
                    .setNotificationOpenedHandler(new NotificationClickHandler())
                    .a()
                    .init();
        } catch (Exception ex) {
        }

        prefs = getSharedPreferences("Pakistani Kahaniya", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Returns the instance stored by onCreate; only when that has not run yet does it construct a
     * GB directly, and such an object has not been through onCreate.
     */
    public static GB getInstance() {

        if (instance == null) {
            instance = new GB();
        }
        return instance;
    }

    private final class NotificationClickHandler implements OneSignal.NotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            try {
                OSNotificationAction.ActionType actionType = result.action.type;

                // Additional data may be absent, so it is checked for null; optString with a null
                // fallback returns null when customkey is missing.
                JSONObject data = result.notification.payload.additionalData;
                if (data != null) {
                    String customKey = data.optString("customkey", null);
                    if (customKey != null)
                        Log.i("OneSignalExample", "customkey set with value: " + customKey);
                }

                if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                    Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Cancelling the previous timer first matters: otherwise an older timer could finish early and
     * set canShowAd back to true while the newer cooldown is still meant to run. The 1-second
     * ticks do nothing; only onFinish after 12 seconds re-enables ads.
     */
    public final void startAdCooldown() {

        try {
            if (adCooldownTimer != null) {
                adCooldownTimer.cancel();
                adCooldownTimer = null;
            }
        } catch (Exception ex) {
        }

        canShowAd = false;
        adCooldownTimer = new CountDownTimer(12000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                canShowAd = true;
            }
        }.start();
    }

    /**
     * nextInt(3) <= 1 accepts 0 and 1 out of 0 to 2, a 2 in 3 chance. On back navigation an
     * interstitial load starts with chance 2/3. Otherwise each branch has chance 1/2, so an
     * interstitial load gets 1/2 × 2/3 = 1/3, a StartApp ad 1/3, and nothing 1/3. While the
     * cooldown runs, nothing happens at all.
     */
    public final void maybeShowAd(Context context, boolean isBackPressed) {

        if (canShowAd) {

            Random rnd = new Random();
            if (isBackPressed) {

                if (rnd.nextInt(3) <= 1) {
                    loadInterstitial(context);
                }
            } else {

                if (rnd.nextInt(2) == 1) {

                    if (rnd.nextInt(3) <= 1) {
                        loadInterstitial(context);
                    }
                } else {

                    if (rnd.nextInt(3) <= 1) {
                        StartAppAd.showAd(context);
                        startAdCooldown();
                    }
                }
            }
        }
    }

    /**
     * Creates a new interstitial for the placement id from resources and starts loading it. The ad
     * is shown from the loaded callback, so display waits for the load to finish. The opened,
     * clicked, closed and error callbacks do nothing, and any exception during setup is swallowed.
     */
    public final void loadInterstitial(Context context) {

        try {

            interstitial = new Interstitial(context, context.getResources().getString(R.string.interstitial_id_appnext));
            // The callback shows the ad it belongs to, even if a newer load has replaced the field.
            final Interstitial loadingInterstitial = interstitial;

            interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String placementID) {

                    try {
                        loadingInterstitial.showAd();
                    } catch (Exception ex) {
                    }

                    // Outside the inner try, so the cooldown starts even if showAd throws.
                    startAdCooldown();
                }
            });

            interstitial.setOnAdOpenedCallback(new OnAdOpened() {
                @Override
                public void adOpened() {
                }
            });

            interstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });

            interstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                }
            });

            interstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                }
            });

            interstitial.loadAd();
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same placement resource as the interstitial. The banner spans the frame's width at
     * its own height, centered horizontally, and is added to the frame before its load starts.
     * Exceptions are printed and not rethrown.
     */
    public static void loadBannerAd(Context context, FrameLayout frameLayout) {

        try {
            BannerView bannerView = new BannerView(context);
            bannerView.setPlacementId(context.getResources().getString(R.string.interstitial_id_appnext));
            bannerView.setBannerSize(BannerSize.BANNER);

            FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            bannerView.setLayoutParams(bannerLayoutParams);

            frameLayout.addView(bannerView);
            bannerView.loadAd(new BannerAdRequest());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
