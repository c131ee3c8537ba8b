/*
 * Shows a vertical list of notices fetched from the server and opens a web page for the one
 * tapped. initData builds the RecyclerView and its adapter first, then sets the title and starts
 * the request if the launching intent carries a noticeType. The adapter and the network callback
 * share the notices list. The callback replaces that list's contents and tells the adapter to
 * redraw. Each bound row gets a click that starts NoticeWebviewActivity with the row's title and
 * readUrl.
 */
package sx.map.com.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.adapter.CommonAdapter;
import sx.map.com.adapter.ViewHolder;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.bean.NoticeBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.HtmlUtils;
import sx.map.com.utils.SpUtils;

/**
 * 通知公告
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.empty_data_ll)
    LinearLayout mEmptyView;
    @BindView(R.id.notice_sx_rcv)
    RecyclerView mNoticeRcv;

    /**
     * The adapter is given this list by reference, so the callback changes it in place; assigning
     * a new list here would leave the adapter showing the old one.
     */
    private List<NoticeBean> notices = new ArrayList<>();

    private int selectedIndex;
    private int pageNo = 1;
    CommonAdapter<NoticeBean> adapter;
    private String noticeType;
    private String extraTitle;
    private HashMap<String, String> params;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_notice;
    }


    @Override
    public void initData() {
        initRecyclerView();
        // With no noticeType extra, or an empty one, no title is set and no request is made, so
        // the list stays empty. The value "0" picks the class-reminder title, and any other value
        // picks the general notice title.
        noticeType = getIntent().getStringExtra("noticeType");
        if (!TextUtils.isEmpty(noticeType)) {
            if (noticeType.equals("0")) {
                setTitle("上课提醒");
            } else {
                setTitle("通知公告");
            }
            loadNoticeList();
        }
    }

    @Override
    public void doBusiness() {

    }


    private void initRecyclerView() {
        mNoticeRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonAdapter<NoticeBean>(getApplicationContext(), R.layout.message_notice_item, notices) {
            @Override
            public void convert(ViewHolder holder, final NoticeBean notice) {
                holder.setText(R.id.notice_time, notice.pushTime);
                holder.setText(R.id.notice_title, notice.title);
                holder.setText(R.id.notice_date, notice.pushTime);
                String htmlContent = notice.content;
                // The stripped text is written back into the bean, so a later rebind of the same
                // row strips text that has already been stripped.
                htmlContent = HtmlUtils.stripHtml(htmlContent);
                notice.content = htmlContent;
                holder.setText(R.id.notice_content, htmlContent);
                LinearLayout linearLayout = holder.getView(R.id.notice);

                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NoticeWebviewActivity reads these same extra keys, title and web_url.
                        Intent intent = new Intent(NoticeActivity.this, NoticeWebviewActivity.class);
                        intent.putExtra("title", notice.title);
                        intent.putExtra("web_url", notice.readUrl);
                        startActivity(intent);
                    }
                });
            }
        };
        mNoticeRcv.setAdapter(adapter);
    }

    private void loadNoticeList() {
        // Without a saved token the method returns silently: no loading dialog, no request and no
        // empty-state view.
        String token = (String) SpUtils.get(this, "new_token", "");
        if (!TextUtils.isEmpty(token)) {
            showLoadDialog();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("noticeType", noticeType);
            // The request always asks for the first page of up to 100 records, so records beyond
            // that are not fetched.
            map.put("pageNo", "1");
            map.put("pageSize", "100");
            ApiClient.post(this, "sapp/sapp-api/push/getHistoryPushRecord", map, new ApiCallback(this) {
                @Override
                protected void onFailure(JhBean jhBean) {
                    closeLoadDialog();
                    showToast(getResources().getString(R.string.network_err));
                }

                @Override
                public void onSuccess(JhBean jhBean) {
                    closeLoadDialog();
                    // The list is cleared before adding, so a repeated load replaces the rows
                    // instead of appending to them. When the parsed list is empty, the empty view
                    // is shown with its picture and text; otherwise it is hidden and the adapter
                    // redraws from the refilled list.
                    notices.clear();
                    Type type = new TypeToken<List<NoticeBean>>() {}.getType();
                    List<NoticeBean> resultDatas = new Gson().fromJson(jhBean.getData(), type);
                    notices.addAll(resultDatas);
                    if (notices.isEmpty() && mEmptyView != null) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        ImageView imageView = mEmptyView.findViewById(R.id.empty_img);
                        TextView textView = mEmptyView.findViewById(R.id.empty_des);
                        imageView.setImageResource(R.mipmap.no_message);
                        textView.setText("亲，还没有通知哦~");
                    } else {
                        if (mEmptyView != null) {
                            mEmptyView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Any view registered with this listener closes the screen.
        finish();
    }
}
