package com.garnetec.base_library.kegel.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTools {

    /**
     * Today's date, as stored with a creation.
     */
    public static String getDataStr() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Seconds as a count-down text, mm:ss.
     */
    public static String getCountTimeByLong(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
