/*
 * Shows one top-level comment of a post as a header, pages the replies under it into a list, and
 * lets the user like the comment or any reply and post a new reply. initData reads the comment
 * bean and post id from the launching intent, builds the adapter over commentList, fills the
 * header and asks for page 1; initListener wires the submit button and pull-to-refresh. pageNum,
 * hasLoaded, commentList and commentCount are shared by the request callbacks and the listeners.
 * Every list change ends in an adapter notify so the rows match commentList.
 */
package sx.map.com.ui.community.activity;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.UserInfoBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.Refreshable;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import map.com.utils.DateUtils;
import map.com.utils.ImageLoader;
import map.com.utils.JsonUtils;
import map.com.utils.KeyboardAdjuster;
import map.com.utils.SessionManager;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.UserRelationView;
import sx.map.com.view.ToastHelper;

@Registered
public class CommentDetailActivity extends BaseActivity {

    /**
     * start and initData share these keys: the bean and the post id travel inside one Bundle
     * stored under BUNDLE_KEY, not as separate intent extras.
     */
    public static final String BUNDLE_KEY = "bundle";
    public static final String BEAN_KEY = "bean";
    public static final String DYNAMIC_ID_KEY = "dynamicId";

    @BindView(R.id.photo_ico)
    CircleImageView photo_ico;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.relation_view)
    UserRelationView relation_view;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.dianzan_num)
    TextView dianzan_num;
    @BindView(R.id.dian_zan_img)
    ImageView dian_zan_img;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.comment_rc)
    RecyclerView comment_rc;
    @BindView(R.id.et_reply_comment)
    EditText etReplyComment;
    @BindView(R.id.tv_comment_submit)
    TextView tvCommentSubmit;
    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;
    @BindView(R.id.layout_root)
    LinearLayout layoutRoot;
    @BindView(R.id.layout_comment)
    RelativeLayout layoutComment;

    /**
     * The comment whose replies are shown. It is also the parent of every reply posted here, and
     * header likes change its state in place.
     */
    private CommunityCommentBean commentBean;
    /**
     * Post id sent with every request this screen makes: the list request, the reply request and
     * each like request.
     */
    private String dynamicId;

    private BaseListAdapter<CommunityCommentBean> adapter;
    /**
     * Backing list handed to the adapter. loadComments and refreshSecondComment change it, and a
     * notify must follow each change.
     */
    private List<CommunityCommentBean> commentList = new ArrayList<>();
    /**
     * One-based page index. It is raised before a load-more request and lowered again in onFinish
     * if that page did not load.
     */
    private int pageNum = 1;
    /**
     * Also the threshold in onSuccess: a page shorter than this ends load-more.
     */
    private static int PAGE_SIZE = 10;
    /**
     * Lets only one load-more run at a time. It is cleared when a load-more starts and set again
     * in onFinish of every loadComments request.
     */
    private boolean hasLoaded = false;

    /**
     * Count shown as "全部评论 N". It starts from the bean's commentCount and rises by one for each
     * reply event.
     */
    private int commentCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_comment_layout;
    }

    @Override
    protected void initData() {
        Toolbar toolbar = findViewById(R.id.toolbar_title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> onBackPressed());

        Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);
        commentBean = (CommunityCommentBean) bundle.getSerializable(BEAN_KEY);
        dynamicId = bundle.getString(DYNAMIC_ID_KEY);
        //只有在这两个数据都有的时候，才继续
        if (commentBean == null || TextUtils.isEmpty(dynamicId)) {
            // Returning here leaves adapter unset and sends no request, so the list stays empty.
            return;
        }
        comment_rc.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads commentList directly, so rows change only after the list changes and a
        // notify follows.
        adapter = new BaseListAdapter<CommunityCommentBean>(CommentDetailActivity.this,
                R.layout.community_comment_item_list_layout, commentList) {
            @Override
            public void convert(CommonViewHolder viewHolder, CommunityCommentBean item) {
                bindCommentItem(viewHolder, item);
            }
        };
        comment_rc.setAdapter(adapter);
        //绑定头部
        bindHeader();

        // No callback, because no pull animation is running on first open. pageNum is still 1, so
        // the result replaces the list.
        loadComments(null);
    }

    /**
     * Fills the header from commentBean, sets the reply hint and empty-state view, and reads the
     * starting reply count.
     */
    private void bindHeader() {
        etReplyComment.setHint("回复" + commentBean.getGenseeNickname());
        no_data_view.setNoData(R.mipmap.comment_empty_ico, getString(R.string.community_comment_tips));
        KeyboardAdjuster.keepViewVisible(layoutRoot, layoutComment);

        ImageLoader.loadPlaceholderOnly(this, commentBean.getIconUrl(), photo_ico, R.mipmap.default_avatar);
        // Avatar routing, the same as for each row. The current user's own id opens MyPageActivity
        // even for a teacher, because that check comes first. A teacher gets a UserInfoBean built
        // from the comment's fields. Anyone else is opened by member id.
        photo_ico.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                CommunityCommentBean item = commentBean;
                if (item.getMemberId().equals(SessionManager.getUserId(mContext))) {
                    MyPageActivity.launch(mContext);
                } else if (item.isTeacher()) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setMemberId(item.getMemberId());
                    userInfoBean.setGenseeNickname(item.getGenseeNickname());
                    userInfoBean.setIconUrl(item.getIconUrl());
                    userInfoBean.setUserSex(item.getUserSex());
                    userInfoBean.setIdentityTagCode(item.getIdentityTagCode());
                    PersonalHomePageActivity.startWithTeacher(mContext, userInfoBean);
                } else {
                    PersonalHomePageActivity.start(mContext, item.getMemberId());
                }
            }
        });
        name_tv.setText(commentBean.getGenseeNickname());
        relation_view.setRelation(commentBean.getIdentityTagCode(), commentBean.getMemberId());
        time_tv.setText(commentBean.getTimeShow());
        updateThumbsUpView();
        topic_tv.setText(commentBean.getContent());

        try {
            // A count that is not a whole number, such as "abc" or null, makes parseInt throw, so
            // the header shows 0. "12" shows "全部评论 12".
            commentCount = Integer.parseInt(commentBean.getCommentCount());
        } catch (Exception e) {
            commentCount = 0;
        }
        comment_num.setText(String.format("全部评论 %s", commentCount));
    }

    /**
     * Called by the adapter's convert for each row. The listeners are set again on every bind, so
     * each one captures the item now shown in that row.
     */
    private void bindCommentItem(CommonViewHolder viewHolder, final CommunityCommentBean item) {
        CircleImageView iconImg = (CircleImageView) viewHolder.findView(R.id.photo_ico);
        ImageLoader.loadPlaceholderOnly(this, item.getIconUrl(), iconImg, R.mipmap.default_avatar);
        iconImg.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (item.getMemberId().equals(SessionManager.getUserId(mContext))) {
                    MyPageActivity.launch(mContext);
                } else if (item.isTeacher()) {
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setMemberId(item.getMemberId());
                    userInfoBean.setGenseeNickname(item.getGenseeNickname());
                    userInfoBean.setIconUrl(item.getIconUrl());
                    userInfoBean.setUserSex(item.getUserSex());
                    userInfoBean.setIdentityTagCode(item.getIdentityTagCode());
                    PersonalHomePageActivity.startWithTeacher(mContext, userInfoBean);
                } else {
                    PersonalHomePageActivity.start(mContext, item.getMemberId());
                }
            }
        });
        viewHolder.setText3(R.id.name_tv, item.getGenseeNickname());
        UserRelationView relationView = (UserRelationView) viewHolder.findView(R.id.relation_view);
        relationView.setRelation(item.getIdentityTagCode(), item.getMemberId());
        viewHolder.setText3(R.id.time_tv, item.getTimeShow());
        TextView zanCountTv = (TextView) viewHolder.findView(R.id.dianzan_num);
        ImageView zanImg = (ImageView) viewHolder.findView(R.id.dian_zan_img);
        // Only the string "1" means liked. Any other value, null included, shows the plain heart.
        if ("1".equals(item.getHaveThumbsup())) {
            zanImg.setImageResource(R.mipmap.icon_like_p);
        } else {
            zanImg.setImageResource(R.mipmap.icon_like);
        }
        // The count string is shown as received; it is parsed only when a like changes it.
        zanCountTv.setText(item.getThumbsUpCount());
        viewHolder.setText3(R.id.topic_tv, item.getContent());
        // A row tap does not change the item before the request. toggleThumbsUp with isRefresh
        // true updates the item and redraws the list only on success. A liked row sends a cancel,
        // and any other row sends a like.
        viewHolder.findView(R.id.dian_zan_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                if ("1".equals(item.getHaveThumbsup())) {
                    toggleThumbsUp(true, dynamicId, CommentDetailActivity.this, false, item);
                } else {
                    toggleThumbsUp(true, dynamicId, CommentDetailActivity.this, true, item);
                }
            }
        });
    }

    /**
     * Draws the header heart and count from commentBean. It runs on bind and after each header
     * tap.
     */
    private void updateThumbsUpView() {
        if ("1".equals(commentBean.getHaveThumbsup())) {
            dian_zan_img.setImageResource(R.mipmap.icon_like_p);
        } else {
            dian_zan_img.setImageResource(R.mipmap.icon_like);
        }
        dianzan_num.setText(commentBean.getThumbsUpCount());
    }

    /**
     * The view binding class calls this for the header heart. The flag is flipped before the
     * request, so the icon changes at once. The count changes only when toggleThumbsUp succeeds.
     */
    @OnClick(R.id.dian_zan_img)
    public void onViewClicked() {
        //主评论操作的都是点赞取消赞
        if ("1".equals(commentBean.getHaveThumbsup())) {
            commentBean.setHaveThumbsup("0");
            // isRefresh false makes the success branch set the header count and post event 100008,
            // instead of redrawing the list.
            toggleThumbsUp(false, dynamicId, this, false, commentBean);
        } else {
            commentBean.setHaveThumbsup("1");
            toggleThumbsUp(false, dynamicId, this, true, commentBean);
        }
        //刷新头部
        updateThumbsUpView();
    }

    @Override
    protected void initListener() {
        tvCommentSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String content = etReplyComment.getText().toString();
                // isEmpty checks only the length, so text made only of spaces is still sent.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                publishComment(content);
            }
        });
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Going back to page 1 makes onSuccess clear the old rows before adding the new
                // ones.
                pageNum = 1;
                loadComments(() -> {
                    if (pull_layout != null) {
                        pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // While a request is out, hasLoaded is false, so further pulls for more send
                // nothing.
                if (hasLoaded) {
                    // For example, after two pages pageNum goes from 2 to 3. If page 3 fails,
                    // onFinish sets it back to 2, so the next pull asks for 3 again.
                    pageNum += 1;
                    hasLoaded = false;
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
     * Requests page pageNum of the replies under commentBean's comment. The callback is optional
     * and only ends the pull animation.
     */
    private void loadComments(Refreshable callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("dynamicId", dynamicId);
        map.put("commentId", commentBean.getCommentId());
        PackOkhttpUtils.postString(this, "community/community-api/discussRecord/queryDiscussRecordList",
                map, new RSPCallback(this, true) {
                    // One flag for each request, so onFinish can tell whether this page's answer
                    // arrived.
                    private boolean succeeded = false;

                    @Override
                    protected void onFinish() {
                        // Re-arms load-more. The empty view shows only while commentList has no
                        // rows. A page that did not load is requested again on the next load-more.
                        if (!succeeded && pageNum > 1) {
                            // For example, a failed page 3 leaves pageNum at 2, while a failed
                            // page 1 stays at 1.
                            pageNum -= 1;
                        }
                        hasLoaded = true;
                        if (callback != null) {
                            callback.refresh();
                        }
                        adapter.notifyDataSetChanged();
                        // Runs after every request, so a first load that fails or returns nothing
                        // shows the empty view.
                        no_data_view.setVisibility(commentList.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onSuccess(RSPBean responseData) {
                        succeeded = true;
                        // The old rows are cleared only when page 1 arrives, so a refresh that
                        // fails keeps the rows already shown.
                        if (pageNum == 1) {
                            pull_layout.setCanLoadmore(true);
                            commentList.clear();
                        }
                        List<CommunityCommentBean> list = JsonUtils.parseArray(responseData.getData(), CommunityCommentBean.class);
                        if (!list.isEmpty()) {
                            for (CommunityCommentBean item : list) {
                                try {
                                    // Builds the relative time from the server's current date and
                                    // the comment's create date. If either fails to parse, the raw
                                    // create date string is shown instead.
                                    item.setTimeShow(DateUtils.formatRelativeDate(item.getCurrentDate(), item.getCreateDate()));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    item.setTimeShow(item.getCreateDate());
                                }
                            }
                            commentList.addAll(list);
                        }
                        // For example, 7 rows with a page size of 10 turn load-more off. Exactly
                        // 10 rows keep it on, so a final exact page costs one more request, and
                        // its empty answer turns load-more off.
                        if (list.size() < PAGE_SIZE) {
                            pull_layout.setCanLoadmore(false);
                        } else {
                            pull_layout.setCanLoadmore(true);
                        }
                    }
                });
    }

    /**
     * Posts a reply to commentBean with its author's memberId and its commentId.
     */
    private void publishComment(final String content) {
        Map<String, String> args = new HashMap<>();
        args.put("content", content);
        args.put("state", "1");
        args.put("dynamicId", dynamicId);
        args.put("memberId", commentBean.getMemberId());
        args.put("commentId", commentBean.getCommentId());
        PackOkhttpUtils.postString(CommentDetailActivity.this, "community/community-api/discussRecord/publishDiscussRecord",
                args, new RSPCallback(CommentDetailActivity.this, true) {
                    @Override
                    public void onSuccess(RSPBean responseData) {
                        ToastHelper.showToast(CommentDetailActivity.this, "评论成功");
                        // The list is not changed here. The 100007 event carries a locally built
                        // bean, and refreshSecondComment inserts it and bumps the count. The bean
                        // goes out with the id of the comment replied to, by which the post's page
                        // finds that comment; the row then takes the reply's own id from the
                        // answer, so its heart likes the reply.
                        etReplyComment.setText("");
                        //评论成功后，刷新评论列表
                        CommunityCommentBean reply = CommunityCommentBean.newCommentBean(mContext, commentBean.getCommentId(), content);
                        EventBus.getDefault().post(new EventMessage<>(100007, reply));
                        reply.setCommentId(JsonUtils.parseObject(responseData.getData(), CommunityCommentBean.class).getCommentId());
                    }
                });

    }

    /**
     * 主评论/回复区域，点赞取消赞
     *
     * @param dynamicId 大动态ID
     */
    private void toggleThumbsUp(boolean isRefresh, String dynamicId, Context context, boolean isUp, CommunityCommentBean item) {
        // memberId is the comment author's id, not the current user's.
        Map args = new HashMap();
        args.put("type", "1");
        args.put("dynamicId", dynamicId);
        args.put("memberId", item.getMemberId());
        args.put("commentId", item.getCommentId());
        // isUp chooses the endpoint: handleDynamic for a like, cancelDynamic for a cancel. Both
        // take the same arguments.
        PackOkhttpUtils.postString(context, isUp ? "community/community-api/discussRecord/handleDynamic"
                        : "community/community-api/discussRecord/cancelDynamic",
                args, new RSPCallback(context, true) {
                    @Override
                    public void onSuccess(RSPBean responseData) {
                        // The count moves by one, so "12" becomes 13 on a like and 11 on a cancel.
                        // If the count is not a number, an error toast shows and the count stays
                        // as it was. The like flag is still set, and the success toast still
                        // shows.
                        if (isUp) {
                            item.setHaveThumbsup("1");
                            try {
                                int zan = Integer.parseInt(item.getThumbsUpCount()) + 1;
                                item.setThumbsUpCount(String.valueOf(zan));
                            } catch (Exception e) {
                                ToastHelper.showToast(context, "后台数据错误");
                            }
                            ToastHelper.showToast(CommentDetailActivity.this, CommentDetailActivity.this.getString(R.string.community_dianzan_success));
                        } else {
                            item.setHaveThumbsup("0");
                            try {
                                int zan = Integer.parseInt(item.getThumbsUpCount()) - 1;
                                item.setThumbsUpCount(String.valueOf(zan));
                            } catch (Exception e) {
                                ToastHelper.showToast(context, "后台数据错误");
                            }
                            ToastHelper.showToast(CommentDetailActivity.this, CommentDetailActivity.this.getString(R.string.community_dianzan_cancel));
                        }
                        // A row (isRefresh true) is redrawn through the adapter. The header sets
                        // its count directly and posts event 100008 with the header bean.
                        if (isRefresh) {
                            adapter.notifyDataSetChanged();
                        } else {
                            //主评论的通知
                            dianzan_num.setText(item.getThumbsUpCount());
                            //发送更新总评论的点赞数
                            EventBus.getDefault().post(new EventMessage<>(100008, item));
                        }
                    }
                });
    }

    /**
     * Handles only code 100007 with non-null data. It puts the reply at the top, hides the empty
     * view and adds one to the count, so 5 becomes "全部评论 6". It runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSecondComment(EventMessage<CommunityCommentBean> eventMsg) {
        //刷新列表
        if (eventMsg.getCode() == 100007 && eventMsg.getData() != null) {
            no_data_view.setVisibility(View.GONE);
            commentList.add(0, eventMsg.getData());
            adapter.notifyItemInserted(0);

            //总评论数加1
            commentCount += 1;
            comment_num.setText(String.format("全部评论 %s", commentCount));
        }
    }

    /**
     * Packs the bean and post id into the Bundle that initData reads. The bean must be
     * Serializable, because it is stored with putSerializable.
     */
    public static void start(Context context, CommunityCommentBean commentBean, String dynamicId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(context, CommentDetailActivity.class);
        bundle.putSerializable(BEAN_KEY, commentBean);
        bundle.putString(DYNAMIC_ID_KEY, dynamicId);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }
}
