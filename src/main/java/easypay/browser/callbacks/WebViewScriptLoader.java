/*
 * Runs a script in a WebView as soon as it is constructed. It joins the functionStart and
 * functionEnd entries of the given map and loads the result as a javascript: URL.
 */
package easypay.browser.callbacks;

import android.app.Activity;
import android.webkit.WebView;

import easypay.appinvoke.actions.EasypayBrowserFragment;

import java.util.Map;

public class WebViewScriptLoader {
    public Map<String, String> scriptParams;
    public WebView webView;
    public WebViewScriptLoader(Activity activity, WebView webView, EasypayBrowserFragment easypayBrowserFragment, Map<String, String> params) {
        this.scriptParams = params;
        this.webView = webView;
        String  functionStart = this.scriptParams.get("functionStart");
        String functionEnd = this.scriptParams.get("functionEnd");
        // A missing key yields null, which string concatenation turns into the text null inside
        // the script.
        String functionBody = functionStart + functionEnd;
        String js = "javascript:" + functionBody;
        this.webView.loadUrl(js);
    }
}
