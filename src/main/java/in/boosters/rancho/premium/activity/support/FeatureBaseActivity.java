/*
 * Base screen for feature pages. A subclass sets a layout with the expected ids, then calls
 * showFeature, which fills the heading, description and icon from a Feature and records it as
 * viewed in AppPreferences. onCreate sets the status bar colour.
 */
package in.boosters.rancho.premium.activity.support;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.content.model.Feature;
import l.a.a.a.preferences.AppPreferences;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;

public class FeatureBaseActivity extends BaseActivity {

  public TextView headingView;
  public TextView descriptionView;
  public ImageButton backButton;
  public ImageView iconView;

  /**
   * Must run after setContentView, since every lookup here expects these ids in the current
   * layout.
   */
  public void showFeature(Feature feature) {
    headingView = (TextView) findViewById(R.id.tv_heading);
    descriptionView = (TextView) findViewById(R.id.feature_description);
    backButton = (ImageButton) findViewById(R.id.ib_back);
    ConstraintLayout topLayout = (ConstraintLayout) findViewById(R.id.feature_base_top);
    iconView = (ImageView) findViewById(R.id.tc_icon);

    headingView.setText(feature.title);
    // An empty description hides the text view rather than leaving a blank gap.
    if (feature.description.equals("")) {
      descriptionView.setVisibility(View.GONE);
    } else {
      descriptionView.setVisibility(View.VISIBLE);
      descriptionView.setText(feature.description);
    }

    backButton.setOnClickListener(view -> onBackPressed());

    AppPreferences prefs = AppPreferences.getInstance(getBaseContext());
    prefs.markFeatureViewed(getBaseContext(), feature);

    // An icon of 0 keeps whatever image the layout already shows.
    if (feature.icon != 0) {
      iconView.setImageResource(feature.icon);
    }
    if (!feature.hint.equals("")) {
      // The hint is parsed as a colour string such as "#FF5722" and used to tint the icon.
      // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
      iconView.setImageTintList(ColorStateList.valueOf(Color.parseColor(feature.hint)));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Window window = getWindow();

    // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
    // status bar is not translucent, which is why these two flag changes come first.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    // finally change the color
    window.setStatusBarColor(ContextCompat.getColor(this,R.color.my_statusbar_color));

  }
}
