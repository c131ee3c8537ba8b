/*
 * Shows one article comment as a header (avatar, nickname, time, like state, text and reply count)
 * and pages its replies into a list below, with a reply box at the bottom. start packs the parent
 * comment and article id into a nested Bundle, which initData unpacks before it sets up the list,
 * the header, the first page load and a refresh subscription. loadComments fills the shared
 * commentList, and its onFinish re-enables paging and redraws the list. sendComment posts a reply
 * and, on success, publishes on an RxBus channel this activity itself listens to, so the list
 * reloads from page one. Likes for the header and for each reply are posted to the server first
 * and mirrored locally only after success.
 */
package sx.map.com.ui.home.article.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.ArticleCommentBean;
import sx.map.com.bean.CommentReBackBean;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.EssaysSecondCommentBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.Refreshable;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.ResultCode;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.home.article.adapter.CommunityCommentAdapter;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import map.com.utils.RxBus;
import map.com.utils.ImageLoader;
import map.com.utils.KeyboardAdjuster;
import map.com.utils.DateUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;

/**
 * 文章评论回复详情
 */
public class EssaysCommentDetailActivity extends BaseActivity implements CommunityCommentAdapter.OnThumbsUpListener {
    /**
     * Keys for the nested Bundle built by start and read back in initData; the bean and article id
     * travel inside the bundle stored under BUNDLE_KEY, not as direct intent extras.
     */
    public static final String BEAN_KEY     = "bean";
    public static final String BUNDLE_KEY   = "bundle";
    public static final String ARTICLE_ID_KEY = "articleId";

    @BindView(R.id.photo_ico) CircleImageView photo_ico;
    @BindView(R.id.dian_zan_img) ImageView dian_zan_img;
    @BindView(R.id.name_tv) TextView name_tv;
    @BindView(R.id.time_tv) TextView time_tv;
    @BindView(R.id.dianzan_num) TextView dianzan_num;
    @BindView(R.id.topic_tv) TextView topic_tv;
    @BindView(R.id.comment_num) TextView comment_num;
    @BindView(R.id.comment_rc) RecyclerView comment_rc;
    @BindView(R.id.et_reply_comment) EditText etReplayComment;
    @BindView(R.id.tv_comment_submit) TextView tvCommentSubmit;
    @BindView(R.id.pull_layout) PullToRefreshLayout pull_layout;
    @BindView(R.id.no_data_view) CommonNoDataView no_data_view;
    @BindView(R.id.layout_root) LinearLayout layoutRoot;
    @BindView(R.id.layout_comment) RelativeLayout layoutComment;

    /**
     * Backing list shared with commentAdapter; loadComments clears it when page 1 arrives and
     * appends later pages, and the reply like handler changes its items in place.
     */
    private final List<CommunityCommentBean> commentList = new ArrayList<>();
    private CommunityCommentAdapter commentAdapter;

    /**
     * 1-based page sent by loadComments; reset to 1 by pull-to-refresh and by the bus refresh, and
     * incremented by load-more.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size and also used in onFinish as the threshold: if fewer rows than this
     * are loaded in total, load-more is switched off.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Gate for onLoadMore: cleared when a load-more starts and set again in every onFinish, so a
     * second pull cannot bump pageNum while a page is still loading.
     */
    private boolean canLoadMore = false;
    /**
     * Count shown after "全部回复"; parsed from the parent comment in showCommentInfo and raised by
     * one each time the refresh channel fires.
     */
    private int commentCount = 0;

    private CommentDialog commentPresenter;
    private String articleId;
    /**
     * Comment whose replies this screen lists; its id scopes both the reply query and new replies,
     * and toggleThumbsUp updates its like fields in place.
     */
    private CommunityCommentBean parentComment;

    /**
     * Processor from RxBus for "comment_detail_refresh", kept so onDestroy can hand the same
     * instance back to unsubscribe.
     */
    private io.reactivex.processors.FlowableProcessor<String> refreshSubject;
    private io.reactivex.disposables.Disposable refreshDisposable;

    /**
     * Entry point for this screen: the caller supplies the parent comment (must be Serializable to
     * go into the Bundle) and the article it belongs to.
     */
    public static void start(Context context, CommunityCommentBean bean, String articleId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, EssaysCommentDetailActivity.class);
        bundle.putSerializable(BEAN_KEY, bean);
        bundle.putString(ARTICLE_ID_KEY, articleId);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_essay_comment_layout;
    }

    /**
     * The back button is wired before any checks, so it works even when the launch data is
     * missing.
     */
    @Override
    protected void initData() {
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> onBackPressed());

        Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);
        if (bundle != null) {
            parentComment = (CommunityCommentBean) bundle.getSerializable(BEAN_KEY);
            articleId = bundle.getString(ARTICLE_ID_KEY);
        }
        // Without a parent comment or an article id there is nothing to query, so the list, header
        // and subscription are not set up.
        if (parentComment == null || TextUtils.isEmpty(articleId)) {
            return;
        }

        comment_rc.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommunityCommentAdapter(this, commentList, this);
        comment_rc.setAdapter(commentAdapter);

        showCommentInfo();
        // No callback on the first load, since no pull-to-refresh indicator is running yet.
        loadComments(null);

        refreshSubject   = RxBus.getInstance().subscribe("comment_detail_refresh");
        // Each event restarts paging: the list is cleared and redrawn at once, page 1 is fetched
        // again, and the header count goes up by one, e.g. from 3 to "全部回复 4".
        refreshDisposable = refreshSubject.subscribe(data -> {
            pageNum = 1;
            commentList.clear();
            commentAdapter.notifyDataSetChanged();
            loadComments(null);
            comment_num.setText(String.format("全部回复 %s", ++commentCount));
        });

        etReplayComment.setHint(String.format("回复%s", parentComment.getGenseeNickname()));
        no_data_view.setNoData(R.mipmap.ic_no_comment,
                getString(R.string.community_comment_tips));
    }

    @Override
    protected void initListener() {
        // Only empty input is ignored; any other text, whitespace included, is sent as a reply to
        // the parent comment.
        tvCommentSubmit.setOnClickListener(v -> {
            String content = etReplayComment.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendComment(content, articleId, parentComment.getCommentId());
        });

        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The list is not cleared here; onSuccess clears it when page 1 arrives, so old
                // rows stay on screen during the request, and onFinish runs the callback that ends
                // the indicator.
                pageNum = 1;
                loadComments(() -> {
                    if (pull_layout != null) {
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after page 1 loads, a pull sets pageNum to 2 and closes the gate until
                // that request's onFinish opens it again.
                if (canLoadMore) {
                    pageNum++;
                    canLoadMore = false;
                    loadComments(() -> {
                        if (pull_layout != null) {
                            pull_layout.loadMoreFinish(0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fills the header from parentComment and wires its avatar and like buttons; called once from
     * initData.
     */
    private void showCommentInfo() {
        // Asks KeyboardAdjuster to keep the reply bar layoutComment visible inside layoutRoot.
        KeyboardAdjuster.keepViewVisible(layoutRoot, layoutComment);

        ImageLoader.loadPlaceholderOnly(this, parentComment.getIconUrl(),
                photo_ico, R.mipmap.default_avatar);
        photo_ico.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommunityCommentBean bean = parentComment;
                // An avatar whose member id matches the signed-in member opens the user's own
                // page; any other opens that member's home page.
                if (bean.getMemberId().equals(UserSession.getMemberId(mContext))) {
                    MyPageActivity.launch(mContext);
                } else {
                    PersonalHomePageActivity.start(mContext, bean.getMemberId());
                }
            }
        });

        name_tv.setText(parentComment.getGenseeNickname());
        time_tv.setText(parentComment.getTimeShow());

        dian_zan_img.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // "0" sends a like; any other value sends an unlike, while refreshThumbsUpView
                // treats only "1" as liked.
                if (parentComment.getHaveThumbsup().equals("0")) {
                    toggleThumbsUp(true);
                } else {
                    toggleThumbsUp(false);
                }
            }
        });

        refreshThumbsUpView();
        topic_tv.setText(parentComment.getContent());

        // A missing or non-numeric count makes parseInt throw, and the count falls back to 0.
        try {
            commentCount = Integer.parseInt(parentComment.getCommentCount());
        } catch (Exception e) {
            commentCount = 0;
        }
        // A count of 0 shows "全部回复 " with no number; a count of 5 shows "全部回复 5".
        comment_num.setText(String.format("全部回复 %s", commentCount > 0 ? commentCount : ""));
    }

    /**
     * Redraws the header like icon and count from parentComment's current fields; called after
     * showCommentInfo and after each successful header like or unlike.
     */
    private void refreshThumbsUpView() {
        if ("1".equals(parentComment.getHaveThumbsup())) {
            dian_zan_img.setImageResource(R.mipmap.icon_like_p);
        } else {
            dian_zan_img.setImageResource(R.mipmap.icon_like);
        }
        dianzan_num.setText(parentComment.getThumbsUpCount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the processor from the bus and disposes the subscription, so refresh events
        // stop reaching this activity once it is destroyed.
        RxBus.getInstance().unsubscribe("comment_detail_refresh", refreshSubject);
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
        }
    }

    /**
     * Called by the adapter when a reply row's like button is tapped; the row's bean is passed on
     * unchanged.
     */
    @Override
    public void onThumbsUpChanged(boolean up, CommunityCommentBean bean) {
        toggleCommentThumbsUp(up, bean);
    }

    /**
     * Requests page pageNum of the replies to parentComment; the optional callback runs in
     * onFinish, after paging flags are set and before the adapter redraws.
     */
    private void loadComments(final Refreshable callback) {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("pageNum", String.valueOf(pageNum));
        mapParams.put("pageSize", String.valueOf(PAGE_SIZE));
        mapParams.put("articleId", articleId);
        mapParams.put("commentId", parentComment.getCommentId());

        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/getArticleComment",
                mapParams, new RSPCallback(this, false) {
                    @Override
                    protected void onFail(RSPBean rspBean) {
                        // Only the ALREADY_DELETE code is handled: an EventMessage with code
                        // 400001 and the article id is posted on the event bus; other failures
                        // just end in onFinish.
                        if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                            map.com.utils.EventBus.getDefault().post(
                                    new EventMessage<>(
                                            400001,
                                            articleId));
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Compares the total loaded rows, not the last page, with PAGE_SIZE: a
                        // first page of 4 rows turns load-more off, a first page of 10 keeps it
                        // on.
                        if (commentList.size() < PAGE_SIZE) {
                            pull_layout.setCanLoadmore(false);
                        } else {
                            pull_layout.setCanLoadmore(true);
                        }
                        // The gate reopens after both success and failure, so a failed page can be
                        // retried by pulling again.
                        canLoadMore = true;
                        if (callback != null) {
                            callback.refresh();
                        }
                        commentAdapter.notifyDataSetChanged();
                        no_data_view.setVisibility(
                                commentList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        // Clearing on page 1 happens only once the response has arrived, which
                        // keeps the old rows visible during a refresh.
                        if (pageNum == 1) {
                            commentList.clear();
                        }
                        // A literal "[]" means no rows; the page is not parsed and the list stays
                        // as it is (empty if this was page 1).
                        if (rspBean.getData().equals("[]")) {
                            return;
                        }
                        EssaysSecondCommentBean commentEntity =
                                new Gson().fromJson(rspBean.getData(),
                                        EssaysSecondCommentBean.class);
                        commentList.addAll(commentEntity.list);
                        // Recomputes the shown time for every row in the list, earlier pages
                        // included, from the server's current date and the creation date; if
                        // parsing fails the raw creation date is shown.
                        for (CommunityCommentBean bean : commentList) {
                            try {
                                String timeText = DateUtils.formatRelativeDate(
                                        bean.getCurrentDate(), bean.getCreateDate());
                                bean.setTimeShow(timeText);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                bean.setTimeShow(bean.getCreateDate());
                            }
                        }
                    }
                });
    }

    /**
     * Likes (type "0") or unlikes (type "4") the parent comment; local state changes only after
     * the server accepts.
     */
    private void toggleThumbsUp(final boolean like) {
        if (TextUtils.isEmpty(parentComment.getCommentId())) {
            showToastShortTime("数据异常");
            return;
        }
        HashMap<String, String> map = new HashMap<>(12);
        map.put("articleId", articleId);
        map.put("type", like ? "0" : "4");
        map.put("commentId", parentComment.getCommentId());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/newVersionThumbsUp",
                map, new RSPCallback(this, true) {
                    @Override
                    protected void onFail(RSPBean rspBean) {
                        if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new EventMessage<>(
                                            400001,
                                            articleId));
                        }
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        // The new count is worked out from the stored count: "7" becomes "8" with
                        // flag "1" on like, or "6" with flag "0" on unlike.
                        int count = Integer.parseInt(parentComment.getThumbsUpCount());
                        if (like) {
                            parentComment.setHaveThumbsup("1");
                            count++;
                            parentComment.setThumbsUpCount(String.valueOf(count));
                        } else {
                            parentComment.setHaveThumbsup("0");
                            count--;
                            parentComment.setThumbsUpCount(String.valueOf(count));
                        }
                        refreshThumbsUpView();
                    }
                });
    }

    /**
     * Same request as toggleThumbsUp but for one reply row, whose bean is changed in place and
     * whose row alone is redrawn.
     */
    private void toggleCommentThumbsUp(final boolean like,
                                       final CommunityCommentBean bean) {
        if (TextUtils.isEmpty(bean.getCommentId())) {
            showToastShortTime("数据异常");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("articleId", articleId);
        map.put("type", like ? "0" : "4");
        map.put("commentId", bean.getCommentId());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/newVersionThumbsUp",
                map, new RSPCallback(this, true) {
                    @Override
                    protected void onFail(RSPBean rspBean) {
                        if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(
                                    new EventMessage<>(
                                            400001,
                                            articleId));
                        }
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        // Finds the row by equality in commentList so that only that row is
                        // rebound after its fields change.
                        int index = commentList.indexOf(bean);
                        if (like) {
                            bean.setHaveThumbsup("1");
                            int count = Integer.parseInt(bean.getThumbsUpCount()) + 1;
                            bean.setThumbsUpCount("" + count);
                        } else {
                            bean.setHaveThumbsup("0");
                            int count = Integer.parseInt(bean.getThumbsUpCount()) - 1;
                            bean.setThumbsUpCount("" + count);
                        }
                        commentAdapter.notifyItemChanged(index);
                    }
                });
    }

    /**
     * Posts reply text as type "3" to the same endpoint the like calls use, showing a loading
     * dialog that onFinish closes after success or failure.
     */
    private void sendComment(final String content,
                             final String articleId,
                             final String commentId) {
        showLoadDialog();
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("content", content);
        mapParams.put("articleId", articleId);
        mapParams.put("memberId", UserSession.getMemberId(this));
        // A null commentId means a top-level comment on the article, and the key is left out of
        // the request.
        if (commentId != null) {
            mapParams.put("commentId", commentId);
        }
        mapParams.put("type", "3");

        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/newVersionThumbsUp",
                mapParams, new RSPCallback(this, true) {
                    @Override
                    protected void onFinish() {
                        closeLoadDialog();
                    }

                    @Override
                    public void onSuccess(RSPBean rspBean) {
                        CommentReBackBean commentReBackBean = new Gson().fromJson(
                                rspBean.getData(), CommentReBackBean.class);
                        // A response with no commentId is taken as no comment created: no refresh
                        // is published and the input text is kept.
                        if (TextUtils.isEmpty(commentReBackBean.commentId)) {
                            return;
                        }
                        // For a top-level comment a ListBean is built from session data, with both
                        // date fields set to now as "yyyy-MM-dd HH:mm:ss", and published on
                        // "ESSAYS_COMMENT_REFRESH"; for a reply, "comment_detail_refresh" is
                        // published, which this activity's own subscription turns into a reload.
                        if (commentId == null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                    Locale.getDefault());
                            String date = sdf.format(new Date());
                            String currentDate = sdf.format(new Date());
                            ArticleCommentBean.ListBean bean = new ArticleCommentBean.ListBean();
                            bean.thumbsUpCount = "0";
                            bean.commentId = commentReBackBean.commentId;
                            bean.commentCount = "0";
                            bean.content = content;
                            bean.createDate = date;
                            bean.currentDate = currentDate;
                            bean.genseeNickname = UserSession.getNickname(getApplicationContext());
                            bean.haveThumbsup = "0";
                            bean.iconUrl = (String) SharedPrefsUtils.getShareValue(
                                    getApplicationContext(), "avator", "");
                            bean.memberId = UserSession.getMemberId(getApplicationContext());
                            bean.thumbsUpCount = "0";
                            RxBus.getInstance().publish("ESSAYS_COMMENT_REFRESH", bean);
                        } else {
                            RxBus.getInstance().publish("comment_detail_refresh", "refresh");
                        }
                        // The input is cleared only on success, so after a failed send the text
                        // stays in the box.
                        etReplayComment.setText("");
                        showToastShortTime("评论成功");
                    }

                    @Override
                    protected void onFail(RSPBean rspBean) {
                        if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                            map.com.utils.EventBus.getDefault().post(
                                    new EventMessage<>(
                                            400001,
                                            articleId));
                        }
                    }
                });
    }
}
