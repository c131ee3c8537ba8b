/*
 * Serves fragments and titles to a ViewPager from lists copied at construction. detachAllFragments
 * finds the fragments the pager added, using FragmentPagerAdapter's tag scheme, and removes them
 * in one immediate transaction.
 */
package map.com.utils;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Fragment} 适配器
 *
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    public TabPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        // Behaviour 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page's fragment
        // is resumed.
        super(fm, 1);
        this.fragmentManager = fm;

        if (fragments != null) { this.fragments.addAll(fragments); }
        if (titles != null) { this.titles.addAll(titles); }
    }

    /**
     * 生成ViewPager中Fragment的tag
     */
    private static String makeFragmentName(int viewId, long id) {
        // This must match FragmentPagerAdapter's own tag format, or detachAllFragments finds
        // nothing.
        return "android:switcher:" + viewId + ":" + id;
    }

    public void detachAllFragments(ViewGroup vg) {
        int size = fragments.size();
        if (!fragments.isEmpty()) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            for (int i = 0; i < size; i++) {
                // getItemId defaults to the position, so with container id 5, page 0's tag is
                // android:switcher:5:0.
                long itemId = getItemId(i);
                String tag = makeFragmentName(vg.getId(), itemId);
                Fragment mFragment = fragmentManager.findFragmentByTag(tag);
                if (mFragment != null) { transaction.remove(mFragment); }
            }
            // Removes the fragments synchronously, even after state is saved. Clearing transaction
            // makes the next call begin a fresh one.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public int getCount() { return fragments.size(); }

    @NonNull
    @Override
    public Fragment getItem(int position) { return fragments.get(position); }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) { return titles.isEmpty() ? null : titles.get(position); }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }
}
