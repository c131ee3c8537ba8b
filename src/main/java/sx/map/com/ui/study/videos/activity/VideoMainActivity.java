/*
 * Hosts the course home screen with two tabs, all courses and course selection, over a
 * LiveFragment. Tab clicks restyle the tabs, flip isSelectMode and post "0" for the all tab or "1"
 * for the select tab under the set-or-all event. A separate isselect event from EventManager sets
 * the mode and tab style from outside. The subscription made in initData is released in onDestroy.
 */
package sx.map.com.ui.study.videos.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.functions.Consumer;

import sx.map.com.R;
import sx.map.com.utils.EventManager;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.study.videos.fragment.classtable.LiveFragment;

/**
 * 课程首页，在全部课程与选课两个标签之间切换
 */
public class VideoMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.all_course_tv)
    TextView all_course_tv;

    @BindView(R.id.select_course_tv)
    TextView select_course_tv;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    private FlowableProcessor<Boolean> selectSubject;

    private LiveFragment liveFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_index_all_and_select_layout;
    }

    @Override
    public void initData() {
        liveFragment = (LiveFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_live);
       selectSubject = EventManager.getInstance().register("newlive_index_isselect");
        selectSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                // An event of true highlights the select tab and sets isSelectMode false; false
                // highlights the all tab and sets it true.
                isSelectMode = !b;
                updateTabStyle(b);
            }
        });
    }

    @Override
    public void initListener() {
        all_course_tv.setOnClickListener(this);
        select_course_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_course_tv:
                // isSelectMode true means the all tab is the current one, so clicking it again
                // returns without posting.
                if (isSelectMode) {
                    return;
                }
                // isSelectMode is false on this path, so this highlights the all tab before the
                // flag is flipped to true.
                updateTabStyle(isSelectMode);
                isSelectMode = true;
                EventManager.getInstance().post("newlive_index_set_or_all", "0");
                break;
            case R.id.select_course_tv:
                if (!isSelectMode) {
                    return;
                }
                // isSelectMode is true here, so this highlights the select tab; the flag is then
                // set false and "1" is posted.
                updateTabStyle(isSelectMode);
                isSelectMode = false;
                EventManager.getInstance().post("newlive_index_set_or_all", "1");
                break;
            default:
                break;
        }


    }

    /**
     * Starts true, matching the all tab as current; onClick and the isselect event both write it.
     */
    private boolean isSelectMode = true;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        View decorView = window.getDecorView();
        //设置状态栏为黑色字体
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().unregister("newlive_index_isselect", selectSubject);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 刷新tab样式
     */
    private void updateTabStyle(boolean clickFirst) {
        // true styles the select tab as current, with white text on its filled background, and the
        // all tab as plain; false does the reverse.
        if (clickFirst) {
            all_course_tv.setBackgroundResource(R.drawable.all_course_tv_bg_un);
            all_course_tv.setTextColor(getResources().getColor(R.color.color_333333));
            select_course_tv.setBackgroundResource(R.drawable.select_course_tv_bg);
            select_course_tv.setTextColor(getResources().getColor(R.color.color_ffffff));


        } else {
            all_course_tv.setBackgroundResource(R.drawable.all_course_tv_bg);
            all_course_tv.setTextColor(getResources().getColor(R.color.color_ffffff));
            select_course_tv.setBackgroundResource(R.drawable.select_course_tv_bg_un);
            select_course_tv.setTextColor(getResources().getColor(R.color.color_333333));

        }

    }

    private void doNothing() {
    }


}
