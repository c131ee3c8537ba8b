/*
 * Shows a list of courses handed over by the caller and returns the one the user taps. The caller
 * starts it for a result with a parcelable list under EXTRA_DATA. initData builds the RecyclerView
 * from that list. onCourseClick puts the chosen course under EXTRA_MAJOR, sets RESULT_OK and
 * finishes. Pressing back leaves the result unset, so the caller gets RESULT_CANCELED.
 */
package sx.map.com.ui.community.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.adapter.CourseAdapter;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.ui.base.BaseActivity;

public class CourseListActivity extends BaseActivity implements CourseAdapter.OnCourseClickListener {

    public static final String EXTRA_DATA = "data";

    public static final String EXTRA_MAJOR = "major";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Request code offered to callers that start this screen for a result.
     */
    public static final int REQUEST_CODE = 4128;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initData() {
        ArrayList<BaseCourseBean> list = getIntent().getParcelableArrayListExtra(EXTRA_DATA);
        // Without the list extra, the RecyclerView gets no layout manager or adapter and the
        // screen stays empty.
        if (list != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
            CourseAdapter adapter = new CourseAdapter(list, this);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickView(View view) {
        onBackPressed();
    }

    @Override
    public void onCourseClick(BaseCourseBean bcb) {
        Intent intent = new Intent();
        // The clicked bean goes back as a Parcelable extra, the same type the incoming list was
        // read as.
        intent.putExtra(EXTRA_MAJOR, bcb);
        setResult(RESULT_OK, intent);
        finish();
    }
}
