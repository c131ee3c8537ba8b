/*
 * Shows two collection lists, essays and dynamics, as pages of a ViewPager that a two-button
 * RadioGroup switches. initViews builds the page list and the adapter. initListener then links the
 * two controls both ways: a checked button moves the pager, and a page change updates the buttons'
 * selected state and the group's checked button.
 */
package sx.map.com.ui.mine.mineinfo.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;

public class CollectFragment extends BaseFragment
{
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.rb_left_btn) RadioButton rbLeft;
    @BindView(R.id.rb_right_btn) RadioButton rbRight;
    @BindView(R.id.rg_selector) RadioGroup rgSelector;
    @BindView(R.id.vp_collection) ViewPager vpCollection;

    @Override
    public int getLayoutId()
    {
        return R.layout.mine_collection_fragment;
    }

    @Override
    public void initViews()
    {
        // The page listener is added later, in initListener, so the starting page 0 gets its
        // selected state here.
        rbLeft.setSelected(true);

        // Clearing first keeps the list at two pages if initViews runs again; without it getCount
        // would grow to four while the old fragments stayed at the front.
        fragments.clear();
        EssaysCollectionFragment essaysCollectionFragment = new EssaysCollectionFragment();
        DynamicCollectionFragment dynamicCollectionFragment = new DynamicCollectionFragment();
        fragments.add(essaysCollectionFragment);
        fragments.add(dynamicCollectionFragment);
        // behavior 1: only the current page's fragment is resumed
        vpCollection.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1)
        {
            @Override public int getCount()
            {
                return fragments.size();
            }

            @NonNull @Override public Fragment getItem(int position)
            {
                return fragments.get(position);
            }
        });
    }

    @Override
    public void initListener()
    {
        super.initListener();
        // Only the left button maps to page 0; any other id, including -1 when the group has no
        // checked button, selects page 1.
        rgSelector.setOnCheckedChangeListener((group, checkedId) -> vpCollection.setCurrentItem(checkedId == R.id.rb_left_btn ? 0 : 1));
        vpCollection.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override public void onPageSelected(int position)
            {
                // Keeps the selected and checked states in step when the page changes by swipe as
                // well as by tap.
                rbLeft.setSelected(position == 0);
                rbRight.setSelected(position == 1);
                rgSelector.check(position == 0 ? R.id.rb_left_btn : R.id.rb_right_btn);
            }

            @Override public void onPageScrollStateChanged(int state)
            {

            }
        });
    }
}
