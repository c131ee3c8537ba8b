/*
 * Hosts a LiveFragment under two tabs, all courses and selected courses, and keeps the tabs' look
 * in step with other screens over RxBus. A tap on a tab restyles both tabs and publishes "0" or
 * "1" under newlive_index_set_or_all. In the other direction, Boolean values that arrive under
 * newlive_index_isselect restyle the tabs without publishing anything. Both paths update
 * allCourseSelected, and the subscription made in initData is released in onDestroy.
 */
package sx.map.com.ui.study.videos.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.fragment.classtable.LiveFragment;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.RxBus;

@SuppressLint("NonConstantResourceId")
public class StudyScheduleActivity extends BaseActivity implements View.OnClickListener {

    private io.reactivex.disposables.Disposable subscription;
    /**
     * Records which tab is styled as selected. It starts false, and onClick uses it so that only a
     * tap that changes the tab has any effect.
     */
    private boolean allCourseSelected = false;

    @BindView(R.id.all_course_tv)
    TextView all_course_tv;
    @BindView(R.id.select_course_tv)
    TextView select_course_tv;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_schedule;
    }

    private void updateTabStyle(boolean isAll) {
        // One dp in pixels serves as the outline width, and four times that value as the corner
        // radius.
        int radius = DensityUtils.dp2px(this, 1.0F);
        all_course_tv.setTextColor(ContextCompat.getColor(this, isAll ? R.color.yellow : R.color.black));
        select_course_tv.setTextColor(ContextCompat.getColor(this, isAll ? R.color.black : R.color.yellow));

        // The chosen tab gets a solid black fill and yellow text, and the other gets a black
        // outline and black text. Each tab keeps the same corner array in both branches, so only
        // the fill and the outline swap.
        if (isAll) {
            ShapeBackgroundUtils.setSolidRadiiBackground(all_course_tv, Color.BLACK, new float[]{0, radius * 4, radius * 4, 0});
            ShapeBackgroundUtils.setStrokeRadiiBackground(select_course_tv, Color.BLACK, radius, new float[]{radius * 4, 0, 0, radius * 4});

        } else {
            ShapeBackgroundUtils.setSolidRadiiBackground(select_course_tv, Color.BLACK, new float[]{radius * 4, 0, 0, radius * 4});
            ShapeBackgroundUtils.setStrokeRadiiBackground(all_course_tv, Color.BLACK, radius, new float[]{0, radius * 4, radius * 4, 0});
        }

        allCourseSelected = isAll;
    }

    public void showLiveFragment() {
        // A LiveFragment restored into the fragment_live container is kept, so recreating the
        // activity does not stack a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_live) != null) {
            return;
        }
        LiveFragment liveFragment = new LiveFragment();
        FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
        supportFragmentManager.add(R.id.fragment_live, liveFragment);
        supportFragmentManager.commit();
    }

    private io.reactivex.processors.FlowableProcessor<Boolean> liveIndexSubject;

    @Override
    public void initData() {

        liveIndexSubject = RxBus.getInstance().subscribe("newlive_index_isselect");
        subscription = liveIndexSubject
                .subscribe(
                        type -> updateTabStyle(!type)
                );

        showLiveFragment();
    }

    @Override
    public void initListener() {

        all_course_tv.setOnClickListener(this);
        select_course_tv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.all_course_tv:
                // Acts only while the other tab is selected, so repeated taps publish nothing.
                // While allCourseSelected is still false, as it is at start, a tap here styles
                // this tab and publishes "0".
                if (!allCourseSelected) {
                    updateTabStyle(true);
                    RxBus.getInstance().publish("newlive_index_set_or_all", "0");
                }

                break;
            case R.id.select_course_tv:
                // Mirrors the branch above and publishes "1". While allCourseSelected is still
                // false from the start, a tap here changes nothing.
                if (allCourseSelected) {
                    updateTabStyle(false);
                    RxBus.getInstance().publish("newlive_index_set_or_all", "1");
                }

                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this screen's processor from the RxBus key, then disposes the subscription. The
        // null check covers a destroy that comes before initData has set it.
        RxBus.getInstance().unsubscribe("newlive_index_isselect", liveIndexSubject);

        if (subscription != null)
            subscription.dispose();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
