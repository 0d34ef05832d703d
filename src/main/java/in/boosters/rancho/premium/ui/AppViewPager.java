/*
 * A ViewPager whose swiping can be switched off through pagingEnabled, which both touch callbacks
 * check before handing the event to ViewPager.
 */
package in.boosters.rancho.premium.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be disabled
 */
public class AppViewPager extends ViewPager {
    public boolean pagingEnabled = true;

    public AppViewPager(Context context) {
        super(context);
    }

    public AppViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: while paging is off the parent is never consulted, so the pager neither
        // intercepts nor consumes touches and its children still receive them.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
