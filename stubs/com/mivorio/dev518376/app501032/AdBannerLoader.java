package com.mivorio.dev518376.app501032;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad banner service, which is not rebuilt here: there is no ad network, so no ad
 * is shown and the layout kept for it is hidden.
 */
public final class AdBannerLoader {
    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.AdType type) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
