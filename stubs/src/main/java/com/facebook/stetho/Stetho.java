// Stand-in for Stetho (Facebook's debug bridge, not served here): there is no DevTools bridge here, so it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
