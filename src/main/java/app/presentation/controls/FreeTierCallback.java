/*
 * Reads the FREE_TIER_EXCEEDED flag from a result map. Only when it is true does it mark the home
 * fragment and refresh that fragment's premium benefits from its root view.
 */
package app.presentation.controls;

import in.boosters.rancho.premium.activity.core.MainActivity;

import java.util.HashMap;

import app.dashboard.HomeFragment;
import app.network.response.ResultCallback;

public class FreeTierCallback implements ResultCallback {
    public final MainActivity activity;

    public FreeTierCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        HashMap<String,Boolean> resultMap = new HashMap<>();
        resultMap = (HashMap<String,Boolean>) result;
        // The map must hold this key, because a missing value fails when unboxed to boolean.
        boolean isPremium = resultMap.get("FREE_TIER_EXCEEDED");
        // A false value leaves the fragment unchanged, and failures are ignored.
        if(isPremium == true){
            HomeFragment homeFragment = activity.homeFragment;
            homeFragment.isPremium = isPremium;
            homeFragment.updatePremiumBenefits(homeFragment.rootView);
        }
    }

    @Override
    public void onFailure(String e) {

    }
}
