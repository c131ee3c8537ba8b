/*
 * Lists the papers of a single course, which is named by the course id extra, and titles the
 * screen with the course name extra. The RecyclerView and adapter are built once in onCreate. The
 * list is requested in onResume, so it reloads every time the screen comes back to the foreground.
 * The callback clears and refills the paperList that the adapter holds, passes the course id to
 * the adapter and refreshes it.
 */
package sx.map.com.ui.study.exercises.activity.brush;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.BrushPaperBean;
import sx.map.com.bean.request.BrushListReqBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.exam.adapter2.BrushPaperAdapter;

public class BrushPaperListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private BrushPaperAdapter adapter;
    private List<BrushPaperBean.BrushVoListBean> paperList = new ArrayList<>();
    private String courseId;

    /**
     * Both keys are filled by BrushCourseListActivity when a course is tapped.
     */
    public static final String EXTRA_COURSE_ID = "key_course_id";
    public static final String EXTRA_COURSE_NAME = "key_course_name";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves courseId null, and it is then sent as-is in every request.
        courseId = getIntent().getStringExtra(EXTRA_COURSE_ID);
        String courseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
        initView();
        setBlackTitle(courseName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brushlist;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list after returning from a paper.
        loadPaperList();
    }

    private void loadPaperList() {
        BrushListReqBean bean = new BrushListReqBean();
        bean.setCourseId(courseId);
        HttpHelper.pullBrushList(mContext, bean, new RSPCallback<BrushPaperBean>(mContext) {
            @Override
            public void onSuccess(BrushPaperBean brushPaperBean) {
                super.onSuccess(brushPaperBean);
                // paperList is cleared and refilled in place because the adapter holds this same
                // instance.
                BrushPaperListActivity.this.paperList.clear();
                BrushPaperListActivity.this.paperList.addAll(brushPaperBean.getBrushVoList());
                // The subject id is set again on each response, before the refresh that uses it.
                adapter .setSubjectId(courseId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
        OverScrollDecoratorHelper.setUpOverScroll(rvList, 0);
        // The adapter gets paperList by reference, so later in-place changes show up after
        // notifyDataSetChanged.
        adapter = new BrushPaperAdapter(mContext,paperList);
        rvList.setAdapter(adapter);
    }
}
