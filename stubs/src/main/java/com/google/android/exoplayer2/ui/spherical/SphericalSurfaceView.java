// Stand-in for ExoPlayer 2.9's SphericalSurfaceView (a GLSurfaceView: onResume, onPause).
package com.google.android.exoplayer2.ui.spherical;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class SphericalSurfaceView extends GLSurfaceView {
    public SphericalSurfaceView(Context context) {
        super(context);
    }
}
