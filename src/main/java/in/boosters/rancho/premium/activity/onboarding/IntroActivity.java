/*
 * Shows an onboarding pager of intro slides with a dots indicator, plus a login button that opens
 * LoginSignupActivity and finishes this screen. The adapter reports three pages and creates a new
 * IntroSlideFragment for each position, putting the index into both a field and the fragment's
 * arguments. Each fragment reads the index back in onCreate and inflates the matching slide layout
 * in onCreateView.
 */
package in.boosters.rancho.premium.activity.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import in.boosters.rancho.premium.R;
import in.boosters.rancho.premium.activity.core.BaseActivity;
import in.boosters.rancho.premium.ui.TypeWriterTextView;

public class IntroActivity extends BaseActivity {
    public DotsIndicator dotsIndicator;
    public TextView loginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        dotsIndicator = findViewById(R.id.dots_indicator);

        // Backed by the support fragment manager; the adapter creates the slide fragments on
        // demand as pages are needed.
        IntroPagerAdapter adapter = new IntroPagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // The indicator is attached after setAdapter so it follows this pager and its pages.
        dotsIndicator.setViewPager(pager);

        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener((v) -> {
            startActivity(new Intent(IntroActivity.this, LoginSignupActivity.class));
            // finish() removes the intro from the back stack, so pressing back on the login screen
            // does not return here.
            finish();
        });
    }

    /**
     * Inner adapter; its page count fixes which positions getItem is asked for.
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Number of pages
        @Override
        public int getCount() {
            // With three pages, getItem receives positions 0 to 2.
            return 3;
        }

        // Fragment shown at the given page
        @Override
        public Fragment getItem(int position) {
            // position is also stored as a fragment argument, so a fragment recreated by the
            // system keeps its slide.
            IntroSlideFragment frag = new IntroSlideFragment();
            // Copies position into the fragment's field; a value matching no case leaves the field
            // at 0.
            switch (position) {
                case 0:
                    frag.position = 0;
                    break;
                case 1:
                    frag.position = 1;
                    break;
                case 2:
                    frag.position = 2;
                    break;
                case 3:
                    frag.position = 3;
                    break;
            }
            Bundle args = new Bundle();
            args.putInt("position", frag.position);
            frag.setArguments(args);
            return frag;
        }
    }

    /**
     * Static, so the system can recreate it without an enclosing IntroActivity instance.
     */
    public static class IntroSlideFragment extends Fragment {
        public int position;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // If the "position" key is missing, the current field value is kept.
                position = getArguments().getInt("position", position);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated first so that a position matching no case below still returns the first
            // slide's layout.
            View view =  inflater.inflate(R.layout.fragment_intro_1, container, false);
            TypeWriterTextView title;
            TypeWriterTextView description;
            // Each case replaces the view with its slide's layout and looks up title and
            // description in it.
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.fragment_intro_1, container, false);
                    title = view.findViewById(R.id.title);
                    description = view.findViewById(R.id.description);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.fragment_intro_2, container, false);
                    title = view.findViewById(R.id.title);
                    description = view.findViewById(R.id.description);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.fragment_intro_3, container, false);
                    title = view.findViewById(R.id.title);
                    description = view.findViewById(R.id.description);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.fragment_intro_4, container, false);
                    title = view.findViewById(R.id.title);
                    description = view.findViewById(R.id.description);
                    break;

            }
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
        }
    }
}
