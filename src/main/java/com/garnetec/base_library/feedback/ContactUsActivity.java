/*
 * Opens a mail app addressed to the support address from resources when the send button is tapped.
 */
package com.garnetec.base_library.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garnetec.base_library.R;
import com.garnetec.base_library.login.LoginBackActivity;

/**
 * Contact page: the support address and a button that writes to it.
 */
public class ContactUsActivity extends LoginBackActivity {

    @Override
    public int getTitleRes() {
        return R.string.lxwm;
    }

    @Override
    public View getBindRootView() {
        return getLayoutInflater().inflate(R.layout.feedback_activity_contact, null);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        findViewById(R.id.contact_send_btn).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.acc_contact_email)));
            // SENDTO with a mailto URI matches only mail apps. When none is installed,
            // resolveActivity returns null and the tap does nothing instead of throwing.
            if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
        });
    }
}
