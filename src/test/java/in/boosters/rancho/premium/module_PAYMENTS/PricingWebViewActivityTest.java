package in.boosters.rancho.premium.module_PAYMENTS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.CookieManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.AppTest;

public class PricingWebViewActivityTest extends AppTest {

    @Test
    public void opensTheSubscriptionPageWithTheServersCookie() throws Exception {
        logIn();
        PricingWebViewActivity p = start(PricingWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PricingWebViewActivity.class));
        waitUntil(() -> Shadows.shadowOf(p.webView).getLastLoadedUrl() != null);
        assertEquals("https://app.example/app/subscription", Shadows.shadowOf(p.webView).getLastLoadedUrl());

        // the page the WebView asks for with that cookie is this user's
        HttpURLConnection page = (HttpURLConnection) new URL("https://app.example/app/subscription").openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("https://app.example"));
        try (InputStream in = page.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Test Student: no active plan."));
        }
    }
}
