package app.core.mp4;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import easypay.appinvoke.actions.GAEventManager;

/**
 * Small view helpers: dp to px, screen width, a stable card colour per name, and the tap effect of
 * option cards.
 */
public class ColorUtils {

    public static final int[] CARD_COLORS = {
            Color.parseColor("#3c6382"), Color.parseColor("#0a3d62"), Color.parseColor("#6a89cc"),
            Color.parseColor("#38ada9"), Color.parseColor("#78e08f"), Color.parseColor("#e58e26"),
            Color.parseColor("#b71540"), Color.parseColor("#8e44ad")
    };

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The same name always gets the same colour. A null name gets the first one.
     */
    public static int getColorForText(String name) {
        return CARD_COLORS[name == null ? 0 : Math.abs(name.hashCode() % CARD_COLORS.length)];
    }

    /**
     * Shrinks the card briefly and springs it back.
     */
    public static void applyClickEffect(Context context, View view) {
        view.animate().scaleX(0.96f).scaleY(0.96f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80)).start();
    }

    public static void logEvent(String event, GAEventManager eventManager) {
        Log.i("AssistAnalytics", event + " " + eventManager.c);
    }
}
