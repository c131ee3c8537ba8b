/*
 * Shows the live courses of one profession in a pull-to-refresh list. onViewCreated first attaches
 * the refresh listener, then reads the profession ID from the arguments, wires the adapter to a
 * list owned by the fragment and starts the first load. Each load posts the ID to the course plan
 * endpoint. On success the shared list is refilled in place and the adapter is notified. The
 * optional finish callback is how a pull-to-refresh ends its animation, while the first load
 * passes none.
 */
package sx.map.com.ui.mine.course.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyCourseBean;
import sx.map.com.callback.FinishCallback;
import sx.map.com.utils.JsonUtils;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.course.adapter.LiveCourseAdapter;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 功能:直播网课
 */

public class RealLiveCourseFragment extends BaseFragment {

    /**
     * Argument key written by createArguments. initCourseView reads it back with getSerializable,
     * which works because a String is Serializable.
     */
    public static final String PROFESSION_ID_KEY = "professionId";
    public static final String TAG = RealLiveCourseFragment.class.getSimpleName();

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.my_course_recycle)
    PullableRecyclerView my_course_recycle;
    /**
     * 专业ID
     */
    private String professionId;

    /**
     * 专业名称
     */
    private String professionName;

    //课程集合
    private List<MyCourseBean> courses;
    private LiveCourseAdapter adapter;
    /**
     * Request parameters are reused across loads, so the same key is overwritten each time and the
     * map never holds more than the one ID.
     */
    private HashMap<String, String> params = new HashMap<>();


    /**
     * Builds the arguments this fragment needs, because initCourseView calls getArguments()
     * without a null check and expects this key to be present.
     */
    public static Bundle createArguments(String professionId) {
        Bundle bundle = new Bundle();
        bundle.putString(PROFESSION_ID_KEY, professionId);
        return bundle;
    }

    /**
     * 加载课程数据
     */
    private void loadCourses(final String professionId, final FinishCallback callback) {
        // Replaces the ID from any earlier load rather than adding a second entry.
        params.put("professionId", professionId);
        PackOkhttpUtils.postString(getActivity(), "/sapp/sapp-api/study/getMyCoursePlanList", params, new RSPCallback(getActivity(), true) {
            @Override
            protected void onFinish() {
                // The callback is null on the first load from initCourseView, so only refreshes
                // get a finish notice.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(RSPBean bean) {
                // Clearing and refilling keeps the list instance the adapter holds. If a refresh
                // returns 3 courses after an earlier load of 5, the adapter sees exactly 3.
                courses.clear();
                List<MyCourseBean> myCategorieBeans = JsonUtils.parseList(bean.getData(), MyCourseBean.class);
                courses.addAll(myCategorieBeans);
                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * 初始化View
     */
    private void initCourseView() {
        // Requires arguments from createArguments, because there is no null check as there is in
        // RecordCourseFragment.
        professionId = (String) getArguments().getSerializable(PROFESSION_ID_KEY);
        courses = new ArrayList<>();
        my_course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps this same list, which is why onSuccess mutates it instead of assigning
        // a new one.
        adapter = new LiveCourseAdapter(getActivity(), courses, professionId);
        my_course_recycle.setAdapter(adapter);
        // No callback is passed because there is no refresh animation to stop on the first load.
        loadCourses(professionId, null);
    }


    private void setupRefresh() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // professionId is read when the pull happens, so attaching this listener before
                // initCourseView sets the field is harmless.
                loadCourses(professionId, new FinishCallback() {
                    @Override
                    public void onFinish() {
                        // The view may already be unbound when a slow response finishes, and
                        // unbind nulls this field.
                        if (pull_layout != null)
                            pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefresh();
        initCourseView();
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as RecordCourseFragment, so both fragments bind the same view IDs.
        return R.layout.fragment_my_course_normal;
    }


}
