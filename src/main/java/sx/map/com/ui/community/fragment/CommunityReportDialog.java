/*
 * Bottom-sheet menu for reporting a community post or user, in one of two modes fixed by the
 * "complaint" argument. In first-level mode it offers unfollow, complaint and blacklist: unfollow
 * and complaint are handed to a listener set by the host, while blacklist posts a request at once.
 * In second-level mode it offers six complaint categories, each posting a request with its
 * category code. A successful request shows a toast, dismisses the sheet and posts an EventBus
 * message carrying the member id. setFollowState must be called before the dialog resumes for the
 * unfollow row to match it.
 */
package sx.map.com.ui.community.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.LoadingView;
import sx.map.com.view.ToastHelper;

/**
 * 动态投诉
 */
public class CommunityReportDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Callbacks for first-level choices; the dialog only dismisses itself after calling them, so
     * any follow-up is left to the host.
     */
    public interface ReportActionListener {
        void onUnfollow();

        void onComplaint();
    }

    // 动态的id
    private String dynamicId;
    // 用户id
    private String memberId;

    // 是否是投诉
    private boolean complaint;

    /**
     * Set by the host through setFollowState; null, empty or "0" hide the unfollow row, and any
     * other value shows it.
     */
    private String followState;

    private ReportActionListener listener;

    /**
     * Bound only in first-level mode; it stays null in second-level mode, which makes
     * updateUnfollowVisibility do nothing there.
     */
    private TextView unfollowView;

    // 1级投诉页面，2级投诉页面
    public static CommunityReportDialog newInstance(boolean complaint, String dynamidId, String memberId) {
        // Arguments go into a Bundle so they survive re-creation of the fragment; onCreate reads
        // them back under the same keys.
        CommunityReportDialog dialog = new CommunityReportDialog();
        Bundle bundle = new Bundle();
        bundle.putString("dynamic_id", dynamidId);
        bundle.putString("member_id", memberId);
        bundle.putBoolean("complaint", complaint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null ids and first-level mode.
        if (getArguments() != null) {
            dynamicId = getArguments().getString("dynamic_id");
            memberId = getArguments().getString("member_id");
            complaint = getArguments().getBoolean("complaint", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.dialog_community_report, container);
        View complaintLayout;
        // Only the group for the current mode gets click listeners and is made visible below; the
        // unfollow row gets its listener later, in updateUnfollowVisibility.
        if (!complaint) {
            complaintLayout = layoutView.findViewById(R.id.layout_complaint_first);
            unfollowView = layoutView.findViewById(R.id.tv_unfollow);
            layoutView.findViewById(R.id.tv_complaint).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_black_list).setOnClickListener(this);
        } else {
            complaintLayout = layoutView.findViewById(R.id.layout_complaint_second);
            layoutView.findViewById(R.id.tv_harassment_ad).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_cheat_info).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_porn_info).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_tort_action).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_political_illegal).setOnClickListener(this);
            layoutView.findViewById(R.id.tv_others).setOnClickListener(this);
        }
        layoutView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        complaintLayout.setVisibility(View.VISIBLE);
        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Evaluated on each resume, so a follow state set after creation but before showing still
        // takes effect.
        updateUnfollowVisibility();
    }

    private void updateUnfollowVisibility() {
        // 取消关注的状态更新
        if (unfollowView != null) {
            // Example: "0" hides the row and removes its listener, while "1" shows it and makes it
            // clickable.
            if (TextUtils.isEmpty(followState) || followState.equals("0")) {
                unfollowView.setVisibility(View.GONE);
                // Clearing the listener keeps a hidden row from ever reaching onUnfollow.
                unfollowView.setOnClickListener(null);
            } else {
                unfollowView.setVisibility(View.VISIBLE);
                unfollowView.setOnClickListener(this);
            }
        }
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    /**
     * 取消关注、投诉事件
     */
    public void setReportListener(ReportActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // design_bottom_sheet is the Material container around the content; making it
                // transparent lets the inflated layout's own background show instead of the
                // default sheet colour.
                View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // The sheet dismisses whether or not a listener is set, so the choice is simply
            // dropped when none is.
            case R.id.tv_unfollow:
                if (!complaint) {
                    if (listener != null) {
                        listener.onUnfollow();
                    }
                }
                dismiss();
                break;
            case R.id.tv_complaint:
                if (!complaint) {
                    if (listener != null) {
                        listener.onComplaint();
                    }
                }
                dismiss();
                break;
            // Blacklist reuses submitComplaint, but the 0 is never sent because complainCategory
            // is only added in second-level mode.
            case R.id.tv_black_list:
                submitComplaint(0);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            // The six category rows map to codes 1 to 6 in this order.
            case R.id.tv_harassment_ad:
                submitComplaint(1);
                break;
            case R.id.tv_cheat_info:
                submitComplaint(2);
                break;
            case R.id.tv_porn_info:
                submitComplaint(3);
                break;
            case R.id.tv_tort_action:
                submitComplaint(4);
                break;
            case R.id.tv_political_illegal:
                submitComplaint(5);
                break;
            case R.id.tv_others:
                submitComplaint(6);
                break;

        }
    }

    // 黑名单和进一步投诉
    private void submitComplaint(int category) {
        HashMap<String, Object> params = new HashMap<>();
        // "type" is 1 when no post id was given and 0 otherwise; for example newInstance(true, "",
        // "m1") sends type 1.
        params.put("type", TextUtils.isEmpty(dynamicId) ? 1 : 0);
        params.put("memberId", memberId);
        params.put("localVersionNo", 58);
        params.put("clientType", 1);
        // Only second-level requests carry the post id and category; a first-level blacklist
        // request sends just type, memberId, localVersionNo and clientType.
        if (complaint) {
            params.put("dynamicId", dynamicId);
            params.put("complainCategory", category);
        }
        // 展示loaddialog
        toggleLoadDialog(true);
        PackOkhttpUtils.postString(getContext(), "community/community-api/follow/complain", params, new RSPCallback(getContext()) {
            @Override
            protected void onFail(RSPBean rspBean) {
                toggleLoadDialog(false);
                ToastHelper.showToast(CommunityReportDialog.this.getContext(), rspBean.getText());

            }

            @Override
            public void onSuccess(RSPBean t) {
                toggleLoadDialog(false);
                // The toast follows the mode: second level reports a submitted complaint, first
                // level (blacklist) reports a successful block.
                String toast = complaint ? "已提交投诉" : "拉黑成功";
                ToastHelper.showToast(CommunityReportDialog.this.getContext(), toast);
                CommunityReportDialog.this.dismiss();
                // Event code 100021 carries the member id so that EventBus subscribers elsewhere
                // can react to the block or complaint.
                EventBus.getDefault().post(new EventMessage<>(100021, memberId));

            }
        });
    }

    /**
     * Does nothing when the fragment is detached or the host activity does not implement
     * LoadingView.
     */
    private void toggleLoadDialog(boolean show) {
        // 展示或关闭loaddialog
        if (getActivity() != null) {
            if (getActivity() instanceof LoadingView) {
                LoadingView loadingView = (LoadingView) getActivity();
                if (show) {
                    loadingView.showLoadDialog();
                } else {
                    loadingView.closeLoadDialog();
                }
            }
        }
    }
}
