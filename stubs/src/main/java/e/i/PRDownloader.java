// Stand-in for PRDownloader's entry point (initialize).
package e.i;

import android.content.Context;

public class PRDownloader {
    public static f_2 config = new f_2(false, false);

    public static void initialize(Context context, f_2 downloaderConfig) {
        config = downloaderConfig;
    }
}
