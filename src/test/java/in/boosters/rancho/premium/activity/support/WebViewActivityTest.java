/*
 * Checks that the web screen loads the url found in the "BUNDLE" extra. It also checks that
 * leaving by back, or opening with no bundle at all, starts the main screen and finishes the web
 * screen.
 */
package in.boosters.rancho.premium.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.boosters.rancho.premium.activity.core.MainActivity;
import testsupport.AppTest;

public class WebViewActivityTest extends AppTest {

    @Test
    public void loadsTheBundledUrlAndBackGoesHome() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://app.example/post");
        WebViewActivity activity = start(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("BUNDLE", bundle));
        // The shadow records the last url handed to the web view, proving the bundle's value
        // reached it unchanged.
        assertEquals("https://app.example/post", shadowOf(activity.webView).getLastLoadedUrl());

        activity.onBackPressed();
        // Back does not just pop the stack: it starts the main screen explicitly and then
        // finishes.
        assertEquals(MainActivity.class.getName(), nextIntent(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAUrlItGoesHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With no bundle the screen goes home at once instead of loading anything.
        WebViewActivity activity = start(WebViewActivity.class, new Intent(app, WebViewActivity.class));
        assertEquals(MainActivity.class.getName(), nextIntent(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
