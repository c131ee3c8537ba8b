/*
 * Shows a vertical list of course search results passed in through the fragment's arguments, and
 * opens a course plan detail screen when a result is tapped. initData reads the "searchCourse"
 * list and builds the adapter around that same list object. Because of that, setCourseData later
 * refills the list in place and notifies the adapter rather than replacing the list. Tapping a
 * result first records its course name in the host activity's search history, then passes the
 * course fields on in a Bundle.
 */
package sx.map.com.fragment.home.searchCourse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.adapter.SearchCourseAdapter;
import sx.map.com.activity.home.SearchCourseActivity;
import sx.map.com.activity.mine.MyCoursePlanDetail;
import sx.map.com.base.BaseFragment;
import sx.map.com.bean.SearchCourseBean;

/**
 * 搜索结果页
 */

public class SearchCourseFragment extends BaseFragment implements SearchCourseAdapter.CourseClickListener {

    @BindView(R.id.recycle_search_course)
    RecyclerView recycleCourse;

    /**
     * Shown in place of the list when a search comes back empty.
     */
    @BindView(R.id.tv_search_empty)
     TextView tvEmpty;
    private SearchCourseAdapter adapter;
    private ArrayList<SearchCourseBean> courses;
    private StringBuffer searchBuffer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_course;
    }

    @Override
    public void initListener() {


    }

    @Override
    public void initData() {
        courses = getArguments().getParcelableArrayList("searchCourse");
        setupList();
    }

    /**
     * 实例化适配器及数据绑定
     */
    private void setupList()
    {
        if(null !=courses){
            recycleCourse.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            adapter = new SearchCourseAdapter(getActivity(),R.layout.fragmet_search_course_recycle_item,courses);
            adapter.setCourseClickListener(this);
            recycleCourse.setAdapter(adapter);
        }
    }
    @Override
    public void setOnClick(SearchCourseBean course) {
        // 保存搜索的关键字到搜索历史
        ((SearchCourseActivity)getActivity()).saveSearchWordsToHistory(course.courseName);

        // 保存要跳转的必要参数
        Bundle bundle = new Bundle();
        bundle.putString("courseId",course.courseId);
        bundle.putInt("type",1);
        bundle.putString("courseTypeId",course.courseTypeId);
        bundle.putString("courseName",course.courseName);
        bundle.putString("professionId",course.professionId);
        MyCoursePlanDetail.startActivity(getActivity(),bundle);

    }

    public void setCourseData(ArrayList<SearchCourseBean> data) {
        // An empty result, or a list that was never set up, hides the list and shows the empty
        // text; the previous items are left in the adapter.
        if(courses != null && !data.isEmpty()) {
            // Clearing and refilling the existing list keeps the adapter pointing at the same
            // object it was built with, so notifyDataSetChanged is enough to redraw.
            courses.clear();
            courses.addAll(data);
            recycleCourse.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            recycleCourse.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
