package app.main.core.base.chapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chapters.ChapterListFragment2;

/**
 * The subject pager of app.chapter.view, in the same order (subjects 1, 4, 6, 7, 5), with
 * app.chapters.ChapterListFragment2 pages.
 */
public class ChapterPagerAdapter extends app.chapter.view.ChapterPagerAdapter {

    public static final int[] SUBJECTS = {1, 4, 6, 7, 5};

    public ChapterPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return ChapterListFragment2.newInstance(SUBJECTS[i]);
    }
}
