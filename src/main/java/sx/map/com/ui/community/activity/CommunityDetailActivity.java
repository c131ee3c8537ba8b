/*
 * Shows one community post with its author, content, pictures, liker avatars and a paged comment
 * list, and lets the user like, collect, follow, comment, share, report or delete it. initData
 * takes the post id from the intent, where a dynamicId query parameter in the data URI overrides
 * the extra, then calls loadDynamic. Only when that request has produced a post does its onFinish
 * bind it and start loadThumbsUpList and loadComments, so those requests use the id the server
 * returned. The loaded dynamic, the liked and collected flags and the counts are shared by the
 * bind, toggle and click paths, and are adjusted locally after each successful request. EventBus
 * subscribers keep the comment list and follow state in step with changes made elsewhere, and this
 * screen posts events of its own for deletes, likes and follows.
 */
package sx.map.com.ui.community.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.CommunityDianZanItemBean;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.bean.FollowBean;
import sx.map.com.bean.UserInfoBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.Refreshable;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.adapter.CommentAdapter;
import sx.map.com.adapter.CommunityImageAdapter;
import sx.map.com.emoji.util.ContentFormatter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.fragment.CommunityReportDialog;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.CommunityDynamicPresenter;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SessionManager;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.SpanTextView;
import sx.map.com.view.UserRelationView;
import sx.map.com.view.dialog.CommentPublishDialog;
import sx.map.com.view.dialog.CommonDialog;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.net.ResultCode;

/**
 * 帖子详情
 */
@Registered
@SuppressLint("NonConstantResourceId")
public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.do_comment_tv)
    TextView do_comment_tv;
    /**
     * Row of liker avatars and the like count. bindDynamic and loadThumbsUpList hide it when there
     * are no likes. Clicking it opens the liker list only while thumbsUpCount is nonzero.
     */
    @BindView(R.id.rl_dianzan)
    RelativeLayout rlLike;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.comment_rc)
    RecyclerView comment_rc;
    @BindView(R.id.dianzan_num)
    TextView tvLikeNum;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    /**
     * Holds the avatar ImageViews that loadThumbsUpList builds. It is emptied before each rebuild.
     */
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.img_storage)
    ImageView img_storage;
    @BindView(R.id.img_dianzan)
    ImageView imgLike;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.relation_view)
    UserRelationView relation_view;

    /**
     * Shown only for another user's post by a non-teacher whose follow state is "0"; see
     * bindDynamic.
     */
    @BindView(R.id.follow_tv)
    TextView follow_tv;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.photo_ico)
    ImageView photo_ico;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.image_gv_three_column)
    GridView gridView;
    @BindView(R.id.topic_describe)
    SpanTextView topic_describe;
    @BindView(R.id.rl_community_detail)
    RelativeLayout rlCommunityDetail;

    /**
     * The title bar's right custom view has two roles: delete text on the user's own post, or a
     * more icon that opens the report dialog. updateTitleBarAction picks the role once the author
     * is known.
     */
    private View titleBarRightView;
    private TextView titleBarRightText;
    private ImageView titleBarRightIcon;

    private CommentAdapter commentAdapter;
    /**
     * The same list instance is handed to CommentAdapter, so in-place edits followed by a notify
     * call redraw the list. The first page replaces its contents and later pages append to it.
     */
    private final List<CommunityCommentBean> comments = new ArrayList<>();
    /**
     * Comes from the intent extra, is overridden by the URI parameter, and is replaced by the
     * server's id after loadDynamic succeeds.
     */
    String dynamicId;
    /**
     * Stays null until loadDynamic succeeds. Click handlers return early while it is null.
     */
    CommunityKindItemBean dynamic;
    CommunityReportDialog moreFragment;
    private CommentPublishDialog commentDialog;
    private CommonDialog deleteDialog;
    /**
     * Created on the first click of the more icon and reused after that.
     */
    private CommunityReportDialog blackListFragment;
    /**
     * 1-based page for loadComments. Refresh and retry reset it to 1, load-more increments it, and
     * a failed later page decrements it again.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 10;
    /**
     * Prevents overlapping load-more requests. It is cleared when a load-more starts and set back
     * to true in onFinish of any comment request.
     */
    private boolean canLoadMore = false;
    public static final String EXTRA_DYNAMIC_ID = "dynamicId";
    /**
     * Also used as the request parameter name in all three queries.
     */
    public static final String EXTRA_INTERACTIVE_GOAL = "interactiveGoal";
    public static final String EXTRA_INTERCEPT_TOPIC_CLICK = "isInterceptTopicClick";
    private boolean interceptTopicClick;
    /**
     * 0 means the extra was absent. Only a nonzero value is added to the request parameters.
     */
    private int interactiveGoal = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail_layout_new;
    }

    @Override
    protected void initData() {
        // These lookups must finish before loadDynamic's callback calls updateTitleBarAction,
        // which uses all three views.
        titleBarRightView = getTitleBar().getRightCustomView();
        titleBarRightText = titleBarRightView.findViewById(R.id.tv_txt);
        titleBarRightIcon = titleBarRightView.findViewById(R.id.iv_icon);
        titleBarRightText.setText("删除");
        titleBarRightIcon.setImageResource(R.mipmap.more);
        no_data_view.setNoData(R.mipmap.ic_no_comment, getString(R.string.community_comment_tips));
        comment_rc.setLayoutManager(new LinearLayoutManager(this));
        dynamicId = getIntent().getStringExtra(EXTRA_DYNAMIC_ID);
        interceptTopicClick = getIntent().getBooleanExtra(EXTRA_INTERCEPT_TOPIC_CLICK, false);
        interactiveGoal = getIntent().getIntExtra(EXTRA_INTERACTIVE_GOAL, 0);
        // A non-empty dynamicId query parameter in a deep-link URI overrides the extra. For
        // example, extra "12" with URI ?dynamicId=34 loads post 34, while an empty parameter keeps
        // 12.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String id = uri.getQueryParameter("dynamicId");
            if (!TextUtils.isEmpty(id)) {
                dynamicId = id;
            }
        }
        // Without an id no adapter is created and no request is sent, so nothing is shown.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        //评论列表
        commentAdapter = new CommentAdapter(
                this,
                comments,
                dynamicId);
        comment_rc.setAdapter(commentAdapter);
        // Loading the post drives the rest: its onFinish triggers the liker and comment requests.
        loadDynamic(dynamicId);
    }

    @Override
    protected void initListener() {
        rlLike.setOnClickListener(this);
        follow_tv.setOnClickListener(this);
        do_comment_tv.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        img_storage.setOnClickListener(this);
        img_share.setOnClickListener(this);
        photo_ico.setOnClickListener(this);
        // A pull refresh restarts comments at page 1 and reloads the likers. The callback ends the
        // refresh animation once the comment request finishes, whether it succeeded or failed.
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNum = 1;
                loadComments(() -> {
                    if (pull_layout != null) {
                        pull_layout.refreshFinish(0);
                    }
                });
                loadThumbsUpList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Does nothing while a comment request is in flight, because canLoadMore is false
                // then.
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
        // Retry button on the no-data view. loadComments configures it as the error action and it
        // restarts from page 1.
        no_data_view.getCommon_do_tv().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                pageNum = 1;
                loadThumbsUpList();
                loadComments(null);
            }
        });
    }

    @Override
    public void retryToLoadData() {
        // Refetches the whole post. On success its onFinish reloads the likers and comments as
        // well.
        loadDynamic(dynamicId);
    }

    /**
     * Posts the current pageNum with PAGE_SIZE. The optional refesh callback runs in onFinish
     * after either success or failure.
     */
    private void loadComments(Refreshable refesh) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("dynamicId", dynamicId);
        if (interactiveGoal != 0) {
            params.put(EXTRA_INTERACTIVE_GOAL, String.valueOf(interactiveGoal));
        }
        PackOkhttpUtils.postString(this, "community/community-api/discussRecord/queryDiscussRecordList", params, new RSPCallback<CommunityCommentBean>(this) {

            @Override
            public void onSuccess(List<CommunityCommentBean> list) {
                // Page 1 re-enables load-more and clears the old comments before the new ones are
                // added.
                if (pageNum == 1) {
                    pull_layout.setCanLoadmore(true);
                    comments.clear();
                }
                if (!list.isEmpty()) {
                    for (CommunityCommentBean comment : list) {
                        // Prepares each comment's display time before it reaches the adapter.
                        comment.setTimeShow();
                    }
                    comments.addAll(list);
                }
                // A page with fewer than 10 items is treated as the last one, so 7 items disables
                // load-more. Exactly 10 keeps it enabled, and if no more exist the next request
                // returns an empty page, which then disables it.
                if (list.size() < 10) {
                    pull_layout.setCanLoadmore(false);
                } else {
                    pull_layout.setCanLoadmore(true);
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // Rolls the page back so the next load-more asks for the same page again. Page 1
                // stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Only a response with an empty code switches the no-data view to the error image
                // and retry button. A failure with a code leaves the view unchanged.
                if (TextUtils.isEmpty(rspBean.getCode())) {
                    no_data_view.setNoData(R.mipmap.empty_net_error, rspBean.getText());
                    no_data_view.setDoButton("重新加载", 3);
                }
            }

            @Override
            protected void onFinish() {
                canLoadMore = true;
                if (refesh != null) {
                    refesh.refresh();
                }
                // Visibility follows the list size. After a failed first page the old comments are
                // still there, because clearing only happens on success, so the error view stays
                // hidden unless the list was already empty.
                commentAdapter.notifyDataSetChanged();
                no_data_view.setVisibility(comments.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    //请求点赞列表
    private void loadThumbsUpList() {
        // Asks for the first page of 3 likers and uses only their avatars. The count text comes
        // from the thumbsUpCount field, not from this response.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "3");
        params.put("dynamicId", dynamicId);
        if (interactiveGoal != 0) {
            params.put(EXTRA_INTERACTIVE_GOAL, String.valueOf(interactiveGoal));
        }
        PackOkhttpUtils.postString(this, "community/community-api/discussRecord/queryThumbsupList", params, new RSPCallback<CommunityDianZanItemBean>(this) {
            @Override
            public void onSuccess(List<CommunityDianZanItemBean> leftList) {
                // Clearing first means repeated calls after a like or unlike do not stack extra
                // avatars.
                ll_photo.removeAllViews();
                // An empty result hides the row whatever thumbsUpCount holds.
                if (leftList.isEmpty()) {
                    rlLike.setVisibility(View.GONE);
                } else {
                    rlLike.setVisibility(View.VISIBLE);
                    tvLikeNum.setText(String.format("%s人点赞", thumbsUpCount));
                    // Avatars are 30dp squares. Every avatar after the first gets a negative left
                    // margin of a third of the width so they overlap. If the width comes out as
                    // 60px, the margin is -60/3 = -20px.
                    int iconWidth = DensityUtils.dp2px(mContext, 30.0F);
                    int iconMargin = -iconWidth / 3;
                    LinearLayout.LayoutParams imagParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                    // Two LayoutParams objects are shared: one for the first avatar and one for
                    // all the rest.
                    LinearLayout.LayoutParams imagParamsSec = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                    imagParamsSec.setMargins(iconMargin, 0, 0, 0);
                    for (int i = 0; i < leftList.size(); i++) {
                        CommunityDianZanItemBean item = leftList.get(i);
                        ImageView iv = new ImageView(mContext);
                        if (i == 0) {
                            iv.setLayoutParams(imagParams);
                        } else {
                            iv.setLayoutParams(imagParamsSec);
                        }
                        ll_photo.addView(iv);
                        ImageLoader.loadWithPlaceholder(CommunityDetailActivity.this, item.getIconUrl(), iv,
                                R.mipmap.default_avatar);
                    }
                }
            }
        });
    }

    //请求动态详情
    private void loadDynamic(String dynamicId) {
        // Queries the post by id and uses only the first item of the returned list. An empty list
        // leaves dynamic unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        if (interactiveGoal != 0) {
            params.put(EXTRA_INTERACTIVE_GOAL, interactiveGoal + "");
        }
        PackOkhttpUtils.postString(this, "community/community-api/dynamic/queryDynamicList", params, new RSPCallback<CommunityKindItemBean>(this) {
            @Override
            public void onSuccess(List<CommunityKindItemBean> list) {
                if (list.size() > 0) {
                    dynamic = list.get(0);
                    // Compares the author with the session user to choose between the delete
                    // action and the more action in the title bar.
                    String currUserId = SessionManager.getUserId(CommunityDetailActivity.this);
                    updateTitleBarAction(dynamic.getMemberId().equals(currUserId));
                    dynamic.setTimeShow();
                    // Adopts the server's id so that later comment, liker and like requests use
                    // it.
                    CommunityDetailActivity.this.dynamicId = dynamic.getDynamicId();
                }
            }

            @Override
            protected void onFinish() {
                // onFinish runs after both success and failure. On a retry, dynamic may still hold
                // an earlier successful result, and that result is then bound again.
                if (dynamic != null) {
                    bindDynamic(dynamic, false);
                    loadThumbsUpList();
                    loadComments(null);
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                // When the post is already deleted, the title action is hidden, the empty state is
                // shown, and event code 100005 is posted with a placeholder item that carries only
                // the id. deleteDynamic posts the same code after a successful delete.
                if (rspBean.getCode().equals(ResultCode.ALREADY_DELETE)) {
                    titleBarRightView.setVisibility(View.GONE);
                    showEmptyView(EmptyView.STATE_EMPTY);
                    CommunityKindItemBean item = new CommunityKindItemBean();
                    item.setDynamicId(dynamicId);
                    EventBus.getDefault().post(new EventMessage<>(100005, item));
                } else {
                    // Any other failure shows the error state; retryToLoadData reloads from there.
                    showEmptyView(EmptyView.STATE_ERROR);
                }
            }
        });
    }

    /**
     * Local mirrors of the post's counts and flags. bindDynamic sets them, toggleLikeOrCollect
     * adjusts them after each successful request, and onClick reads them.
     */
    private int commentCount = 0;
    private int thumbsUpCount = 0;
    private boolean liked = false;
    private boolean collected = false;

    /**
     * Fills the header from item. With justFollow true it stops after updating the follow button;
     * reFreshFollowStatus uses that mode.
     */
    private void bindDynamic(CommunityKindItemBean item, boolean justFollow) {
        if (item == null) {
            return;
        }
        // The follow button is hidden for the user's own post and for teachers. Otherwise it is
        // visible only when the state is exactly "0", and any other value, null or empty hides it.
        if (SessionManager.getUserId(this).equals(item.getMemberId()) || item.isTeacher()) {
            follow_tv.setVisibility(View.GONE);
        } else {
            follow_tv.setVisibility(View.VISIBLE);
            String followState = item.getFollowState();
            if (!TextUtils.isEmpty(followState) && followState.equals("0")) {
                follow_tv.setVisibility(View.VISIBLE);
                follow_tv.setText(getResources().getString(R.string.community_item_follow_un));
                follow_tv.setTextColor(Color.BLACK);
                ShapeBackgroundUtils.setSolidRoundedBackground(follow_tv, ContextCompat.getColor(CommunityDetailActivity.this, R.color.yellow), DensityUtils.dp2px(CommunityDetailActivity.this, 2.0F));
            } else {
                follow_tv.setVisibility(View.GONE);
            }
        }
        //加载关注状态，如果是关于，则不需要加载其他
        if (justFollow) {
            return;
        }
        name.setText(item.getGenseeNickname());
        relation_view.setRelation(item.getIdentityTagCode(), item.getMemberId());
        ImageLoader.loadWithPlaceholder(this, item.getIconUrl(), photo_ico, R.mipmap.default_avatar);
        time.setText(item.getTimeShow());

        // Captured for the span click lambda below.
        CommunityKindItemBean finalItem = item;
        // The formatted text is shown as is. The body span takes its plain toString form so that
        // its text can be matched.
        CharSequence chars = ContentFormatter.format(1, this, topic_describe, item.getDynamicContent());
        SpanTextView.ClickableSpanItem textSpan = new SpanTextView.ClickableSpanItem();
        textSpan.setIndex(1);
        textSpan.setColor(ContextCompat.getColor(mContext, R.color.black));
        textSpan.setText(chars.toString());
        SpanTextView.ClickableSpanItem topicSpan = null;

        // A topic post gets a leading "#title# " span with index 0. The body span uses index 1,
        // and the click handler tells the two apart by index.
        if (item.isTopic()) {
            topicSpan = new SpanTextView.ClickableSpanItem();
            topicSpan.setText(String.format("#%s# ", item.getTopicTitle()));
            topicSpan.setIndex(0);
            topicSpan.setColor(ContextCompat.getColor(mContext, R.color.green));
        }
        List<SpanTextView.SpanItem> spanItems = new ArrayList<>();
        if (topicSpan != null) {
            spanItems.add(topicSpan);
        }
        spanItems.add(textSpan);

        topic_describe.setText(chars);
        topic_describe.setItems(spanItems, spanItem -> {
            // Only the topic span navigates, and only when the intercept flag was not passed in
            // the intent.
            if (spanItem.getIndex() == 0 && !interceptTopicClick) {
                TopicSquareDetailActivity.start(mContext, finalItem.getTopicId());
            }
        });

        // Both counts are parsed in one try block. If the like count fails to parse, the comment
        // count is skipped too, and both keep their previous values (0 at first). If only the
        // comment count fails, the like count is still updated.
        try {
            thumbsUpCount = Integer.parseInt(item.getThumbsUpCount());
            commentCount = Integer.parseInt(item.getCommentCount());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        comment_num.setText(String.format("全部评论 %s", commentCount));
        // A zero count hides the like row. loadThumbsUpList may show or hide it again later based
        // on its result.
        if (thumbsUpCount == 0) {
            rlLike.setVisibility(View.GONE);
        } else {
            rlLike.setVisibility(View.VISIBLE);
            tvLikeNum.setText(String.format("%s人点赞", thumbsUpCount));
        }
        gridView.setVisibility(View.VISIBLE);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        gridView.setAdapter(new CommunityImageAdapter(2, interceptTopicClick, item.getPictureList(), item.getDynamicId(), this));
        // Only the exact string "1" means liked or collected. Anything else, including null, is
        // treated as not, because "1".equals handles null.
        if ("1".equals(item.getHaveThumbsup())) {
            liked = true;
            imgLike.setImageResource(R.mipmap.clicked_dian_zan);
        } else {
            liked = false;
            imgLike.setImageResource(R.mipmap.un_dian_zan);
        }
        if ("1".equals(item.getHaveCollect())) {
            collected = true;
            img_storage.setImageResource(R.mipmap.clicked_storage);
        } else {
            collected = false;
            img_storage.setImageResource(R.mipmap.clicked_storage_un);
        }
    }

    private void updateTitleBarAction(boolean isMine) {
        if (isMine) {
            titleBarRightText.setText("删除");
            titleBarRightText.setVisibility(View.VISIBLE);
            titleBarRightIcon.setVisibility(View.GONE);
            titleBarRightView.setOnClickListener(view -> {
                showDeleteDialog();
            });
        } else {
            titleBarRightText.setVisibility(View.GONE);
            titleBarRightIcon.setVisibility(View.VISIBLE);
            titleBarRightView.setOnClickListener(view -> {
                if (blackListFragment == null) {
                    // The report dialog is built once with the author's id. Its follow state is
                    // refreshed before every show because follow events can change it.
                    blackListFragment = CommunityReportDialog.newInstance(false, "", dynamic.getMemberId());
                    blackListFragment.setReportListener(new CommunityMoreActionListener(this));
                }
                blackListFragment.setFollowState(dynamic.getFollowState());
                blackListFragment.show(getSupportFragmentManager(), "black_list");
            });
        }
    }

    /**
     * The dialog is built once and reused. The positive button re-checks that the post has loaded
     * before it deletes.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog.Builder(this)
                    .setTitle("是否删除此动态？")
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .setPositiveButton("删除", (dialog, which) -> {
                        if (dynamic == null || TextUtils.isEmpty(dynamic.getDynamicId())) {
                            showToastShortTime("数据异常,动态未加载成功");
                        } else {
                            deleteDynamic(dynamic.getDynamicId());
                        }
                    })
                    .setNegativeTextColor("#999999")
                    .setPositiveTextColor("#F1BB00")
                    .create();
        }
        deleteDialog.show();
    }

    /**
     * Sets no intercept flag, so initData reads the default false.
     */
    public static void start(Context ctx, String dynamicId, int interactiveGoal) {
        Intent intent = new Intent();
        intent.setClass(ctx, CommunityDetailActivity.class);
        intent.putExtra(EXTRA_INTERACTIVE_GOAL, interactiveGoal);
        intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        ctx.startActivity(intent);
    }

    /**
     * Sets no interactive goal, so initData reads 0 and no goal parameter is sent.
     */
    public static void startWithInterceptFlag(Context ctx, boolean interceptTopic, String dynamicId) {
        Intent intent = new Intent();
        intent.setClass(ctx, CommunityDetailActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_ID, dynamicId);
        intent.putExtra(EXTRA_INTERCEPT_TOPIC_CLICK, interceptTopic);
        ctx.startActivity(intent);
    }

    //删除动态
    private void deleteDynamic(String dynamicId) {
        // On success it posts code 100005 with the full post, shows a toast and closes the screen.
        Map<String, String> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        PackOkhttpUtils.postString(this, "community/community-api/dynamic/deleteDynamic", params, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                EventBus.getDefault().post(new EventMessage<>(100005, dynamic));
                showToastShortTime("删除成功");
                finish();
            }
        });
    }

    //关注用户
    final void followMember(Context context, String type, CommunityKindItemBean item) {
        // type "1" follows. On success the item's state becomes "1" if it was "0" and "2"
        // otherwise; any other type sets it to "0". onClick sends "1" only from state "0", so a
        // follow goes 0→1 and an unfollow goes to 0.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("memberId", item.getMemberId());
        PackOkhttpUtils.postString(context, "community/community-api/follow/followMember", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                if ("1".equals(type)) {
                    if ("0".equals(item.getFollowState())) {
                        item.setFollowState("1");
                    } else {
                        item.setFollowState("2");
                    }
                    ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_follow_success));
                } else {
                    item.setFollowState("0");
                    ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_follow_cancel));
                }
                //需要跟其他页面同步好友状态
                FollowBean followBean = new FollowBean();
                followBean.setMemberId(item.getMemberId());
                followBean.setFollowStatus(item.getFollowState());
                EventBus.getDefault().post(new EventMessage<>(100002, followBean));
            }
        });
    }

    //type 为 "1" 点赞、"2" 收藏；isAdd 为 false 时取消
    private void toggleLikeOrCollect(final String type, String dynamicId, Context context, boolean isAdd) {
        if (dynamic == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("dynamicId", dynamicId);
        params.put("memberId", dynamic.getMemberId());
        PackOkhttpUtils.postString(context, isAdd ? "community/community-api/discussRecord/handleDynamic" : "community/community-api/discussRecord/cancelDynamic", params, new RSPCallback(context, true) {
            @Override
            public void onSuccess(final RSPBean rspBean) {
                if (isAdd) {
                    if ("1".equals(type)) {
                        TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_12, 1);
                        // Two like counts are kept. The int field drives the label, and the post's
                        // string count is what events carry and what DianZanActivity receives. For
                        // example, "5" becomes "6". If parsing fails a toast is shown, but the
                        // field and the label are still updated.
                        thumbsUpCount++;
                        tvLikeNum.setText(String.format("%s人点赞", thumbsUpCount));
                        liked = true;
                        imgLike.setImageResource(R.mipmap.clicked_dian_zan);
                        dynamic.setHaveThumbsup("1");
                        try {
                            int count = Integer.parseInt(dynamic.getThumbsUpCount()) + 1;
                            dynamic.setThumbsUpCount(count + "");
                        } catch (Exception e) {
                            ToastUtils.showToast(context, "后台数据错误");
                        }
                        // Refetches the three avatars so that the change shows in the row.
                        loadThumbsUpList();
                        ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_dianzan_success));
                        // Code 100003 carries the updated post in both the like and unlike
                        // branches.
                        EventBus.getDefault().post(new EventMessage<>(100003, dynamic));
                    } else {
                        // Collecting keeps no count; only the flag and the icon change.
                        collected = true;
                        img_storage.setImageResource(R.mipmap.clicked_storage);
                        ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_storage_success));
                    }
                } else {
                    if ("1".equals(type)) {
                        thumbsUpCount--;
                        tvLikeNum.setText(String.format("%s人点赞", thumbsUpCount));
                        liked = false;
                        imgLike.setImageResource(R.mipmap.un_dian_zan);
                        dynamic.setHaveThumbsup("0");
                        try {
                            int thumb = Integer.parseInt(dynamic.getThumbsUpCount()) - 1;
                            dynamic.setThumbsUpCount(thumb + "");
                        } catch (Exception e) {
                            ToastUtils.showToast(context, "后台数据错误");
                        }
                        loadThumbsUpList();
                        ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_dianzan_cancel));
                        EventBus.getDefault().post(new EventMessage<>(100003, dynamic));
                    } else {
                        collected = false;
                        img_storage.setImageResource(R.mipmap.clicked_storage_un);
                        ToastUtils.showToast(CommunityDetailActivity.this, getString(R.string.community_storage_cancel));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_comment_tv: {
                //评论
                if (dynamic == null) {
                    return;
                }
                // The comment dialog is bound to the post object that was loaded when it was first
                // created.
                if (commentDialog == null) {
                    commentDialog = new CommentPublishDialog(this, dynamic);
                }
                if (!commentDialog.isShowing()) {
                    commentDialog.show();
                }
            }
            break;
            case R.id.follow_tv: {
                if (dynamic == null) {
                    return;
                }
                // State "0" sends a follow request ("1"); any other state sends "2".
                if ("0".equals(dynamic.getFollowState())) {
                    followMember(this, "1", dynamic);
                } else {
                    followMember(this, "2", dynamic);
                }
            }
            break;
            case R.id.img_dianzan:
                // !liked picks add or cancel. toggleLikeOrCollect itself returns early while the
                // post has not loaded.
                toggleLikeOrCollect("1", dynamicId, this, !liked);
                break;
            case R.id.img_share:
                //分享
                CommunityDynamicPresenter presenter = new CommunityDynamicPresenter(this);
                presenter.onShareClick(dynamic);
                break;
            case R.id.img_storage:
                //收藏
                if (dynamic == null) {
                    return;
                }
                toggleLikeOrCollect("2", dynamic.getDynamicId(), this, !collected);
                break;
            case R.id.photo_ico:
                //帖子发布人头像被点击
                if (dynamic == null) {
                    return;
                }
                // Tapping the author's avatar opens the user's own page if they are the author,
                // the personal home page by id for a non-teacher author, and for a teacher a
                // UserInfoBean built from the post's author fields.
                CommunityKindItemBean kindItemBean = dynamic;
                if (kindItemBean.getMemberId().equals(SessionManager.getUserId(mContext))) {
                    MyPageActivity.launch(mContext);
                } else if (!kindItemBean.isTeacher()) {
                    PersonalHomePageActivity.start(mContext, kindItemBean.getMemberId());
                } else {
                    UserInfoBean bean = new UserInfoBean();
                    bean.setMemberId(kindItemBean.getMemberId());
                    bean.setGenseeNickname(kindItemBean.getGenseeNickname());
                    bean.setIconUrl(kindItemBean.getIconUrl());
                    bean.setUserSex(kindItemBean.getUserSex());
                    bean.setIdentityTagCode(kindItemBean.getIdentityTagCode());
                    PersonalHomePageActivity.startWithTeacher(mContext, bean);
                }
                break;
            case R.id.rl_dianzan:
                // Opens the liker list only with a nonzero local count, passing the post's string
                // count.
                if (thumbsUpCount != 0 && dynamic != null) {
                    DianZanActivity.start(this, dynamic.getDynamicId(), dynamic.getThumbsUpCount());
                }
                break;
        }
    }

    @Override
    public boolean isShowEmptyView() {
        // Enables the empty view that loadDynamic shows through showEmptyView.
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    //关注状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshFollowStatus(EventMessage<FollowBean> eventMessage) {
        // EventBus matches subscribers on the EventMessage class, not on its type argument, so
        // each subscriber here receives every EventMessage and has to filter by code.
        if (eventMessage.getCode() == 100002) {
            // Only the button is rebound, through the justFollow mode, and only when the event's
            // member is this post's author.
            if (dynamic.getMemberId().equals(eventMessage.getData().memberId)) {
                dynamic.setFollowState(eventMessage.getData().getFollowStatus());
                bindDynamic(dynamic, true);
            }
        }
    }

    //刷新评论列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList(EventMessage<CommunityCommentBean> eventMessage) {
        // A new top-level comment for this post is inserted at the top and the count label is
        // bumped locally. Events for other posts are ignored.
        if (eventMessage.getCode() == 100006) {
            if (eventMessage.getData() != null) {
                if (dynamicId.equals(eventMessage.getData().getDynamicId())) {
                    no_data_view.setVisibility(View.GONE);
                    comments.add(0, eventMessage.getData());
                    commentAdapter.notifyItemInserted(0);
                    commentCount++;
                    comment_num.setText(String.format("全部评论 %s", commentCount));
                }
            }
        }
    }

    //刷新二级评论列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSecondComment(EventMessage<CommunityCommentBean> eventMessage) {
        // Finds the parent comment by id, adds 1 to its reply count (e.g. "4" becomes "5"), and
        // prepends a reply that holds only the nickname and content. The loop stops at the first
        // match.
        if (eventMessage.getCode() == 100007) {
            if (eventMessage.getData() != null) {
                CommunityCommentBean comment = eventMessage.getData();
                for (CommunityCommentBean com : comments) {
                    if (com.getCommentId().equals(comment.getCommentId())) {
                        com.setCommentCount(String.valueOf(Integer.parseInt(com.getCommentCount()) + 1));
                        // A reply list that is still null is created before the new reply is
                        // added.
                        if (com.getSecondCommentVOList() == null) {
                            com.setSecondCommentVOList(new ArrayList<>());
                        }
                        CommunityCommentBean.SecondCommentVOListBean secondCommentBean = new CommunityCommentBean.SecondCommentVOListBean();
                        secondCommentBean.setGenseeNickname(comment.getGenseeNickname());
                        secondCommentBean.setContent(comment.getContent());
                        com.getSecondCommentVOList().add(0, secondCommentBean);
                        break;
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    //评论点赞后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSecondCommentLike(EventMessage<CommunityCommentBean> eventMessage) {
        // Copies the like state and count onto every comment with a matching id. There is no
        // break, so duplicate entries are all updated.
        if (eventMessage.getCode() == 100008) {
            if (eventMessage.getData() != null) {
                CommunityCommentBean commentBean = eventMessage.getData();
                for (CommunityCommentBean commentBeanItem : comments) {
                    if (commentBeanItem.getCommentId().equals(commentBean.getCommentId())) {
                        commentBeanItem.setHaveThumbsup(commentBean.getHaveThumbsup());
                        commentBeanItem.setThumbsUpCount(commentBean.getThumbsUpCount());
                    }
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(rlCommunityDetail);
    }
}
