package com.garnetec.base_library.custom;

import android.os.Bundle;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.base.BaseBackActivity;
import com.garnetec.base_library.custom.fragment.MyCreationFragment;

/**
 * Custom mode when neither product flag is set: no panels to record with, so it plays the saved
 * creations.
 */
public class CustomV1Activity extends BaseBackActivity {

    @Override
    public String getViewTitleStr() {
        return getString(R.string.zcms);
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.custom_v1_activity, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.custom_v1_container, new MyCreationFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        bleManager.sendStopAllBytes();
        super.onDestroy();
    }
}
