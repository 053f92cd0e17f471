// Stand-in for the Appnext banner: an empty view that loads nothing.
package com.appnext.banners;

import android.content.Context;
import android.view.View;

public class BannerView extends View {

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize size) {
    }

    public void loadAd(BannerAdRequest request) {
    }
}
