// Stand-in for the edmodo image cropper's CropImageView: only its CropResult (b: d the image's Uri, e the error) is used.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public static class b {
        public final Uri d;
        public final Exception e;

        public b(Uri uri, Exception error) {
            this.d = uri;
            this.e = error;
        }
    }
}
