/*
 * Shows one complaint ticket and lets the user close or extend it. initData reads the ticket id
 * from the intent and attaches the reply adapter, then loadDetail posts the id to the server. On
 * success, bindDetail fills the text fields, refills the shared reply list and sets the status
 * icon and bottom bar. On failure the error empty view is shown, and retryToLoadData repeats the
 * request. The bottom bar's "solved" button opens a star-rating popup whose submit posts an
 * evaluation and closes the screen. The "complement" button hands the stored detail to
 * ComplaintAppendActivity and closes this screen.
 */
package sx.map.com.ui.mine.complaint;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintDetail;
import sx.map.com.bean.complaint.ComplaintStar;
import sx.map.com.bean.complaint.ComplaintStarSubmit;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.complaint.adapter.ComplaintReplyAdapter;
import sx.map.com.view.ComplaintStarPopup;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 投诉工单详情界面
 */
public class ComplaintOrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.ll_bottom_layout)
    View llBottomLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_top_layout)
    View rlTopLayout;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_obj_content)
    TextView tvObj;
    @BindView(R.id.tv_phone_content)
    TextView tvPhone;
    @BindView(R.id.tv_problem_content)
    TextView tvProblem;
    @BindView(R.id.tv_request_content)
    TextView tvRequest;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Owned by this activity and shared by reference with the adapter; it is cleared and refilled
     * in place, so reassigning it would detach the adapter from later updates.
     */
    private List<ComplaintDetail.ReplyVOListBean> replyList = new ArrayList<>();
    private ComplaintReplyAdapter replyAdapter;
    /**
     * Defaults to 0 when the intent carries no id; the same value is sent in both requests and
     * written back into the loaded detail.
     */
    private int orderId;
    /**
     * Created on the first "solved" click and reused afterwards; a successful evaluation dismisses
     * it.
     */
    private ComplaintStarPopup starDialog;
    /**
     * 接口返回的投诉工单详情
     */
    private ComplaintDetail detail;


    /**
     * A null or empty star list only shows a toast and sends nothing. Otherwise each chosen Star
     * contributes its content string, kept in the popup's order, alongside the star value and the
     * ticket id.
     */
    private void submitEvaluation(int star, List<ComplaintStar.Star> starList) {
        if (starList != null && !starList.isEmpty()) {
            // The loading dialog opened here is closed in the callback's onFinish.
            showLoadDialog();
            ComplaintStarSubmit submit = new ComplaintStarSubmit();
            submit.setId(orderId);
            submit.setStar(star);
            List<String> contentList = new ArrayList<>(starList.size());
            for (ComplaintStar.Star s : starList) {
                contentList.add(s.getContent());
            }
            submit.setContentList(contentList);
            PackOkhttpUtils.postObj2(mContext, "sapp/complain/complainEvaluate", submit, new RSPCallback(mContext, false) {
                @Override
                protected void onFinish() {
                    closeLoadDialog();
                }

                @Override
                public void onSuccess(RSPBean result) {
                    showToastShortTime("评价成功");
                    // Reachable only through the popup's submit listener, so starDialog has
                    // already been created by the time this runs.
                    starDialog.dismiss();
                    finish();
                }
            });
        } else {
            showToastShortTime("请选择评价");
        }
    }

    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent as a string form value; for example, orderId 15 is posted as "id"="15".
        map.put("id", String.valueOf(orderId));
        PackOkhttpUtils.postString(mContext, "sapp/complain/queryComplainDetail", map, new RSPCallback<ComplaintDetail>(mContext, false) {

            @Override
            public void onSuccess(ComplaintDetail result) {
                // The empty or error view is hidden before binding, so a retry that succeeds
                // clears an earlier error state.
                hideEmptyView();
                bindDetail(result);
            }

            @Override
            protected void onFail(RSPBean result) {
                showEmptyView(EmptyView.STATE_ERROR);
            }
        });
    }

    private void bindDetail(ComplaintDetail detail) {
        // A null result is ignored, leaving whatever an earlier load displayed.
        if (detail != null) {
            // Stamps the locally known id onto the object, so ComplaintAppendActivity receives it
            // together with the rest of the detail.
            detail.setId(orderId);
            this.detail = detail;
            replyList.clear();
            if (detail.getReplyVOList() != null) {
                replyList.addAll(detail.getReplyVOList());
            }
            // Must follow the in-place refill, because the adapter reads the same list instance.
            replyAdapter.notifyDataSetChanged();

            // For example, uid "A12" is shown as "投诉编号：A12".
            tvId.setText(String.format("投诉编号：%s", detail.getUid()));
            tvTitle.setText(detail.getComplainTitle());
            tvObj.setText(detail.getObjectContent());
            tvProblem.setText(detail.getQuestionContent());
            tvRequest.setText(detail.getRequirementContent());
            tvPhone.setText(detail.getAppealPhone());

            /*0处理中，1已回复，2已完成*/
            switch (detail.getStatus()) {
                case 0:
                    ivStatus.setImageResource(R.mipmap.icon_processing);
                    llBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ivStatus.setImageResource(R.mipmap.icon_replied);
                    llBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ivStatus.setImageResource(R.mipmap.icon_completed);
                    llBottomLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static entry point; the id stored here is read back in initData under the same key.
     */
    public static void launch(Context context, int orderId) {
        Intent starter = new Intent(context, ComplaintOrderDetailActivity.class);
        starter.putExtra(ComplaintConstants.EXTRA_ORDER_ID, orderId);
        context.startActivity(starter);
    }


    private void showStarDialog() {
        if (starDialog == null) {
            starDialog = new ComplaintStarPopup(mContext);
            starDialog.init();
            // The method reference fits the popup's listener, which supplies the star value and
            // the chosen Star list.
            starDialog.setSubmitListener(this::submitEvaluation);
        }
        starDialog.showWithDim();
    }

    @Override
    public void hideEmptyView() {
        // The empty view's own visibility is set here as well as in the base class handling;
        // showEmptyView mirrors this.
        getEmptyView().setVisibility(View.GONE);
        super.hideEmptyView();
    }

    @Override
    protected void initData() {
        // The id and the adapter must be ready before loadDetail, because the success callback
        // uses both.
        orderId = getIntent().getIntExtra(ComplaintConstants.EXTRA_ORDER_ID, 0);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        replyAdapter = new ComplaintReplyAdapter(mContext, replyList);
        recyclerView.setAdapter(replyAdapter);


        loadDetail();
    }

    @OnClick({R.id.btn_solved, R.id.btn_complement})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_solved:
                showStarDialog();
                break;
            case R.id.btn_complement:
                // Passes the detail stored by the last successful load, then finishes, so
                // returning from the append screen does not land back here.
                ComplaintAppendActivity.start(mContext, detail);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        loadDetail();
    }

    @Override
    public List<View> setVisibleViews() {
        // Gives the base class the top info block and the bottom bar, the two regions this screen
        // lists next to its empty view.
        List<View> views = new ArrayList<>(2);
        views.add(rlTopLayout);
        views.add(llBottomLayout);
        return views;
    }

    @Override
    public void showEmptyView(int errorType) {
        getEmptyView().setVisibility(View.VISIBLE);
        super.showEmptyView(errorType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_order_detail;
    }
}
