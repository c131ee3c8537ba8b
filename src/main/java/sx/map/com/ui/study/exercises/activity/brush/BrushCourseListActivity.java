/*
 * Lists the courses of the user's current profession for brush practice and opens the paper list
 * of a tapped course. onCreate builds the RecyclerView and adapter first and then requests the
 * courses. The adapter and the network callback share one courseList instance: the callback clears
 * and refills it in place, and notifyDataSetChanged makes the adapter show the new content. A tap
 * on a course starts BrushPaperListActivity with the course id and name as extras.
 */
package sx.map.com.ui.study.exercises.activity.brush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CourseBrushBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.exam.adapter2.CourseAdapter;
import map.com.utils.DensityUtils;
import map.com.utils.DividerItemDecoration;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class BrushCourseListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    @BindView(R.id.rl_isvisitor)
    RelativeLayout nodata;

    private CourseAdapter adapter;
    private List<CourseBrushBean> courseList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The success callback dereferences adapter, so initView must run before the request is
        // made.
        initView();
        loadCourseList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brushlist;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    private void loadCourseList() {
        // The current profession's id is fetched once per creation; there is no reload on resume.
        String professionId = ProfessionManager.getInstance().getCurrentProfession(mContext).getProfessionId();
        HttpHelper.pullBrushCourseList(mContext, professionId, new RSPCallback<CourseBrushBean>(mContext) {
            @Override
            public void onSuccess(List<CourseBrushBean> list) {
                super.onSuccess(list);
                // The list is cleared before the response is checked, so a null or empty response
                // leaves nothing to show and reveals the nodata view; this method never hides that
                // view again.
                BrushCourseListActivity.this.courseList.clear();
                if (list == null || list.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                } else {
                    BrushCourseListActivity.this.courseList.addAll(list);
                    // The adapter is unfrozen only when at least one course arrived.
                    adapter.setFrozen(false);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        OverScrollDecoratorHelper.setUpOverScroll(rvList, 0);
        DividerItemDecoration dividerItem = new DividerItemDecoration(mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        dividerItem.setMargin(DensityUtils.dp2px(mContext, 15.0F), 0);
        rvList.addItemDecoration(dividerItem);
        // courseList is passed by reference, which is why the callback mutates it in place instead
        // of replacing it.
        adapter = new CourseAdapter(mContext, courseList, courseBean -> {
            Intent intent = new Intent(mContext, BrushPaperListActivity.class);
            intent.putExtra(BrushPaperListActivity.EXTRA_COURSE_ID, courseBean.getCourseId());
            intent.putExtra(BrushPaperListActivity.EXTRA_COURSE_NAME, courseBean.getCourseName());
            startActivity(intent);
        });
        rvList.setAdapter(adapter);
    }
}
