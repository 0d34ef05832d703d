// Stand-in for BubbleTabBar (com.fxn): a row of tabs from the menu named by app:bubbletab_menuResource; a tap selects the tab and calls the listeners with the item's id.
package com.fxn;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import in.boosters.rancho.premium.R;

import java.util.ArrayList;
import java.util.List;

public class BubbleTabBar extends LinearLayout {
    public final List<e.m.a> listeners = new ArrayList<>();

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleTabBar);
        int menuResource = array.getResourceId(R.styleable.BubbleTabBar_bubbletab_menuResource, 0);
        array.recycle();
        if (menuResource == 0) {
            return;
        }
        PopupMenu popup = new PopupMenu(context, this);
        popup.inflate(menuResource);
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            final int id = item.getItemId();
            TextView tab = new TextView(context);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            tab.setOnClickListener(view -> {
                select(indexOfChild(view));
                for (e.m.a listener : listeners) {
                    listener.a(id);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(0);
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // Unselected tabs are only dimmed to half opacity; the library instead draws an
            // animated bubble behind the selected tab.
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    public void a(e.m.a listener) {
        listeners.add(listener);
    }

    public void setupBubbleTabBar(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }
}
