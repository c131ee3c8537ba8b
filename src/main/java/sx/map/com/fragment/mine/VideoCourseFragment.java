/*
 * Shows course video study records and keeps each course's progress up to date. initData creates
 * the list and a VideoCourseAdapter, subscribes to the RxBus key "update_replay_time", and loads
 * the records once. A pull refresh loads them again. Each SliceRecordBean that arrives on the bus
 * sets the study schedule of the course whose number equals the record's id. onDestroy unregisters
 * the same processor under the same key, so registration and unregistration must use matching key
 * and instance.
 */
package sx.map.com.fragment.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.SliceRecordBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.utils.RxBus;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 视频课程学习记录Fragment
 */
public class VideoCourseFragment extends BaseFragment {

  @BindView(R.id.video_course_recycle)
  PullableRecyclerView video_course_recycle;
  @BindView(R.id.no_data_view)
  CommonNoDataView no_data_view;
  @BindView(R.id.pull_layout)
  PullToRefreshLayout pull_layout;
  private List<CoursePlanBean> courses;
  private VideoCourseAdapter adapter;
  private HashMap<String, String> requestParams;

  /**
   * This is the processor returned by registering "update_replay_time". It is kept so that
   * onDestroy can pass the same instance to unregister.
   */
  private io.reactivex.processors.FlowableProcessor<SliceRecordBean> sliceRecordSubject;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_video_course;
  }

  @Override
  public void initData() {
    requestParams = new HashMap<>();
    courses = new ArrayList<>();

    adapter = new VideoCourseAdapter(courses, getActivity());
    video_course_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    video_course_recycle.setAdapter(adapter);

    /** 注册RxBus */
    sliceRecordSubject = RxBus.getDefault()
        .register("update_replay_time");
    // The raw Consumer casts each event to SliceRecordBean, so only that type may be posted on
    // this key.
    sliceRecordSubject.subscribe(new Consumer() {
      @Override
      public void accept(Object sliceRecordBean) throws Exception {
        handleSliceRecord((SliceRecordBean) sliceRecordBean);
      }

      public void handleSliceRecord(SliceRecordBean sliceRecordBean) {
        updateStudySchedule(sliceRecordBean);
      }
    });

    no_data_view.initData(R.mipmap.practice_record_empty_bg,
        getString(R.string.learn_record_no_data_tip));

    // Records are loaded here and on pull refresh only, not in onResume. Progress changes arrive
    // through the bus instead.
    loadCourses(null);
  }

  /**
   * 更新课程学习进度
   */
  private void updateStudySchedule(SliceRecordBean sliceRecordBean) {
    // No update happens before courses are loaded, when the list is empty, or when the event is
    // null.
    if (courses == null || courses.size() == 0 || sliceRecordBean == null) {
      return;
    }
    String courseId = sliceRecordBean.getId();
    for (CoursePlanBean planBean : courses) {
      // The record's id is compared with each course's number. Only the first match is handled,
      // and the loop stops there. For example, an id of "42" updates only the first course whose
      // number is "42".
      if (courseId.equals(planBean.getNumber())) {
        // An empty position leaves the stored schedule unchanged and skips the redraw.
        if (!TextUtils.isEmpty(sliceRecordBean.getCurrentPosition())) {
          planBean.setStudySchedule(sliceRecordBean.getCurrentPosition());
          adapter.notifyDataSetChanged();
        }
        break;
      }
    }
  }

  @Override
  public void initListener() {
    pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout layout) {
        loadCourses(new LoadCallback() {
          @Override
          public void onLoaded() {
            pull_layout.refreshFinish(0);
          }
        });
      }

      @Override
      public void onLoadMore(PullToRefreshLayout layout) {

      }
    });
  }

  private void loadCourses(final LoadCallback callback) {
    // The map is cleared on every load, so the request always carries no parameters.
    requestParams.clear();
    ApiClient.request(getActivity(), "/sapp/sapp-api/study/getCourseVideoStudyRecord", requestParams,
        new ApiCallback2(getActivity(), false) {
          @Override
          public void onSuccess(SxBean response) {
            courses.clear();
            courses.addAll(JsonUtils.parseList(response.getData(), CoursePlanBean.class));
          }

          @Override
          protected void onFinish() {
            if (callback != null) {
              callback.onLoaded();
            }
            adapter.notifyDataSetChanged();
            no_data_view.setVisibility(courses.size() == 0 ? View.VISIBLE : View.GONE);
          }

          @Override
          protected void onFailure(SxBean response) {
            // Clearing the list means the size check in onFinish sees zero and shows the empty
            // view.
            courses.clear();
            String code = response.getCode();
            // A null or empty code shows the no-network image with the response text. Any other
            // code shows the normal empty-record image and tip.
            if (TextUtils.isEmpty(code)) {
              no_data_view.initData(R.mipmap.img_no_net, response.getText());
            } else {
              no_data_view.initData(R.mipmap.practice_record_empty_bg,
                  getString(R.string.learn_record_no_data_tip));
            }
          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregistering with the same key and processor stops progress events from reaching this
    // fragment after it is destroyed.
    RxBus.getDefault().unregister("update_replay_time", sliceRecordSubject);
  }
}
