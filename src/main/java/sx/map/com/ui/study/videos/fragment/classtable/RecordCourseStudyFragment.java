/*
 * Shows a list of recorded courses in a RecyclerView and reloads it whenever one of two
 * CacheManager channels publishes a value. After the view is created, setUpViews attaches the
 * layout manager and adapter, then observeSettings subscribes to both channels. Each emission sets
 * isShowAll and calls loadCourseRecords with mode 1 when it is true and 2 otherwise. The request
 * callback replaces courseList and the adapter data on success, and in onFinish shows or hides the
 * empty-state view from courseList's size. onDestroy unregisters both processors.
 */
package sx.map.com.ui.study.videos.fragment.classtable;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.request.CourseRecordBean;
import sx.map.com.module.study.course.adapter.CourseRecordAdapter;
import sx.map.com.utils.CacheManager;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.toast.ToastUtils;

/**
 * 描述：新的直播课表-录播课
 */
public class RecordCourseStudyFragment extends BaseFragment {

    public static final String TAG = RecordCourseStudyFragment.class.getSimpleName();

    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.no_data_view)
    CommonNoDataView noDataView;

    private CourseRecordAdapter adapter = new CourseRecordAdapter();

    /**
     * Processor CacheManager returns for the key "newlive_index_set_or_all"; it is kept so it can
     * be unregistered again in observeSettings and onDestroy.
     */
    private FlowableProcessor<String> setOrAllSubject;
    private FlowableProcessor<Boolean> isSelectSubject;
    /**
     * Shared by both subscribers, so whichever channel emitted last decides the mode of the next
     * request.
     */
    private boolean isShowAll = true;

    /**
     * Replaced by each successful response; onFinish reads its size to choose between the list and
     * the empty view.
     */
    List<CourseRecordBean> courseList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_course_study;
    }

    @Override
    public void initData() {

    }

    //订阅
    private void observeSettings() {
        // Unregistering the earlier processors first means a second onViewCreated does not leave
        // the old subscriptions registered with CacheManager.
        if (setOrAllSubject != null) {
            CacheManager.getInstance().unregister("newlive_index_set_or_all", setOrAllSubject);
        }
        if (isSelectSubject != null) {
            CacheManager.getInstance().unregister("newlive_index_isselect", isSelectSubject);
        }
        setOrAllSubject = CacheManager.getInstance().register("newlive_index_set_or_all");//监听是否是全部课表
        setOrAllSubject.subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) {
                // Only the string "0" means show all; any other value selects mode 2, e.g. "1"
                // gives loadCourseRecords(2, "").
                isShowAll = "0".equals(value);
                // The flag is still updated while the fragment is detached, but no request is
                // sent, because the request needs getActivity().
                if (!isAdded()) {
                    return;
                }
                loadCourseRecords(isShowAll ? 1 : 2, "");
            }
        });
        isSelectSubject = CacheManager.getInstance().register("newlive_index_isselect");//监听是否选中
        isSelectSubject.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                // true turns show-all off, so true leads to loadCourseRecords(2, "") and false
                // leads to loadCourseRecords(1, "").
                isShowAll = !value;
                loadCourseRecords(isShowAll ? 1 : 2, "");
            }
        });
    }

    //加载录播课列表
    private void loadCourseRecords(int isShowAll, final String key_word) {
        HttpHelper.courseRecord(getActivity(), isShowAll, key_word, new RSPCallback<CourseRecordBean>(getActivity()) {
            @Override
            protected void onFinish() {
                // noDataView is null once the binding has been cleared, and in that case the
                // callback returns without touching any view.
                if (noDataView == null) {
                    return;
                }
                // Visibility follows whatever courseList holds when onFinish runs; a failed
                // request leaves the previous list in place.
                if (courseList.size() <= 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(List<CourseRecordBean> list) {
                super.onSuccess(list);
                courseList = list;
                adapter.setData(getActivity(), list, key_word);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(RSPBean rsp) {
                super.onFail(rsp);
                // The toast is shown only when both the response and its text are non-null.
                if (null != rsp && null != rsp.getText())
                    ToastUtils.show(RecordCourseStudyFragment.this.context, rsp.getText());
            }
        });
    }

    private void setUpViews() {
        // Needs the bound views, so it runs from onViewCreated before observeSettings can trigger
        // a load.
        noDataView.setNoData(R.mipmap.no_record_course,"暂无录播课程~");
        rvCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCourse.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().unregister("newlive_index_set_or_all",setOrAllSubject);
        CacheManager.getInstance().unregister("newlive_index_isselect",isSelectSubject);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpViews();
        observeSettings();
    }

}
