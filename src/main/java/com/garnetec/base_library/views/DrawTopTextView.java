package com.garnetec.base_library.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with its icon drawn above it (the compound top drawable), centred.
 */
public class DrawTopTextView extends AppCompatTextView {

    public DrawTopTextView(Context context) {
        super(context);
    }

    public DrawTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawTopTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
