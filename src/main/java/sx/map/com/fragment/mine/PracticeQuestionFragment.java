/*
 * Lists the user's exercise records. initData creates the list, the request map and a
 * PracticeQuestionAdapter, and sets the empty view. Every onResume, and every pull-to-refresh,
 * posts the map to the exercise record endpoint. A successful response refills questions. A
 * failure clears the list and chooses the empty view's image based on whether the response code is
 * empty. onFinish ends the refresh, redraws the list and shows or hides the empty view. The
 * adapter calls showFreezeDialog, which builds one dialog on first use and reuses it.
 */
package sx.map.com.fragment.mine;

import android.content.DialogInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.bean.PracticeQuestionBean;
import sx.map.com.bean.SxBean;
import sx.map.com.callback.LoadCallback;
import sx.map.com.net.ApiCallback2;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 做题记录Fragment
 */
public class PracticeQuestionFragment extends BaseFragment
    implements PracticeQuestionAdapter.PracticeQuestionAdapterListener {

  @BindView(R.id.video_course_recycle)
  PullableRecyclerView practice_question_recycle;
  @BindView(R.id.no_data_view)
  CommonNoDataView no_data_view;
  @BindView(R.id.pull_layout)
  PullToRefreshLayout pull_layout;
  private List<PracticeQuestionBean> questions;
  private PracticeQuestionAdapter adapter;
  /**
   * The map is created empty and nothing is ever put into it, so every request sends no
   * parameters.
   */
  private HashMap<String, String> requestParams;
  private CommonDialog freezeDialog;
  /**
   * Controls the loading indicator for the next onResume load. It starts false, and onResume
   * resets it to false after using it.
   */
  private boolean showLoading = false;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_video_course;
  }

  @Override
  public void initData() {
    questions = new ArrayList<>();
    requestParams = new HashMap<>();

    adapter = new PracticeQuestionAdapter(questions, getActivity(), this);
    practice_question_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
    practice_question_recycle.setAdapter(adapter);

    no_data_view.setNoData(R.mipmap.practice_record_empty_bg,
        getString(R.string.learn_record_no_data_tip));
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag is read before it is reset, so a true value affects this one load only.
    loadRecords(null, showLoading);
    showLoading = false;
  }

  @Override
  public void initListener() {
    pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(PullToRefreshLayout layout) {
        loadRecords(new LoadCallback() {
          @Override
          public void onLoaded() {
            // The refresh is finished through the bound pull_layout field rather than the layout
            // argument.
            pull_layout.refreshFinish(0);
          }
        }, true);
      }

      @Override
      public void onLoadMore(PullToRefreshLayout layout) {

      }
    });
  }

  private void loadRecords(final LoadCallback callback, boolean showLoading) {
    ApiClient.request(getActivity(), "/sapp/sapp-api/title/getExercisesRecord", requestParams,
        new ApiCallback2(getActivity(), showLoading, false) {
          @Override
          public void onSuccess(SxBean response) {
            questions.clear();
            questions.addAll(JsonUtils.parseList(response.getData(), PracticeQuestionBean.class));
          }

          @Override
          protected void onFinish() {
            if (callback != null) {
              callback.onLoaded();
            }
            adapter.notifyDataSetChanged();
            // The binding's unbind sets no_data_view to null, so a late response must not touch
            // it.
            if (no_data_view != null) {
              no_data_view.setVisibility(questions.size() == 0 ? View.VISIBLE : View.GONE);
            }
          }

          @Override
          protected void onFailure(SxBean response) {
            // Clearing the list means the size check in onFinish sees zero and shows the empty
            // view.
            questions.clear();
            String code = response.getCode();
            // A null or empty code shows the no-network image with the response text. Any other
            // code shows the normal empty-record image and tip.
            if (TextUtils.isEmpty(code)) {
              no_data_view.setNoData(R.mipmap.img_no_net, response.getText());
            } else {
              no_data_view.setNoData(R.mipmap.practice_record_empty_bg,
                  getString(R.string.learn_record_no_data_tip));
            }
          }
        });
  }

  @Override
  public void showFreezeDialog() {
    // The dialog is created once and kept in freezeDialog; later calls only show it again.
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
