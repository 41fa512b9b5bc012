package com.alritra.houseads;

import android.app.Application;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Base of the app's Application: the house-ad state shared by the screens, and the Volley queue
 * that the app class provides.
 */
public abstract class AppApplication extends Application {

    /** Whether this launch has shown its house ad. */
    public static boolean adShown;

    /** The picture HouseAdsActivity shows. */
    public static Bitmap myBitmap;

    /**
     * The concrete app class supplies the single Volley queue. The static fields above are shared
     * by every screen and last as long as the process.
     */
    public abstract RequestQueue getRequestQueue();

    public abstract <T> void addToRequestQueue(Request<T> req, String tag);

    public abstract <T> void addToRequestQueue(Request<T> req);

    public abstract void cancelPendingRequests(Object tag);
}
