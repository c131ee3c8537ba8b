/*
 * Shows the current profession's bookable courses and the user's own reservations as two swipeable
 * tabs, each held by a fragment. initData reads the current profession from ProfessionManager and
 * sets the title from it. It packs the profession's level id, profession id and freeze flag into
 * one Bundle that both fragments receive, then wires the tab strip and pager to the shared
 * fragments list. Each fragment gets this activity as its ReserveCallback, so a reserve or cancel
 * made in either list comes back here and reloads tabs with the same profession.
 */
package sx.map.com.ui.mine.bookcourse.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.course.reserve.ReserveCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.bookcourse.fragment.BookCourseListAllFragment;
import sx.map.com.ui.mine.bookcourse.fragment.BookCourseReservedFragment;

@SuppressLint("NonConstantResourceId")
public class BookCourseActivity extends BaseActivity implements ReserveCallback {


    /**
     * Filled by BookCourseActivity_ViewBinding from R.id.tab_message and set back to null on
     * unbind; vpContent is handled the same way.
     */
    @BindView(R.id.tab_message)
    SlidingTabLayout tabIndicator;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private BookCourseListAllFragment listAllFragment;
    private MineProfessionInfoBean professionInfo;
    private BookCourseReservedFragment reservedFragment;
    /**
     * Tab captions, whose order must match the fragments list: index 0 labels the full list and
     * index 1 the reserved list.
     */
    private final String[] tabTitles = {"\u5168\u90e8\u9884\u7ea6\u8bfe", "\u6211\u7684\u9884\u7ea6\u8bfe"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * 报名的课程类型uid
     */
    public static final String levelTypeUidKey = "levelTypeUid";
    /**
     * 专业的uid
     */
    public static final String professionIdKey = "professionId";
    /**
     * 是所处于冻结阶段
     */
    public static final String isFreezeKey = "isFreeze";

    /**
     * Starts the screen with no extras; everything it shows comes from ProfessionManager in
     * initData.
     */
    public static void start(Context con) {
        Intent intent = new Intent(con, BookCourseActivity.class);
        con.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.book_course_activity;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initData() {
        // Title choice: with no professions the title is a fixed text. Otherwise a level name "A"
        // and profession name "B" give "A-B", and an empty level name leaves just "B".
        professionInfo = ProfessionManager.getInstance().getCurrentProfession(mContext);
        if (ProfessionManager.getInstance().getProfessions().isEmpty()) {
            setTitle("暂未报名");
        } else {
            if (!TextUtils.isEmpty(professionInfo.getLevelName())) {
                setTitle(String.format("%s-%s", professionInfo.getLevelName(), professionInfo.getProfessionName()));
            } else {
                setTitle(professionInfo.getProfessionName());
            }
        }


        // 分类ID,专业ID
        String levelId = professionInfo.getLevelId();
        String professionId = professionInfo.getProfessionId();

        // 传入相关参数，创建两个Fragment
        Bundle bundle = new Bundle();
        // The same Bundle instance becomes the arguments of both fragments, so both request with
        // identical ids and freeze flag until reload replaces them.
        bundle.putString(levelTypeUidKey, levelId);
        bundle.putString(professionIdKey, professionId);
        bundle.putBoolean(isFreezeKey, professionInfo.isFreeze());
        listAllFragment = new BookCourseListAllFragment();
        // The listener is handed to each fragment's list adapter, which lets either list report
        // changes to onReserveChanged and onCancelChanged.
        listAllFragment.setListener(this);
        listAllFragment.setArguments(bundle);
        reservedFragment = new BookCourseReservedFragment();
        reservedFragment.setListener(this);
        reservedFragment.setArguments(bundle);

        // 添加到集合，准备填充
        fragments.add(listAllFragment);
        fragments.add(reservedFragment);

        // Tab positions follow the fragments list, so tabTitles[0] sits over listAllFragment and
        // tabTitles[1] over reservedFragment.
        tabIndicator.setViewPager(vpContent, tabTitles, this, fragments);
        FragmentManager fm = this.getSupportFragmentManager();
        // With this behavior only the page on screen is moved to RESUMED, and the other page stays
        // at STARTED.
        FragmentPagerAdapter fpa = new FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
        // With exactly two pages, a limit of 2 keeps both fragments and their views alive while
        // swiping between tabs.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(fpa);


    }

    /**
     * A new reservation refreshes only the reserved tab, reloading it with the profession read in
     * initData.
     */
    @Override
    public void onReserveChanged(int totalCount) {
        if (reservedFragment != null) {
            reservedFragment.reload(professionInfo);
        }
    }

    /**
     * totalCount selects what reloads: 0x11 (17) reloads both tabs, 0x01 (1) reloads only the
     * reserved tab, and any other value reloads nothing.
     */
    @Override
    public void onCancelChanged(int totalCount) {
        if (listAllFragment != null && totalCount == 0x11) {
            reservedFragment.reload(professionInfo);
            listAllFragment.reload(professionInfo);
        }
        if (reservedFragment != null && totalCount == 0x01) {
            reservedFragment.reload(professionInfo);
        }
    }
}
