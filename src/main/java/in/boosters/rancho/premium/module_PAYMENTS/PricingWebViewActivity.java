/*
 * Opens the subscription web page in a WebView that carries the user's session cookie. If the
 * network is available, it posts an empty JSON body to the cookie endpoint. On success, the
 * returned cookie string is stored, all existing WebView cookies are removed, and only after that
 * removal completes is the new cookie set, cookies enabled, JavaScript turned on and the page
 * loaded. Without a network, or on failure, nothing is loaded and the loading views are left as
 * they are.
 */
package in.boosters.rancho.premium.module_PAYMENTS;

import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import in.boosters.rancho.premium.R;

import app.payment.checkout.PricingWebViewClient;
import app.network.NetworkManager;
import app.network.response.ApiEndpoints;
import app.network.response.CookieHandler;
import app.network.response.OtpSender;
import app.network.response.ResultCallback;

import org.json.JSONObject;

public class PricingWebViewActivity extends AppCompatActivity {
    public WebView webView;
    public LottieAnimationView loadingAnimation;
    public TextView loadingText;
    public String cookies;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricing_web_view);
        webView = findViewById(R.id.webview);
        loadingAnimation = findViewById(R.id.loading);
        loadingText = findViewById(R.id.tv_loading);
        OtpSender sender = OtpSender.getInstance();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                cookies = (String)result;
                // Setting the cookie inside the removal callback orders the steps so the
                // asynchronous removeAllCookies cannot wipe the new cookie.
                CookieManager.getInstance().removeAllCookies(new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
                        Boolean aBoolean = (Boolean) value;
                        Log.i("COOKIEHAI", "Cookie received");
                        CookieManager.getInstance().setCookie("https://app.example", cookies);
                        CookieManager.getInstance().setAcceptCookie(true);
                        // Third-party cookie acceptance is a per-WebView setting, so it is applied
                        // to this webView.
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                        webView.getSettings().setJavaScriptEnabled(true);
                        // The client is set before loadUrl so the first page load already goes
                        // through PricingWebViewClient.
                        webView.setWebViewClient(new PricingWebViewClient(PricingWebViewActivity.this));
                        webView.loadUrl("https://app.example/app/subscription");
                    }
                });
            }

            @Override
            public void onFailure(String error) {

            }
        };
        if(NetworkManager.getInstance(this).isNetworkAvailable()){
            NetworkManager networkManager = NetworkManager.getInstance(this);
            String cookieUrl = ApiEndpoints.COOKIE_URL;
            // 1 = POST
            networkManager.sendAuthorizedRequest(1, "https://app.example/app/users/fetchCookie", new JSONObject(),new CookieHandler(sender,callback));
        }
    }
}
