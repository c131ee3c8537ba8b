/*
 * Shows a full-width dialog pinned to the bottom of the screen where the user writes a comment on
 * an article, or a reply to a first-level comment when commentId is non-null, and publishes it.
 * The constructor inflates the layout, attaches the input watcher and click handlers, then sizes
 * the window. The watcher filters the typed text and keeps textLength current, and the publish
 * click uses textLength to decide whether to send. A successful post either broadcasts a locally
 * built comment bean (top-level comment) or asks the detail list to refresh (reply). show() clears
 * the input and forces the keyboard up, and hide() puts it away.
 */
package sx.map.com.ui.home.article.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.ArticleCommentBean;
import sx.map.com.bean.CommentReBackBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.net.ResultCode;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import sx.map.com.view.toast.ToastUtils;
import map.com.utils.EventBus;
import map.com.utils.JsonUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.TextFilterUtils;
import map.com.utils.UserSession;

public class CommentDialog extends Dialog {

    private EditText contentEt;
    private TextView cancelTv;
    private TextView publishTv;

    /**
     * Length of the editor text after the latest edit, set in afterTextChanged; the publish click
     * does nothing while it is 0.
     */
    private int textLength = 0;
    private Context context;
    private String articleId;
    /**
     * Null means a top-level comment on the article; non-null makes the post a reply, and the
     * success handler takes a different branch.
     */
    private String commentId;
    /**
     * One map is kept for the dialog's lifetime and each publish overwrites its keys; commentId is
     * fixed per instance, so the commentId key is either written on every publish or never.
     */
    private HashMap<String, String> params;

    public CommentDialog(@NonNull final Context context, String articleId, String commentId) {
        super(context, R.style.my_essay_comment_dialog);
        this.context = context;
        this.articleId = articleId;
        this.commentId = commentId;
        initView(context);
        addTextWatcher(context);
        bindClickListeners();

        // The cast requires an Activity context, and publishComment later casts the same context
        // to BaseActivity, so other context types fail with ClassCastException.
        Display currentDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = currentDisplay.getWidth(); // 宽度为当前屏幕的宽
        getWindow().setAttributes(wlp);
        setCanceledOnTouchOutside(true); // 设置点击屏幕dismiss掉
        getWindow().setGravity(Gravity.BOTTOM);
        // Created last because nothing reads it until a publish click.
        params = new HashMap<>();
    }

    private void addTextWatcher(Context context) {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole text, not just the changed range, so any filtered content is
                // caught. setText fires this watcher again, and the cycle stops on the first pass
                // where the filter returns the text unchanged; the cursor is moved to the end
                // because setText would otherwise reset it.
                String input_content = contentEt.getText().toString();
                String new_content = TextFilterUtils.filter(input_content);
                if (!new_content.equals(input_content)) {//如果内容有变更，刷新
                    contentEt.setText(new_content);
                    contentEt.setSelection(new_content.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish label is highlighted only when there is at least one character,
                // matching the textLength == 0 guard in the click handler.
                textLength = s.length();
                if (textLength > 0) {
                    publishTv.setTextColor(context.getResources()
                            .getColor(R.color.color_F1BB00));
                } else {
                    publishTv.setTextColor(context.getResources()
                            .getColor(R.color.color_666666));
                }

                // Fires only at exactly 300 characters: typing the 300th character shows the
                // toast, but a paste that jumps from 290 to 305 does not.
                if (textLength == 300) {
                    ToastUtils.showToast(context, "最多输入" + 300 + "个字");
                }
            }
        });
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_publish_comment_layout, null);
        setContentView(rootView);
        cancelTv = rootView.findViewById(R.id.cancel_tv);
        publishTv = rootView.findViewById(R.id.publish_tv);
        contentEt = rootView.findViewById(R.id.publish_et);
        // Focus is placed on the editor here so the forced keyboard in show() types into it.
        contentEt.requestFocus();
    }

    private void bindClickListeners() {
        cancelTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        publishTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both checks are needed: textLength counts spaces, so "   " passes the first
                // test, but the trimmed text is empty and nothing is sent. The trimmed text is
                // what gets published.
                if (textLength == 0 || TextUtils.isEmpty(contentEt.getText().toString().trim()))
                    return;
                publishComment(contentEt.getText().toString().trim(), articleId, commentId);
            }
        });
    }

    /**
     * 发布评论
     *
     * @param content     评论内容
     * @param articleId   文章ID
     * @param commentId   一级评论ID
     */
    private void publishComment(final String content, String articleId, final String commentId) {
        ((BaseActivity) context).showLoadDialog();
        params.put("content", content);//评论内容
        params.put("articleId", articleId);//文章ID
        // The member id is read from the session on every publish, so a user change between posts
        // is picked up.
        params.put("memberId", UserSession.getUserId(context));

        if (commentId != null)
            params.put("commentId", commentId);//一级评论ID
        // The same endpoint and type value are used for both top-level comments and replies; only
        // the presence of commentId tells them apart.
        params.put("type", "3");
        // onFinish closes the loading dialog started above and dismisses this dialog, and
        // onSuccess dismisses it as well, so the dialog closes whether or not the post succeeds.
        PackOkhttpUtils.postString(context, "sapp/sapp-api/article/newVersionThumbsUp", params, new RSPCallback(context, true) {

            @Override
            protected void onFinish() {
                ((BaseActivity) context).closeLoadDialog();
                CommentDialog.this.dismiss();
            }

            @Override
            public void onSuccess(final RSPBean rspBean) {
                ToastUtils.showToast(context, "评论成功");
                TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_17, 1);
                CommentDialog.this.dismiss();
                CommentReBackBean commentReBackBean = JsonUtils.parseObject(rspBean.getData(), CommentReBackBean.class);
                // Without a comment id in the response nothing is broadcast, so no list gets
                // updated even though the success toast was shown.
                if (TextUtils.isEmpty(commentReBackBean.commentId)) return;
                // Top-level comment: the new row is built locally instead of being fetched.
                // createDate and currentDate are both "now", so the list's relative time for it
                // starts at zero.
                if (commentId == null) {
                    SimpleDateFormat.getInstance();
                    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    final String creatTime = sdf.format(new Date()) ;
                    final String realTime = sdf.format(new Date()) ;
                    //1,发布的评论
                    ArticleCommentBean.ListBean commentBean = new ArticleCommentBean.ListBean();
                    commentBean.thumbsUpCount = "0";
                    commentBean.commentId = commentReBackBean.commentId; //评论的id
                    commentBean.commentCount = "0";
                    commentBean.content = content;
                    commentBean.createDate = creatTime; //评论时间，以yyyy-MM-dd HH:mm:ss格式返回
                    commentBean.currentDate = realTime;//当前的时间
                    commentBean.genseeNickname = UserSession.getNickname(context);
                    commentBean.haveThumbsup = "0";
                    // The avatar URL comes from shared preferences under "avator", falling back to
                    // an empty string.
                    commentBean.iconUrl = (String) SharedPrefsUtils.getShareValue(context, "avator", "");
                    commentBean.memberId = UserSession.getUserId(context);
                    commentBean.thumbsUpCount = "0";
                    // Subscribers on "ESSAYS_COMMENT_REFRESH" receive the ready-made ListBean;
                    // replies only send the string "refresh" on a different topic.
                    EventBus.getInstance().publish("ESSAYS_COMMENT_REFRESH", commentBean);
                } else {
                    //2,二级评论，刷新列表
                    EventBus.getInstance().publish("comment_detail_refresh", "refresh");
                }
            }

            @Override
            protected void onFail(RSPBean rspBean) {
                String code = rspBean.getCode();
                // Only the ALREADY_DELETE code is handled here, posting event 400001 with this
                // article's id; other failure codes are left to RSPCallback.
                if (code.equals(ResultCode.ALREADY_DELETE))
                    map.com.utils.EventBus.getDefault().post(new EventMessage<String>(400001, articleId));
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses publishTv's window token, which belongs to this dialog's window, to hide the
        // keyboard.
        imm.hideSoftInputFromWindow(publishTv.getWindowToken(), 0); //隐藏键盘
    }

    @Override
    public void show() {
        super.show();
        // Clearing the text runs the watcher, which resets textLength to 0 and greys the publish
        // label, so a reopened dialog starts empty.
        contentEt.setText("");
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(publishTv, InputMethodManager.SHOW_FORCED);//强制显示键盘
    }
}
