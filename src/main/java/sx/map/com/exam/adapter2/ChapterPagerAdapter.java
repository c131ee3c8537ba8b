/*
 * Gives a ViewPager one ChapterListFragment page per chapter type of a subject, creating each page
 * lazily and caching it by position. setChapterTypes replaces the subject and the types and
 * empties the cache. Because getItemPosition reports every page as gone, the pager rebuilds all
 * pages once the caller signals a change.
 */
package sx.map.com.exam.adapter2;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.bean.ChapterTypeBean;
import sx.map.com.ui.study.exercises.fragment.ChapterListFragment;

public class ChapterPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Fragments are cached by position; the cache is cleared by setChapterTypes so each position
     * gets a fragment for the current subject and chapter type.
     */
    private SparseArray<ChapterListFragment> fragments = new SparseArray<>();
    private List<ChapterTypeBean> chapterTypes = new ArrayList<>();
    private String subject;
    /**
     * Fixed at construction and passed to every fragment this adapter creates.
     */
    private boolean reciteMode;

    public ChapterPagerAdapter(FragmentManager fm, boolean reciteMode) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
        this.reciteMode = reciteMode;
    }

    /**
     * Returns the cached fragment for this position or creates one; a position past the end of
     * chapterTypes gets a null chapter type.
     */
    public ChapterListFragment getOrCreateFragment(int type) {
        if (fragments.size() > 0 && fragments.get(type) != null) {
            return fragments.get(type);
        }

        ChapterListFragment fragment = ChapterListFragment.newInstance(subject, chapterTypes.size() > type ? chapterTypes.get(type) : null, reciteMode);
        fragments.put(type, fragment);
        return fragment;
    }

    /**
     * Does not notify the pager; the caller must still call notifyDataSetChanged for the new list
     * to show.
     */
    public void setChapterTypes(String subject, List<ChapterTypeBean> chapterTypes) {
        this.subject = subject;
        this.chapterTypes = chapterTypes;
        fragments.clear();
    }

    @Override
    public int getCount() {
        return chapterTypes.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return getOrCreateFragment(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
