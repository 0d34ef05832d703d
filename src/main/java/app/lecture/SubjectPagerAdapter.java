/*
 * Supplies a ViewPager with five ChapterListFragment2 pages, one per subject. Page index maps to
 * subject id as follows: 0 to 1, 1 to 4, 2 to 6, 3 to 7 and 4 to 5.
 */
package app.lecture;

import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

public class SubjectPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem has cases only for positions 0 to 4, so this count must stay at 5 or below.
     */
    public int pageCount = 5;

    public SubjectPagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
        Log.i("GETITEM",position + "is ");
        switch (position){
            case 0 :
                return ChapterListFragment2.newInstance(1);
            case 1 :
                return ChapterListFragment2.newInstance(4);
            case 2 :
                return ChapterListFragment2.newInstance(6);
            case 3 :
                return ChapterListFragment2.newInstance(7);
            case 4 :
                return ChapterListFragment2.newInstance(5);
        }
        return null;
    }
}
