/*
 * Shows the chapter practice list for one course. initData reads courseId and professionId from
 * the arguments, sets up a vertical list backed by an ExerciseAdapter over chapterList, and
 * prepares the empty view. Each onResume and each pull-to-refresh sends both ids to the course
 * chapter list endpoint. A successful response replaces the contents of chapterList and installs a
 * fresh adapter. A failure clears the list and picks the empty view's image. onFinish ends the
 * refresh, redraws the list and shows the empty view when the list is empty. showFreezeDialog is
 * the adapter's callback and reuses one notice dialog.
 */
package sx.map.com.fragment.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.ChapterListBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.fragment.exercise.ExerciseAdapter;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class MyCourseDetailPracticeFragment extends BaseFragment implements ExerciseAdapter.ExerciseAdapterListener {

  @BindView(R.id.pull_layout)
  PullToRefreshLayout pull_layout;
  @BindView(R.id.my_course_detail_rc)
  PullableRecyclerView mRcvMycourse;
  @BindView(R.id.no_data_view)
  CommonNoDataView no_data_view;

  /**
   * Both ids stay null when the fragment has no arguments, and loadChapters then puts null values
   * into requestParams.
   */
  private String courseId;
  private String professionId;
  private List<ChapterListBean> chapterList;
  private ExerciseAdapter adapter;
  /**
   * The map is created on first use and reused; each load overwrites the same two keys.
   */
  private HashMap<String, String> requestParams;
  private CommonDialog freezeDialog;
  private boolean firstLoad = true;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_my_course_detail_kind;
  }

  @Override
  public void initData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      courseId = bundle.getString("courseId");
      professionId = bundle.getString("professionId");
    }

    // The same list instance is handed to every adapter, so clearing and refilling it changes what
    // the adapter shows without creating a new list.
    chapterList = new ArrayList<>();
    no_data_view.initData(R.mipmap.practice_record_empty_bg,
        getString(R.string.my_course_detail_practice_no_data_tip));
    mRcvMycourse.setLayoutManager(new LinearLayoutManager(getActivity(),
        LinearLayoutManager.VERTICAL, false));
    adapter = new ExerciseAdapter(getActivity(), chapterList, courseId, professionId, this);
    mRcvMycourse.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume with the loading flag set to false, so the chapters are fetched again
    // whenever the fragment returns to the foreground.
    loadChapters(courseId, false, null);
  }

  @Override
  public void initListener() {
    pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
      @Override
      public void onRefresh(final PullToRefreshLayout layout) {
        // A pull refresh passes true as the loading flag and ends the layout's refresh through
        // refreshFinish in onLoaded.
        loadChapters(courseId, true, new LoadCallback() {
          @Override
          public void onLoaded() {
            if (layout != null) {
              layout.refreshFinish(0);
            }
          }
        });
      }

      // Load-more does nothing; the request carries no page parameter.
      @Override
      public void onLoadMore(final PullToRefreshLayout layout) {

      }
    });
  }

  /**
   * 课程章节练习记录
   */
  private void loadChapters(final String courseId, boolean loading, final LoadCallback callback) {
    if (requestParams == null) {
      requestParams = new HashMap<>();
    }
    // The courseId parameter is sent, not the field; both callers pass the field.
    requestParams.put("professionId", professionId);
    requestParams.put("courseId", courseId);
    ApiClient.request(getActivity(), "/sapp/sapp-api/title/courseChapterList", requestParams,
        new ApiCallback2(getActivity(), loading, false) {
          @Override
          public void onSuccess(SxBean sxBean) {
            chapterList.clear();
            chapterList.addAll(JsonUtils.parseList(sxBean.getData(), ChapterListBean.class));
            // Each success installs a new adapter over the same chapterList. onFinish then
            // notifies whichever adapter the field holds at that moment.
            adapter = new ExerciseAdapter(getActivity(), chapterList, courseId, professionId,
                MyCourseDetailPracticeFragment.this);
            mRcvMycourse.setAdapter(adapter);
          }

          @Override
          protected void onFinish() {
            if (callback != null) {
              callback.onLoaded();
            }
            adapter.notifyDataSetChanged();
            // The binding's unbind sets no_data_view to null, so a response that arrives
            // afterwards must skip it.
            if (no_data_view != null) {
              no_data_view.setVisibility(chapterList.size() == 0 ? View.VISIBLE : View.GONE);
            }
          }

          @Override
          protected void onFailure(SxBean sxBean) {
            // Emptying the list means the size check in onFinish returns zero and the empty view
            // becomes visible.
            chapterList.clear();

            String code = sxBean.getCode();
            // A null or empty code selects the no-network image together with the response text.
            // Any non-empty code, such as "500", selects the normal empty-practice image and tip.
            if (TextUtils.isEmpty(code)) {
              no_data_view.initData(R.mipmap.img_no_net, sxBean.getText());
            } else {
              no_data_view.initData(R.mipmap.practice_record_empty_bg,
                  getString(R.string.my_course_detail_practice_no_data_tip));
            }
          }
        });
  }

  @Override
  public void showFreezeDialog() {
    // The dialog is built on the first call and stored, so later calls only show it again.
    if (freezeDialog == null) {
      CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
      builder.setMessage(getString(R.string.common_freeze_notice)).
          setPositiveButton(getString(R.string.common_sure_i_know),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }).setMessageTextSize(16);
      freezeDialog = builder.create();
    }
    freezeDialog.show();
  }
}
