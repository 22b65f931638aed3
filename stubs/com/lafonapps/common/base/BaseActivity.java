/*
 * Stand-in for the maker's ad library (com.lafonapps.common), which no registry serves. It shows no
 * ad: a grey placeholder marks the banner's place, and the interstitial does nothing.
 */
package com.lafonapps.common.base;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class BaseActivity extends AppCompatActivity {

    /** Where the banner goes; an activity with a banner overrides this. */
    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup container = getBannerViewContainer();
        if (container != null && container.getChildCount() == 0) {
            TextView placeholder = new TextView(this);
            placeholder.setText("AD");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showInterstitialAd() {
    }
}
