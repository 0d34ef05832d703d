/*
 * Fills the referral screen from a result map: the credit amount, whether the referred-by card
 * shows, the two how-it-works texts, and one chip per referred friend. Map keys are read exactly
 * as written, including MY_REFERED_FREINDS.
 */
package app.presentation.referral;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.core.mp4.ColorUtils;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.engage.ReferalActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.response.ResultCallback;

public class ReferralCallback implements ResultCallback {
    public final ReferalActivity activity;

    public ReferralCallback(ReferalActivity referalActivity) {
        this.activity = referalActivity;
    }

    @Override
    public void onSuccess(Object result) {
        HashMap<String, Object> resultMap = (HashMap<String, Object>) result;
        // Shows "Rs " followed by the string form of CREDITS, for example 50 gives "Rs 50".
        activity.creditsText.setText("Rs " + resultMap.get("CREDITS"));
        // A null or empty REFERRED_BY shows the card. Otherwise the card is hidden and
        // REFERRED_BY_TEXT is displayed.
        if (resultMap.get("REFERRED_BY") == null || resultMap.get("REFERRED_BY").equals("")) {
            activity.referredByCard.setVisibility(View.VISIBLE);
        } else {
            activity.referredByCard.setVisibility(View.GONE);
            activity.referredByText.setText((String) resultMap.get("REFERRED_BY_TEXT"));
        }
        activity.howItWorksText1.setText((String) resultMap.get("HOW_IT_WORKS_1"));
        activity.howItWorksText2.setText((String) resultMap.get("HOW_IT_WORKS_2"));
        ArrayList<String> referredFriendsList = new ArrayList<>();
        // The list must be present, since size() is called on it right after.
        referredFriendsList = (ArrayList<String>) resultMap.get("MY_REFERED_FREINDS");
        if (referredFriendsList.size() == 0) {
            activity.yourReferredFriendsCard.setVisibility(View.GONE);
        } else {
            // Each chip is added at index i, so chips keep list order. The group is not cleared
            // first, so a second successful call adds the same names again.
            for (int i = 0; i < referredFriendsList.size(); i++) {
                Chip dynamicChip = new Chip(activity.context);
                dynamicChip.setText(referredFriendsList.get(i));
                dynamicChip.setClickable(true);
                dynamicChip.setCheckedIconVisible(false);
                dynamicChip.setTextAppearanceResource(R.style.AppTheme_ChipTextStyle);

                dynamicChip.setChipStrokeColor(ColorStateList.valueOf(activity.getResources().getColor(R.color.chip_stroke_color_state_list)));
                // This width is overwritten two lines down by the value from ColorUtils.dpToPx, which is the
                // one that takes effect.
                dynamicChip.setChipStrokeWidth(1);

                dynamicChip.setChipStrokeWidth(ColorUtils.dpToPx(activity.context, 1));
                // Clearing the ripple and using a transparent ripple resource leaves no visible
                // press ripple.
                dynamicChip.setRippleColor(null);
                dynamicChip.setRippleColorResource(android.R.color.transparent);
                dynamicChip.setChipBackgroundColorResource(R.color.bg_chip_state_list);
                activity.referredFriendsGroup.addView(dynamicChip, i, new ChipGroup.LayoutParams(ChipGroup.LayoutParams.WRAP_CONTENT, ChipGroup.LayoutParams.WRAP_CONTENT));

            }
            activity.yourReferredFriendsCard.setVisibility(View.VISIBLE);
        }
        // Logs the whole result at info level under tag RESULTARE.
        Log.i("RESULTARE", result.toString());
    }

    @Override
    public void onFailure(String e) {

    }
}
