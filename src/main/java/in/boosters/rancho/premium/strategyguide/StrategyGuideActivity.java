/*
 * Shows a strategy guide as a vertical, scrollable column of images loaded from URLs. onCreate
 * reads a level id from the "EXTRA_LEVEL_ID" extra, fills the URL list, then calls loadImages.
 * loadImages adds one full-width ImageView per URL and lets Glide fetch each image. Level 100 gets
 * a single image, and tapping it opens MainActivity. Level 1 and every other id get the same ten
 * images.
 */
package in.boosters.rancho.premium.strategyguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.bumptech.glide.Glide;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.activity.core.MainActivity;

import java.util.ArrayList;

public class StrategyGuideActivity extends BaseActivity {


    /**
     * Filled in onCreate before loadImages reads it.
     */
    public ArrayList<String> imageUrls;
    /**
     * Must be found in onCreate before loadImages runs, because loadImages adds views to it.
     */
    public LinearLayout imageContainer;
    public ScrollView mainScrollView;
    public int levelId;


    /**
     * levelId stays 0 until onCreate reads the extra.
     */
    public StrategyGuideActivity() {
        imageUrls = new ArrayList<>();
        levelId = 0;
    }

    /**
     * Each call appends views and never clears the container, so calling it twice would show every
     * image twice.
     */
    public final void loadImages(){
        for(int i = 0; i<imageUrls.size(); i++){
            ImageView imageView = new ImageView(this);
            // Full width with wrapped height lets each image keep its own height, so the images
            // stack one after another inside the ScrollView.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutParams);
            // Glide loads the image asynchronously, tied to this activity's lifecycle. The empty
            // view is added now and filled when the download arrives.
            Glide.with(this).load(imageUrls.get(i)).into(imageView);
            imageContainer.addView(imageView);
        }
        if(levelId == 100){
            // The listener sits on the container rather than on each image. It starts MainActivity
            // without finishing this activity, so Back returns here.
            imageContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StrategyGuideActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_guide__l1);

        mainScrollView = findViewById(R.id.mainView);
        // The top padding is the getStatusBarHeight() value in pixels, which moves the first image
        // down by that amount.
        mainScrollView.setPadding(0, getStatusBarHeight(), 0 , 0);

        imageContainer = findViewById(R.id.ll);

        // If the extra is missing, the default 0 falls through to the final else branch.
        levelId = getIntent().getIntExtra("EXTRA_LEVEL_ID", 0);

        // Level 1 loads exactly the same ten URLs as the else branch.
        if(levelId == 1){
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_1.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_2.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_3.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_4.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_5.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_6.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_7.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_8.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_9.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_10.jpg");
            loadImages();
        }else if(levelId == 100){
            // This URL contains literal '+' characters in its path.
            imageUrls.add("https://media.learning-app.example/strategyguide/Guide+200+Question+Formula.jpg");
            loadImages();
        }else{
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_1.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_2.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_3.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_4.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_5.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_6.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_7.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_8.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_9.jpg");
            imageUrls.add("https://media.learning-app.example/strategyguide/L2/strategyL2_10.jpg");
            loadImages();
        }

    }
}
