/*
 * Shows one article and its discussion. It loads the article by id, taken from the intent extra or
 * from the launching link's query. It then builds a list whose header holds the article's web page
 * and a strip of likers' avatars, with paged comments below. Success in loadArticle drives the
 * setup chain: initHeaderView, initAdapter, initRefreshLayout and updateIconStates. Taps that like
 * or collect the article, or like a comment, flip the local flag at once and send the change
 * through postThumbsUp. A bus channel pushes newly posted comments to the top of the list, and
 * commentTotal grows with each one.
 */
package sx.map.com.ui.home.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ArticleBean;
import sx.map.com.bean.ArticleCommentBean;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.EssayCommentBean;
import sx.map.com.bean.EssaysThumbListBean;
import sx.map.com.bean.ShareBean;
import sx.map.com.event.EventMessage;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.home.article.adapter.CommentListAdapter;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.DateUtils;
import map.com.utils.DensityUtils;
import map.com.utils.EventBus;
import map.com.utils.ImageLoader;
import map.com.utils.JsonUtils;
import map.com.utils.UserSession;
import sx.map.com.view.ShareUrlDialog;
import sx.map.com.view.TencentWebView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.net.ResultCode;

/**
 * Implements the comment adapter's callbacks, so each row's author, body and like button route
 * back into this activity.
 */
public class EssaysWebViewActivity extends BaseActivity implements CommentListAdapter.OnCommentActionListener {
    public static final String EXTRA_CLASSY_NAME = "classy_name";

    /**
     * Also used as the query parameter name when the screen opens from a link URI, and as the
     * extra passed to the likers list.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";

    public static final String EXTRA_IS_FROM_MESSAGE = "isFromMessage";

    /**
     * Null until the article request succeeds; the share, like and collect handlers return early
     * while it is null.
     */
    private ArticleBean article;

    @BindView(R.id.tv_comment_hint)
    TextView tvCommentHint;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_thumb)
    ImageView ivThumb;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.title_bar)
    CommonLinearTitleBar titleBar;
    @BindView(R.id.lv_comment)
    ListView lvComment;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout srlPtr;

    /**
     * Kept apart from article so the failure handlers can post the id even when no article was
     * loaded.
     */
    private String articleId;
    /**
     * One-based page of comments; onLoadMore increments it before each request, so the first load
     * asks for page 1 and the first load-more for page 2.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    private View emptyView;
    /**
     * Backs the adapter; pages are appended at the end, and pushed new comments are inserted at
     * index 0.
     */
    private List<ArticleCommentBean.ListBean> comments = new ArrayList<>();
    private CommentListAdapter commentAdapter;
    private ShareUrlDialog shareDialog;

    private CommentDialog commentDialog;

    private io.reactivex.disposables.Disposable commentRefreshDisposable;
    private io.reactivex.processors.FlowableProcessor<ArticleCommentBean.ListBean> commentRefreshObserver;

    /**
     * Creates the dialog on first use and reuses it after that; it is shown only when not already
     * showing, so repeated taps open one dialog.
     */
    private void showCommentDialog() {
        if (article == null) {
            return;
        }
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, article.getId(), null);
            // Back cancels only on the first key event (repeat count 0), so holding the key does
            // not cancel again; returning false lets the default key handling go on.
            commentDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getRepeatCount() == 0) {
                        commentDialog.cancel();
                    }
                }
                return false;
            });
        }
        if (!commentDialog.isShowing()) {
            commentDialog.show();
        }
    }

    private void loadArticle() {

        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        boolean isFromMessage = getIntent().getBooleanExtra(EXTRA_IS_FROM_MESSAGE, false);

        Uri uri = getIntent().getData();
        // The extra wins; the URI's query parameter is read only when the extra is null or empty.
        if (uri != null && TextUtils.isEmpty(articleId)) {
            articleId = uri.getQueryParameter(EXTRA_ARTICLE_ID);
        }
        HttpHelper.getArticleContent(this, isFromMessage, articleId, new RSPCallback<ArticleBean>(this, true) {


            @Override
            public void onSuccess(ArticleBean o) {
                article = o;
                // Without a content URL nothing is built: no header, adapter or load-more, so the
                // list stays empty.
                if (article == null || TextUtils.isEmpty(article.getArticleContentUrl())) {
                    return;
                }
                // initHeaderView adds the header before initAdapter sets the adapter, an order
                // that older ListView versions require for header views.
                initHeaderView();
                initAdapter();
                initRefreshLayout();
                showLoadDialog();
                updateIconStates();
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // Only the ALREADY_DELETE code is handled: the page shows its empty state, and
                // event 400001 carries the id to bus subscribers.
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    map.com.utils.EventBus.getDefault().post(new EventMessage<String>(400001, articleId));
                }
            }
        });
    }

    /**
     * Only load-more is used. Pull-to-refresh is off, which is why onRefresh is empty, and a zero
     * finish duration drops the footer at once when a page ends.
     */
    private void initRefreshLayout() {
        srlPtr.setEnableRefresh(false);
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.setFinishDuration(0);
        srlPtr .setRefreshFooter(classicsFooter);

        srlPtr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadComments();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    private void initAdapter() {
        commentAdapter = new CommentListAdapter(comments, this, this);
        lvComment.setAdapter(commentAdapter);
    }

    /** The article's comments as the server last counted them, and those the user added since. */
    private int commentTotal;
    private RelativeLayout thumbsUpLayout;
    private TextView thumbsUpCountText, allCommentCountText;
    private LinearLayout thumbAvatarContainer;

    /**
     * Inflates the header and keeps its likers and count views in fields for the later callbacks.
     * It loads the article page into the embedded web view, then starts the first comment page and
     * the likers request.
     */
    private void initHeaderView() {
        showLoadDialog();
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_webview_essays_head, null);
        thumbAvatarContainer = headerView.findViewById(R.id.ll_photo);
        thumbsUpLayout = headerView.findViewById(R.id.rl_dianzan);
        thumbsUpCountText = headerView.findViewById(R.id.dianzan_num);
        allCommentCountText = headerView.findViewById(R.id.tv_all_comment);
        // Inflated now, but attached as a list footer only when a comment page comes back null.
        emptyView = LayoutInflater.from(EssaysWebViewActivity.this).inflate(R.layout.essay_empty_item_layout, null);
        TencentWebView web = headerView.findViewById(R.id.bridge_web_view);
        web.loadUrl(article.getArticleContentUrl() + "&isAndroid=true");
        thumbsUpLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                openThumbList();
            }
        });
        lvComment.addHeaderView(headerView);
        loadComments();
        loadThumbsUpList();
        // Set only once; onDestroy reports the time since this moment, and the value stays 0 if
        // the header was never built.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    private void openThumbList() {
        Intent intent = new Intent(this, EssaysThumbListActivity.class);
        // Passes the article id under the same extra key this screen reads.
        intent.putExtra(EXTRA_ARTICLE_ID, article.getId());
        startActivity(intent);
    }

    /**
     * Parses the comment JSON into EssayCommentBean and copies its fields into the bean the detail
     * screen takes; timeShow is the display text for createDate relative to currentDate.
     */
    private void openCommentDetail(String json) {
        EssayCommentBean bean = new Gson().fromJson(json, EssayCommentBean.class);
        CommunityCommentBean communityCommentBean = new CommunityCommentBean();
        communityCommentBean.setCommentId(bean.commentId);
        communityCommentBean.setGenseeNickname(bean.genseeNickname);
        communityCommentBean.setIconUrl(bean.iconUrl);
        communityCommentBean.setHaveThumbsup(bean.haveThumbsup);
        communityCommentBean.setThumbsUpCount(bean.thumbsUpCount);
        communityCommentBean.setContent(bean.content);
        communityCommentBean.setCurrentDate(bean.currentDate);
        communityCommentBean.setCreateDate(bean.createDate);
        communityCommentBean.setTimeShow(DateUtils.timeDifference(bean.createDate, bean.currentDate));
        communityCommentBean.setMemberId(bean.memberId);
        communityCommentBean.setCommentCount(bean.commentCount);
        EssaysCommentDetailActivity.start(this, communityCommentBean, article.getId());
    }

    /**
     * Fetches only the first 10 likers for the avatar strip, while the count text shows the
     * server's total. It runs again after the user likes or unlikes the article.
     */
    private void loadThumbsUpList() {
        if (TextUtils.isEmpty(article.getId())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        params.put("articleId", article.getId());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/getThumbsUpList", params, new RSPCallback<EssaysThumbListBean>(this) {
            @Override
            public void onSuccess(EssaysThumbListBean o) {
                // Clearing first keeps repeat calls from stacking avatars.
                thumbAvatarContainer.removeAllViews();
                // With no likers, the whole row is hidden.
                if (o.list.isEmpty()) {
                    thumbsUpLayout.setVisibility(View.GONE);
                } else {
                    thumbsUpLayout.setVisibility(View.VISIBLE);
                    thumbsUpCountText.setText(String.format("%s人点赞", o.total));
                    int avatarWidth = DensityUtils.dp2px(mContext, 30.0F);
                    // avatars overlap by a third of their width
                    int margin = -avatarWidth / 3;
                    // Every avatar after the first shares this one params object. With avatarWidth
                    // 90 px the left margin is -30, so each avatar overlaps the previous one by 30
                    // px.
                    LinearLayout.LayoutParams remainingParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                    remainingParams.setMargins(margin, 0, 0, 0);
                    for (int i = 0; i < o.list.size(); i++) {
                        EssaysThumbListBean.ListBean listBean = o.list.get(i);
                        ImageView imageView = new ImageView(mContext);
                        // The first avatar has no negative margin, so it is not pulled past the
                        // container's left edge.
                        if (i == 0) {
                            LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(avatarWidth, avatarWidth);
                            imageView.setLayoutParams(firstParams);
                        } else {
                            imageView.setLayoutParams(remainingParams);
                        }
                        thumbAvatarContainer.addView(imageView);
                        ImageLoader.loadWithPlaceholder(EssaysWebViewActivity.this, listBean.iconUrl, imageView, R.mipmap.default_avatar);
                    }

                }
            }
        });
    }


    /**
     * Only the string "0" counts as not liked or not collected; any other value shows the active
     * icon.
     */
    private void updateIconStates() {
        // 点赞图标
        if (article.getHaveThumbsup().equals("0")) {
            ivThumb.setImageResource(R.mipmap.un_dian_zan);
        } else {
            ivThumb.setImageResource(R.mipmap.clicked_dian_zan);
        }

        // 收藏图标
        if (article.getHaveCollect().equals("0")) {
            ivCollection.setImageResource(R.mipmap.clicked_storage_un);
        } else {
            ivCollection.setImageResource(R.mipmap.clicked_storage);
        }
    }

    /**
     * Does not set EXTRA_IS_FROM_MESSAGE, so launches from here read it as false.
     */
    public static void start(Activity from, String articleId, String classyName) {
        Intent intent = new Intent(from, EssaysWebViewActivity.class);
        intent.putExtra(EXTRA_CLASSY_NAME, classyName);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        from.startActivity(intent);
    }

    /**
     * Requests page pageNum of pageSize comments and appends it; the first load and each load-more
     * share this method.
     */
    private void loadComments() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("articleId", article.getId());
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/getArticleComment", params, new RSPCallback<ArticleCommentBean>(this) {
            @Override
            public void onSuccess(ArticleCommentBean o) {
                // A null page is read as no comments: the empty footer is added once, guarded by
                // the footer count, and load-more is turned off.
                if (o == null) {
                    if (lvComment.getFooterViewsCount() == 0) {
                        lvComment.addFooterView(emptyView);
                        commentAdapter.notifyDataSetChanged();
                        srlPtr.setEnableLoadMore(false);
                    }
                } else {
                    allCommentCountText.setText(String.format("全部评论  %s", o.total));
                    // Each page replaces commentTotal with the server's count; pushed comments
                    // then add to it.
                    commentTotal = Integer.parseInt(o.total);
                    comments.addAll(o.list);
                    commentAdapter.notifyDataSetChanged();
                    // A short page ends paging. For example, 7 items against a pageSize of 10
                    // marks no more data, while exactly 10 leaves load-more on.
                    if (o.size < pageSize) {
                        srlPtr.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            protected void onFinish() {
                // Stops the load-more footer and closes the dialog opened by showLoadDialog.
                srlPtr.finishLoadMore();
                closeLoadDialog();
            }
        });
    }

    // type: "0"/"4" thumbs up / cancel, "1"/"5" collect / cancel
    private void postThumbsUp(String type, String commentId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", article.getId());
        params.put("type", type);
        // A null commentId targets the article itself; with an id the action applies to that
        // comment, and content is sent only when given.
        if (commentId != null) {
            params.put("commentId", commentId);
        }
        if (content != null) {
            params.put("content", content);
        }
        PackOkhttpUtils.postString(this, "sapp/sapp-api/article/newVersionThumbsUp", params, new RSPCallback(this, true) {

            @Override
            protected void onFail(RSPBean rspBean) {
                // Same deleted-article handling as in loadArticle.
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    map.com.utils.EventBus.getDefault().post(new EventMessage<String>(400001, EssaysWebViewActivity.this.articleId));
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Only a like of the article itself, not of a comment, reports the task behaviour.
                if (type.equals("0") && commentId == null) {
                    TaskPointReporter.reportBehavior(mContext, TaskPointReporter.BEHAVIOR_CODE_16, 1);
                }
                // A like or unlike of the article itself shows in its likers line.
                if ((type.equals("0") || type.equals("4")) && commentId == null) {
                    loadThumbsUpList();
                }
            }
        });
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(rlContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_essays_new;
    }

    @Override
    public void onUserClick(ArticleCommentBean.ListBean listBean) {
        // The user's own comments open their own page; any other author opens that member's home
        // page.
        if (listBean.memberId.equals(UserSession.getUserId(this))) {
            MyPageActivity.launch(this);
            return;
        }
        PersonalHomePageActivity.start(this, listBean.memberId);
    }

    @Override
    public void onCommentClick(ArticleCommentBean.ListBean listBean) {
        // The row bean goes through JSON so that openCommentDetail can read it as an
        // EssayCommentBean.
        openCommentDetail(JsonUtils.toJson(listBean));
    }

    @Override
    protected void initData() {
        // The title comes from the caller's classy name extra; loading the article starts here.
        setTitle(getIntent().getStringExtra(EXTRA_CLASSY_NAME));
        loadArticle();
    }

    @Override
    public void initListener() {
        // New comments posted elsewhere arrive on this channel; the subscription is released in
        // onDestroy.
        commentRefreshObserver = EventBus.getInstance().subscribe("ESSAYS_COMMENT_REFRESH");
        commentRefreshDisposable = commentRefreshObserver.subscribe(comment -> {
            // Position 0 is the header view, so 1 scrolls to the first comment, where the new one
            // is inserted.
            lvComment.smoothScrollToPosition(1);
            comments.add(0, comment);
            // Pre-increment shows the new total; for example, 12 becomes 13.
            allCommentCountText.setText(String.format("全部评论  %s", ++commentTotal));
            // The only footer this class adds is the empty view, so any footer means it is still
            // showing.
            if (lvComment.getFooterViewsCount() > 0) lvComment.removeFooterView(emptyView);
            commentAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes and disposes so the bus stops delivering into this screen's views, then
        // reports the time spent since startTime.
        EventBus.getInstance().unsubscribe("ESSAYS_COMMENT_REFRESH", commentRefreshObserver);
        if (commentRefreshDisposable != null) {
            commentRefreshDisposable.dispose();
        }
        TaskPointReporter.reportDuration(mContext, startTime);
    }

    @OnClick({R.id.tv_comment_hint, R.id.iv_share, R.id.iv_thumb, R.id.iv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if (article != null) {
                    // The share dialog is built once from the loaded article and then reused.
                    if (shareDialog == null) {
                        ShareBean shareBean = new ShareBean();
                        shareBean.contentUrl = article.getArticleContentUrlForH5();
                        shareBean.thumbImageUrl = article.getCover();
                        shareBean.content = "向上的乐学派";
                        shareBean.title = article.getTitle();
                        shareBean.articleId = article.getId();
                        shareDialog = ShareUrlDialog.newInstance(
                                shareBean.contentUrl,
                                shareBean.title,
                                shareBean.content,
                                "",
                                shareBean.articleId,
                                "article"
                        );
                    }
                    shareDialog.showIfNotVisible(getSupportFragmentManager());
                }
                break;
            case R.id.iv_thumb:
                // 如果还没有加载完成作品
                if (article == null) {
                    return;
                }
                if (article.getHaveThumbsup().equals("0")) {
                    postThumbsUp("0", null, null);
                    article.setHaveThumbsup("1");
                } else {
                    postThumbsUp("4", null, null);
                    article.setHaveThumbsup("0");
                }
                updateIconStates();
                break;
            case R.id.iv_collection:
                // 如果还没有加载完成作品
                if (article == null) {
                    return;
                }
                if (article.getHaveCollect().equals("0")) {
                    postThumbsUp("1", null, null);
                    article.setHaveCollect("1");
                } else {
                    postThumbsUp("5", null, null);
                    article.setHaveCollect("0");
                }
                updateIconStates();
                break;
            case R.id.tv_comment_hint:
                showCommentDialog();
                break;
        }
    }

    /**
     * Toggles a comment's like locally and in its count. For example, haveThumbsup "0" with
     * thumbsUpCount "5" becomes "1" and "6" and posts type "0" with the comment id; tapping again
     * restores "0" and "5" and posts type "4".
     */
    @Override
    public void onThumbsUpClick(ArticleCommentBean.ListBean listBean) {
        int thumbsupCount = Integer.parseInt(listBean.thumbsUpCount);
        if (listBean.haveThumbsup.equals("0")) {
            listBean.haveThumbsup = "1";
            thumbsupCount += 1;
            postThumbsUp("0", listBean.commentId, null);
        } else {
            listBean.haveThumbsup = "0";
            thumbsupCount -= 1;
            postThumbsUp("4", listBean.commentId, null);
        }
        listBean.thumbsUpCount = "" + thumbsupCount;
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Milliseconds from System.currentTimeMillis, taken when the header was first built; 0 means
     * not yet set.
     */
    private long startTime;
}
