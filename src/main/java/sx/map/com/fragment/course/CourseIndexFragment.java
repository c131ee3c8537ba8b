/*
 * Course home screen: a ViewPager holding a NewLiveReplayFragment, a NewLiveFragment and a
 * KnowledgeSliceFragment, with an SXViewPagerIndicator tied to it. All setup happens in
 * initListener, which builds the page list, wraps it in an adapter on the child fragment manager
 * and opens on the middle page; it dereferences the bound views, so they must already be bound.
 */
package sx.map.com.fragment.course;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.videos.fragment.classtable.KnowledgeSliceFragment;
import sx.map.com.view.SXViewPagerIndicator;

/**
 * 课程首页模块
 */

public class CourseIndexFragment extends BaseFragment {

    @BindView(R.id.course_index_page)
    ViewPager course_index_page;
    @BindView(R.id.course_ic)
    SXViewPagerIndicator course_ic;

    private List<Fragment> fragments;
    private FragmentStatePagerAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private NewLiveFragment liveFragment;
    private NewLiveReplayFragment liveReplayFragment;
    private KnowledgeSliceFragment knowledgeSliceFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_index_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        fragments = new ArrayList<>();
        liveFragment = new NewLiveFragment();
        liveReplayFragment = new NewLiveReplayFragment();
        knowledgeSliceFragment = new KnowledgeSliceFragment();
        // Insertion order fixes the page positions: 0 replay, 1 live, 2 knowledge slice.
        fragments.add(liveReplayFragment);
        fragments.add(liveFragment);
        fragments.add(knowledgeSliceFragment);
        // The child manager is used because these pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        initAdapter();
        course_index_page.setAdapter(pagerAdapter);
        // Position 1 is liveFragment, so it shows first.
        course_index_page.setCurrentItem(1);
        // With three pages, a limit of 3 keeps all of them attached whichever page is current.
        course_index_page.setOffscreenPageLimit(3);
        course_ic.setWeight(3);
        course_ic.setVp(course_index_page);
    }

    private void initAdapter() {
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the already-built instances from the list instead of creating new
                // ones.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }
}
