/*
 * Builds the heat screen in code: an AutoGifView and a HeatView are created for this activity and
 * appended to heat_layout.
 */
package com.garnetec.base_library.heat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garnetec.base_library.R;
import com.garnetec.base_library.auto.modes.heat.HeatView;
import com.garnetec.base_library.auto.modes.views.gifview.AutoGifView;
import com.garnetec.base_library.base.BaseBackActivity;

/**
 * Heat mode: the device header and the heat toggle.
 */
public class HeatActivity extends BaseBackActivity {

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.heat_activity, null);
    }

    @Override
    public String getViewTitleStr() {
        return getString(R.string.jrms);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        LinearLayout heatLayout = findViewById(R.id.heat_layout);
        // The order of these addView calls sets the order in which the two views appear in
        // heat_layout.
        heatLayout.addView(new AutoGifView(this));
        heatLayout.addView(new HeatView(this));
    }
}
