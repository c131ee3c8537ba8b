/*
 * Feeds a ViewPager a fixed list of fragments supplied by the caller. getCount and getItem read
 * the list directly, so it must be non-null and pages follow its order. destroyItem only delegates
 * to the superclass.
 */
package sx.map.com.emoji.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class EmojiFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = null;

    public EmojiFragmentPagerAdapter(FragmentManager fm,
                                     List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
