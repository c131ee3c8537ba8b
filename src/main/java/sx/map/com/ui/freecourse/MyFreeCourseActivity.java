/*
 * Shows the user's free courses in a vertical list loaded from the server. initData wires the
 * RecyclerView to a MyCourseAdapter, and onCreate starts the request whose success callback hands
 * the list to that adapter. The title bar's right button opens ShareImageActivity.
 */
package sx.map.com.ui.freecourse;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyCourseForTimeBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.freecourse.adapter.MyCourseAdapter;

/**
 * 我的免费课程列表
 */
public class MyFreeCourseActivity extends BaseActivity {


    /**
     * Bound by MyFreeCourseActivity_ViewBinding, which writes this field directly, so it cannot be
     * private.
     */
    @BindView(R.id.my_course_recycle)
    RecyclerView my_course_recycle;
    private MyCourseAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_myfreecourse;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFreeCourseList ();
    }
    @Override
    public boolean isShowTitleBar() {
        return true;
    }
    @Override
    protected void onBackClick() {
     onBackPressed();
    }

    @Override
    protected void onRightClick() {
       startActivity(new Intent(mContext, ShareImageActivity.class));
    }

    /**
     * The callback replaces the adapter's data and redraws the whole list; it dereferences
     * adapter, which initData creates.
     */
    private void loadFreeCourseList() {
        HttpHelper.getFreeListForTime(mContext, new RSPCallback<MyCourseForTimeBean>(mContext) {
            @Override
            public void onSuccess(List<MyCourseForTimeBean> courseList) {
                // super.onSuccess runs the base callback's own handling before the list is shown.
                super.onSuccess(courseList);
                adapter.setData(courseList);
                adapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void initData() {
        my_course_recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCourseAdapter(this);
        my_course_recycle.setAdapter(adapter);
    }
}
