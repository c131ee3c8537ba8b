/*
 * Shows the user's collections in two swipeable tabs, article collections first and dynamic posts
 * second. initData builds both fragments and hands them, with the tab titles, to the
 * SlidingTabLayout, which wires the tabs to the ViewPager.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.mineinfo.fragment.DynamicCollectionFragment;
import sx.map.com.ui.mine.mineinfo.fragment.EssaysCollectionFragment;

public class CollectActivity extends BaseActivity {


    @BindView(R.id.tab_collection)
    SlidingTabLayout tabCollection;
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Titles pair with fragments by index, so the two lists must keep the same length and order.
     */
    private String[] titles = {"文章", "动态"};

    /**
     * Needs no extras; the screen builds its own content.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_collection_activity;
    }

    @Override
    public void initData() {
        EssaysCollectionFragment essaysColla = new EssaysCollectionFragment();
        DynamicCollectionFragment dynamic = new DynamicCollectionFragment();
        fragments.add(essaysColla);
        fragments.add(dynamic);
        // Passes this activity so its fragment manager hosts the pages.
        tabCollection.setViewPager(vpCollection ,titles ,this ,fragments);

    }
}
