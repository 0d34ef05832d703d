/*
 * Once a page finishes loading, hides PricingWebViewActivity's loading animation and text and
 * shows its web view.
 */
package app.payment.checkout;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.boosters.rancho.premium.module_PAYMENTS.PricingWebViewActivity;

public class PricingWebViewClient extends WebViewClient {

    public final PricingWebViewActivity host;

    public PricingWebViewClient(PricingWebViewActivity activity) {
        this.host = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        this.host.loadingAnimation.setVisibility(View.GONE);
        this.host.webView.setVisibility(View.VISIBLE);
        this.host.loadingText.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String request) {
        // Returning false lets the WebView load each URL it navigates to itself instead of handing
        // it to another app.
        return false;
    }
}
