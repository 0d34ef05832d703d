/*
 * Starts the strategy guide for level 2 and checks that it lays out one image view per image URL
 * and that the first view gets its image.
 */
package in.boosters.rancho.premium.strategyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;

public class StrategyGuideActivityTest extends AppTest {

    @Test
    public void theGuideShowsTheImagesOfItsLevel() {
        // the 2023 target year of the home screen's dialog
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyGuideActivity.class).putExtra("EXTRA_LEVEL_ID", 2);
        StrategyGuideActivity activity = start(StrategyGuideActivity.class, intent);
        // Level 2 is expected to give ten images; the tenth URL, at index 9, ends in _10.
        assertEquals(10, activity.imageContainer.getChildCount());
        assertEquals("https://media.learning-app.example/strategyguide/L2/strategyL2_10.jpg", activity.imageUrls.get(9));
        ImageView first = (ImageView) activity.imageContainer.getChildAt(0);
        // The image arrives after a load off the main thread, so the looper is idled until the
        // drawable is set. waitUntil gives up after 3000 rounds of about 10 ms each.
        waitUntil(() -> first.getDrawable() != null);
        assertNotNull(first.getDrawable());
    }
}
