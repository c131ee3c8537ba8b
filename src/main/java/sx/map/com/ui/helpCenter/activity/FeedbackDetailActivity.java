/*
 * Shows one submitted feedback item and its reply, identified by an id passed in the launching
 * intent. initData reads the id and, when it is non-empty, loadDetail posts it to the detail
 * endpoint. The success callback fills the text views and two image grids, then starts a second
 * request for the classify list to turn the detail's numeric classify id into a type name. The
 * requests run in that order because the second one needs the id returned by the first. With no id
 * nothing is requested, and the views keep their layout defaults.
 */
package sx.map.com.ui.helpCenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import map.com.utils.DateUtils;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SpacingItemDecoration;

import sx.map.com.R;
import sx.map.com.bean.FeedbackDetail;
import sx.map.com.bean.HelpCenterTypeBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.community.activity.ImageSeeActivity;

public class FeedbackDetailActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_feedback_date)
    TextView tvFeedbackDate;
    @BindView(R.id.tv_feedback_type)
    TextView tvFeedbackType;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.feedback_recycler_view)
    RecyclerView feedbackRecyclerView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read once in initData from the "feedBackId" extra; a null or empty value skips loading
     * entirely.
     */
    private String feedbackId;

    /**
     * The extra key written here must match the one read in initData.
     */
    public static void start(Context context, String id) {

        Intent intent = new Intent();
        intent.setClass(context, FeedbackDetailActivity.class);
        intent.putExtra("feedBackId", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initData() {
        feedbackId = getIntent().getStringExtra("feedBackId");
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        if (!TextUtils.isEmpty(feedbackId)) {
            loadDetail();
        }
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    private void loadDetail() {
        // Capacity 1, because only the id is sent.
        Map<String, String> params = new HashMap<>(1);
        params.put("id", feedbackId);
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/feedback/getSappFeedbackSubmit", params, new RSPCallback<FeedbackDetail>(mContext) {

            @Override
            public void onSuccess(FeedbackDetail detail) {
                bindDetail(detail);
                loadFeedbackType(detail.getClassifyId());
            }
        });
    }

    private void loadFeedbackType(int classifyId) {
        Map<String, String> params = new HashMap<>();
        // Requests classify type "2"; HelpCenterActivity asks the same endpoint for type "1" to
        // build its category list.
        params.put("classifyType", "2");
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/classify/getClassify", params, new RSPCallback<HelpCenterTypeBean>(mContext) {
            @Override
            public void onSuccess(List<HelpCenterTypeBean> types) {
                if (types != null) {
                    for (HelpCenterTypeBean type : types) {
                        // Ids come back as strings, so classifyId is converted before comparing;
                        // for example, classifyId 7 matches the type whose getId() is "7". The
                        // first match wins, and if none matches the type text stays unchanged.
                        if (type != null && type.getId().equals(String.valueOf(classifyId))) {
                            tvFeedbackType.setText(type.getClassifyName());
                            break;
                        }
                    }
                }
            }
        });
    }

    private void bindDetail(FeedbackDetail feedbackDetail) {
        tvName.setText(feedbackDetail.getMemberName());
        // Both dates use the same pattern; the reply time comes from updateDate and the submission
        // time from createDate.
        tvDate.setText(DateUtils.formatTime(feedbackDetail.getUpdateDate(), "yyyy-MM-dd HH:mm:ss"));
        tvContent.setText(feedbackDetail.getReplyContent());
        tvFeedbackDate.setText(DateUtils.formatTime(feedbackDetail.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
        tvFeedbackContent.setText(feedbackDetail.getBackContent());
        // Reply images fill recyclerView, and the user's own submitted images fill
        // feedbackRecyclerView.
        loadImages(recyclerView, feedbackDetail.getReplyUrl());
        loadImages(feedbackRecyclerView, feedbackDetail.getFeedbackImg());
    }

    /**
     * arrayUrl is a comma-separated list; for example, "a.jpg,b.jpg" gives two cells in a
     * four-column grid. A null or empty string hides the grid instead.
     */
    private void loadImages(RecyclerView recyclerView, String arrayUrl) {
        if (!TextUtils.isEmpty(arrayUrl)) {
            recyclerView.setVisibility(View.VISIBLE);
            String[] urlArray = arrayUrl.split(",");
            final List<String> urls = new ArrayList<>(Arrays.asList(urlArray));
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            // Nested scrolling is off so the grid moves with the surrounding ScrollView rather
            // than scrolling on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            // The 5dp gap is converted to pixels for the screen density and spread over 4 columns,
            // matching the grid's span count.
            recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(mContext, 5.0F), 4));
            recyclerView.setAdapter(new BaseRecyclerAdapter<String>(mContext, R.layout.image, urls) {
                @Override
                public void convert(final BaseViewHolder viewHolder, String s) {
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
                    ImageLoader.loadPlaceholderOnly(context, s, imageView, R.mipmap.sx_default_img);
                    // indexOf returns the first position of the URL, so a URL listed twice opens
                    // the viewer at its first occurrence; the list is copied before it is handed
                    // to the viewer.
                    imageView.setOnClickListener(v -> ImageSeeActivity.start(context, urls.indexOf(s), new ArrayList<>(urls)));
                }
            });
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }
}
