/*
 * Shows courses whose names contain the current search keyword. The full course list is fetched
 * from the server into courseList and then filtered locally on each keyword change, so typing does
 * not send new requests. The keyword is remembered, so a filter requested before the view exists
 * or before the data arrives is applied when the request succeeds. An empty result or a failed
 * request shows the empty state.
 */
package sx.map.com.ui.home.search.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.search.adapter.SearchCourseAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.emptyview.EmptyView;

/**
 *  课程搜索界面
 */
@SuppressLint("NonConstantResourceId")
public class SearchCourseFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
  RecyclerView recycleCourse;
  private SearchCourseAdapter adapter;
  /**
   * Holds every course from the last successful request. Filtering copies matches into a new list
   * and leaves this one unchanged.
   */
  private final List<BaseCourseBean> courseList = new ArrayList<>();
  private String keyword;

  @Override
  public int getLayoutId2() {
    return R.layout.fragment_search_course;
  }

  @Override
  public void initViews2() {
    recycleCourse.setLayoutManager(new LinearLayoutManager(mContext));
    recycleCourse.setHasFixedSize(true);
    adapter = new SearchCourseAdapter(getContext());
    recycleCourse.setAdapter(adapter);
    // Before any filter runs, the adapter is given the unfiltered list itself.
    adapter.setCourses(courseList);
  }

    @Override
    protected void loadData() {
        showEmptyView(EmptyView.STATE_LOADING);
        loadCourses();
    }

    @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public List<View> setVisibleViews() {
    return Collections.singletonList(recycleCourse);
  }

  private void loadCourses() {
    // The request is posted with no parameters, the server returns all courses, and matching
    // happens on the client.
    PackOkhttpUtils.postString(mContext, "sapp/search/getAllCourse", new HashMap<>(), new RSPCallback<BaseCourseBean>(mContext) {
      @Override
      public void onSuccess(List<BaseCourseBean> courses) {
        courseList.clear();
        // 本地缓存课程
        if (courses != null) {
          courseList.addAll(courses);
        }
        // Re-applies the stored keyword, which may still be null if no search has been made yet;
        // in that case the empty view is simply hidden.
        filterByKeyword(keyword);
      }

      @Override
      protected void onFail(RSPBean rspBean) {
          showEmptyView(EmptyView.STATE_EMPTY);
      }
    });
  }

  public void filterByKeyword(String key) {
    // A null or empty key hides the empty view without changing the list or the stored keyword.
    if (TextUtils.isEmpty(key)) {
      hideEmptyView();
      return;
    }
    keyword = key;
    // Without a view, only the keyword is kept, and loadCourses applies it later.
    if (recycleCourse == null) return;
    if (!courseList.isEmpty()) {
      List<BaseCourseBean> courses = filterCourses(key);
      adapter.setCourses(courses);
      if (courses.isEmpty()) {
        showEmptyView(EmptyView.STATE_EMPTY);
      } else {
        hideEmptyView();
      }
    } else {
      // With no cached courses, every keyword yields the empty state.
      showEmptyView(EmptyView.STATE_EMPTY);
    }
  }

  private List<BaseCourseBean> filterCourses(String key) {
    List<BaseCourseBean> courses = new ArrayList<>();
    for (BaseCourseBean course : courseList) {
      // Matching is a case-sensitive substring test: with the names "Advanced Math" and "Linear
      // Algebra", the key "Math" keeps only the first and "math" keeps neither.
      if (course.getCourseName().contains(key) ) {
        courses.add(course);
      }
    }
    return courses;
  }
}
