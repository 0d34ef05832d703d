/*
 * Opens a single web page whose address is the "url" string inside the "BUNDLE" extra of the
 * launching intent. When the page finishes loading, the progress bar is hidden and the WebView
 * shown. Leaving the screen returns to MainActivity.
 */
package in.boosters.rancho.premium.activity.support;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.MainActivity;

public class WebViewActivity extends AppCompatActivity {
    public String url = "";
     public WebView webView;
     public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.wb);
        progressBar = findViewById(R.id.loading);

        Log.i("NOTIFICATIONTESTING", "Opening WebviewActivity");

        if (getIntent() != null && getIntent().getExtras() != null) {
              // Expects the extras to hold a bundle under "BUNDLE". If that bundle is absent,
              // getBundleExtra returns null and this call throws.
              url = getIntent().getBundleExtra("BUNDLE").getString("url");
        } else {
            // With no extras, the activity heads back to MainActivity through the onBackPressed
            // override below.
            onBackPressed();
        }
        webView.loadUrl(url);
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return true; // links are not followed inside the WebView
                        }
                        @Override
                        public void onPageFinished(WebView view, final String url) {
                            // Both visibilities switch when a load finishes, so the spinner covers
                            // the page until the first load completes.
                            progressBar.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            }
                    });


    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and finishes this screen, rather than returning to
        // whatever screen opened it.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
