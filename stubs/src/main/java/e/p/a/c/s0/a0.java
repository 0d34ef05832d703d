// Stand-in for ExoPlayer 2.9's Util: a_4 SDK_INT, e_4 DEVICE_DEBUG_INFO, v() getLooper, x() getNetworkType, D() getUserAgent.
package e.p.a.c.s0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;

public class a0 {
    public static final int a_4 = Build.VERSION.SDK_INT;
    public static final String e_4 = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + a_4;

    public static Looper v() {
        return Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    /**
     * 0 unknown, 1 offline, 2 wifi, 3 another connection.
     */
    public static int x(Context context) {
        if (context == null) {
            return 0;
        }
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 1;
        }
        // Every connected network other than Wi-Fi gives 3, whereas ExoPlayer also tells cellular
        // generations and Ethernet apart.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
    }

    public static String D(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.9.6";
    }
}
