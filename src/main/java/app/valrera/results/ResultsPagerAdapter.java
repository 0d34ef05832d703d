/*
 * Supplies five fixed pages to a FragmentPagerAdapter-backed pager, each a ChapterListFragment2
 * created with a different number chosen by its position.
 */
package app.valrera.results;

import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

public class ResultsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem returns null for any position outside 0 to 4, so pageCount must stay at or below 5
     * unless cases are added.
     */
    public int pageCount =5;


    public ResultsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int getCount() {
        return pageCount;
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        Log.i("GETITEM",""+position+"is ");
        // Positions map to the arguments 1, 4, 6, 7 and 5 in that order, so page order does not
        // follow argument order.
        switch (position) {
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
                break;
        }
        return null;
    }


}
