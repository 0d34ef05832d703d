/*
 * Checks that opening a feature screen from the home dashboard shows that feature's heading,
 * description and icon tint, and marks it viewed both in AppPreferences and in the data the server
 * records. The handbooks card leads to ExtraPdfListActivity, whose feature is stored under "id19".
 */
package in.boosters.rancho.premium.activity.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import app.dashboard.HomeFragment;
import in.boosters.rancho.premium.activity.core.MainActivity;
import in.boosters.rancho.premium.module_EXTRA_PDFS.ExtraPdfListActivity;
import l.a.a.a.preferences.AppPreferences;
import testsupport.AppTest;

public class FeatureBaseActivityTest extends AppTest {

    @Test
    public void featureScreenShowsItsFeatureAndMarksItViewed() throws Exception {
        String phone = logIn();
        HomeFragment home = start(MainActivity.class, new Intent()).homeFragment;
        click(home.handbooksCard);
        ExtraPdfListActivity handbooks = follow(home.getActivity(), ExtraPdfListActivity.class);
        assertEquals("Handbooks", handbooks.headingView.getText().toString());
        assertEquals("Quick revision of a Chapter. Be as fast as possible", handbooks.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, handbooks.descriptionView.getVisibility());
        // The icon's tint is compared through the default colour of its tint list.
        assertEquals(Color.parseColor("#574b90"), handbooks.iconView.getImageTintList().getDefaultColor());

        // The viewed flag is already set locally at this point, while the server copy arrives
        // later, hence the wait before its recorded features are read.
        assertTrue(AppPreferences.getInstance(handbooks).isFeatureViewed("id19"));
        waitUntil(() -> server.recorded(phone, "features") != null);
        assertEquals(1, ((JSONObject) server.recorded(phone, "features")).getJSONObject("id19").getInt("viewed"));
    }
}
