/*
 * Shows the courses of one profession in a vertical list. start() launches the screen with the
 * profession id and name as intent extras, initViews() reads them back and builds the list and
 * adapter, then loadCourses() posts the id to the server and hands the returned courses to the
 * adapter. The activity owns the courses list and refills it in place on each successful response,
 * so the adapter always receives the same list instance.
 */
package sx.map.com.ui.mine.course.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.bean.study.MyStudyBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.course.adapter.MyCoursesAdapter;
import sx.map.com.utils.DensityUtils;
import sx.map.com.view.GridSpacingDecoration;

public class MyCoursesActivity extends BaseActivity {

    /**
     * Read from the "profession_id" extra; start() only launches the screen when this id is
     * non-empty.
     */
    private String professionId;
    private List<BaseCourseBean> courses = new ArrayList<>();
    private MyCoursesAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_courses;
    }

    @Override
    protected void initViews() {
        super.initViews();
        professionId = getIntent().getStringExtra("profession_id");
        setTitle(getIntent().getStringExtra("profession_name"));
        RecyclerView rvMyCourses = (RecyclerView) findViewById(R.id.rv_my_courses);
        rvMyCourses.setLayoutManager(new LinearLayoutManager(this));
        OverScrollDecoratorHelper.setUpOverScroll(rvMyCourses, 0);
        rvMyCourses.addItemDecoration(new GridSpacingDecoration(this, 1, DensityUtils.dip2px(this,
                15.0F), ContextCompat.getColor(this, R.color.white)));
        // The adapter has to exist before loadCourses() runs, because the success callback calls
        // adapter.setData().
        adapter = new MyCoursesAdapter(this, professionId);
        rvMyCourses.setAdapter(adapter);
        loadCourses();
    }

    /**
     * 加载所有课程信息
     */
    private void loadCourses() {
        HashMap<String, String> map = new HashMap<>();
        map.put("professionId", professionId);
        PackOkhttpUtils.postString(this, "sapp/myStudy/getAllCourse", map, new RSPCallback<MyStudyBean>(this,
                true) {
            @Override
            public void onSuccess(List<MyStudyBean> list) {
                // Clearing before adding makes each response replace the previous contents rather
                // than append to them; MyStudyBean items fit this list because MyStudyBean is
                // assignable to BaseCourseBean.
                courses.clear();
                courses.addAll(list);
                adapter.setData(courses);
            }
        });
    }
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    public static void start(Context context, String professionId, String professionName) {
        // A null or empty id makes this a no-op, so the screen is not opened without a profession
        // to query.
        if (TextUtils.isEmpty(professionId))
            return;
        Intent starter = new Intent(context, MyCoursesActivity.class);
        starter.putExtra("profession_id", professionId);
        starter.putExtra("profession_name", professionName);
        context.startActivity(starter);
    }

}
