package com.alritra.houseads.houseadsutils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen helpers for the house ads.
 */
public class Dips {

    /** A large or extra-large screen gets the tablet picture of an ad. */
    public static boolean isTablet(Context context) {
        // Keeps only the size bits. LARGE and XLARGE are the two values above NORMAL.
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
