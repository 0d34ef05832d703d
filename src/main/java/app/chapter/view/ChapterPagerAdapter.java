/*
 * Supplies a fixed five-page pager in which each page is a ChapterListFragment2 built from a
 * different integer argument.
 */
package app.chapter.view;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

public class ChapterPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must stay equal to the number of cases in getItem, since positions past the last case return
     * null.
     */
    private int tabCount = 5;
    public ChapterPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Nullable
    @Override
    public Fragment getItem(int i) {
        Log.i("GETITEM",i+"is ");
        // Positions do not map to arguments in order: position 1 passes 4, and position 4 passes
        // 5.
        switch (i) {
            case 0:
                return ChapterListFragment2.newInstance(1);
            case 1:
                return ChapterListFragment2.newInstance(4);
            case 2:
                return ChapterListFragment2.newInstance(6);
            case 3:
                return ChapterListFragment2.newInstance(7);
            case 4:
                return ChapterListFragment2.newInstance(5);
            default:
                return null;
        }
    }
}
