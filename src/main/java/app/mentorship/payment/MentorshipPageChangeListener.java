/*
 * ViewPager page-change listener whose constructor ignores the activity it receives and whose
 * three callbacks have empty bodies, so page scrolls and selections trigger nothing.
 */
package app.mentorship.payment;

import androidx.viewpager.widget.ViewPager;

import in.boosters.rancho.premium.module_MENTOR.MentorshipActivity;

public class MentorshipPageChangeListener implements ViewPager.OnPageChangeListener {

    public MentorshipPageChangeListener(MentorshipActivity activity) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPx) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int i) {

    }
}
