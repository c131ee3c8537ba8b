/*
 * Shows either class reminders or general notices, chosen by the noticeType extra that start puts
 * in the intent: "0" selects the reminder layout and title, and any other value selects the notice
 * layout. initData first builds the adapter over the shared notices list. If a type was given, it
 * then loads up to 60 records from the push history endpoint using the stored token. The response
 * replaces notices and toggles BaseActivity's empty view. Tapping an item routes to refund status,
 * the complaint page or a web view according to the bean's flags, and retryToLoadData repeats the
 * same request.
 */
package sx.map.com.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.NoticeBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.mine.complaint.ComplaintActivity;
import sx.map.com.ui.mine.refund.RefundStatusHelper;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.HtmlUtils;
import map.com.utils.SharedPrefsUtils;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.notice_sx_rcv)
    RecyclerView mNoticeRcv;
    private String noticeType;
    private final List<NoticeBean> notices = new ArrayList<>();
    BaseRecyclerAdapter<NoticeBean> adapter;

    //加载通知
    private void loadNotices() {
        // Without a stored token the method returns before showing the loading dialog, so nothing
        // on screen changes.
        String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoadDialog();
        HashMap<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("noticeType", noticeType);
        // The list never pages: there is one request, for page 1 with a size of 60.
        param.put("pageNo", "1");
        param.put("pageSize", "60");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/push/getHistoryPushRecord", param, new RSPCallback<NoticeBean>(this) {
            @Override
            protected void onFail(RSPBean rspBean) {
                closeLoadDialog();
                // Only a 404 code switches to the error state; other failures just close the
                // dialog and keep whatever the list already showed.
                if ("404".equals(rspBean.getCode())) {
                    showEmptyView(EmptyView.STATE_ERROR);
                }
            }

            @Override
            public void onSuccess(List<NoticeBean> data) {
                closeLoadDialog();
                // Replaces rather than appends, so a retry doesn't duplicate entries; a null
                // response is treated as empty.
                notices.clear();
                if (data != null) {
                    notices.addAll(data);
                }
                if (notices.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //初始化列表
    private void setupAdapter() {
        mNoticeRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OverScrollDecoratorHelper.setUpOverScroll(mNoticeRcv, 0);
        if ("0".equals(noticeType)) {
            //上课提醒
            adapter = new BaseRecyclerAdapter<NoticeBean>(getApplicationContext(), R.layout.message_class_notice_item, notices) {
                @Override
                public void convert(BaseViewHolder baseViewHolder, NoticeBean noticeBean) {
                    baseViewHolder.setText2(R.id.notice_time, noticeBean.pushTime);
                    // The plain-text result is written back into the bean, so the NoticeBean later
                    // passed to NoticeWebViewActivity carries the converted content, and rebinding
                    // the row converts the already-converted text again.
                    noticeBean.content = HtmlUtils.htmlToPlainText(noticeBean.content);
                    baseViewHolder.setText2(R.id.notice_content, noticeBean.content);
                    View view = baseViewHolder.getView(R.id.notice);
                    view.setOnClickListener(v -> handleItemClick(noticeBean));
                }
            };
        } else {
            //通知公告
            adapter = new BaseRecyclerAdapter<NoticeBean>(getApplicationContext(), R.layout.message_notice_item, notices) {

                @Override
                public void convert(BaseViewHolder baseViewHolder, NoticeBean noticeBean) {
                    baseViewHolder.setText2(R.id.notice_time, noticeBean.pushTime);
                    baseViewHolder.setText2(R.id.notice_title, noticeBean.title);
                    noticeBean.content = HtmlUtils.htmlToPlainText(noticeBean.content);
                    TextView contentText = (TextView) baseViewHolder.getView(R.id.notice_content);
                    contentText.setText(noticeBean.content);
                    // Posted so it runs after the TextView has laid out the new text; before
                    // layout, getLineCount and getLayout do not reflect it.
                    contentText.post(() -> {
                        if (contentText.getLineCount() > 2) {
                            int lineIndex1 = contentText.getLayout().getLineEnd(0);
                            int lineIndedx2 = contentText.getLayout().getLineEnd(1);
                            String text;
                            if (lineIndedx2 >= lineIndex1) {
                                text = contentText.getText().subSequence(0, lineIndex1 + lineIndedx2 - lineIndex1 - 3) + "…";
                            } else {
                                text = contentText.getText().subSequence(0, lineIndex1 + lineIndedx2 - lineIndex1) + "…";
                            }
                            contentText.setText(text);
                        }
                    });
                    View view = baseViewHolder.getView(R.id.notice);
                    view.setOnClickListener(v -> handleItemClick(noticeBean));
                }
            };
        }

        mNoticeRcv.setAdapter(adapter);
    }

    //点击消息
    private void handleItemClick(NoticeBean noticeBean) {
        // Refund takes precedence over complaint, and anything that is neither opens the web view
        // with the whole bean as an extra.
        if (noticeBean.isRefund()) {
            openRefund();
        } else if (noticeBean.isComplaint()) {
            ComplaintActivity.start(mContext);
        } else {
            Intent intent = new Intent(this, NoticeWebViewActivity.class);
            intent.putExtra("noticeBean", noticeBean);
            startActivity(intent);
        }
    }

    //打开退款中心
    private void openRefund() {
        RefundStatusHelper refundStatusHelper = new RefundStatusHelper();
        refundStatusHelper.checkRefundState(null, mContext, true);
    }

    public static void start(Context context, String noticeType) {
        Intent intent = new Intent(context, NoticeActivity.class);
        intent.putExtra("noticeType", noticeType);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        noticeType = getIntent().getStringExtra("noticeType");
        // The adapter is set up before the type check, so the list always has one. With a missing
        // or empty type, the list stays empty and no title is set and no request is made. An empty
        // type falls into the notice-layout branch.
        setupAdapter();
        if (TextUtils.isEmpty(noticeType)) {
            return;
        }
        if ("0".equals(noticeType)) {
            setTitle("上课提醒");// 通知类型（0：上课提示，其他：通知公告）
        } else {
            setTitle("通知公告");
        }
        loadNotices();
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
    public int getLayoutId() {
        return R.layout.message_activity_notice;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void retryToLoadData() {
        // Reuses loadNotices, so a retry still needs a stored token and replaces the list on
        // success.
        loadNotices();
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(mNoticeRcv);
    }
}
