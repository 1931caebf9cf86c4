package com.garnetec.base_library.home.shop;

import com.garnetec.base_library.R;
import com.garnetec.base_library.web.WebViewActivity;

/**
 * The shop's product pages, opened without extras by the library home.
 */
public class ShopWebActivity extends WebViewActivity {

    @Override
    public void onCreateBefore() {
        getIntent().putExtra("Web_url", getString(R.string.shop_url));
        getIntent().putExtra("Web_title", getString(R.string.cp));
    }
}
