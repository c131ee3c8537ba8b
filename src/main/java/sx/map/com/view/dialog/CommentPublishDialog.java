/*
 * Shows a full-width dialog pinned to the bottom of the screen where the user types a comment on
 * one community post and publishes it. The public constructor first runs the private one, which
 * builds the views, the text watcher, the click listeners and the window layout. It then stores
 * the post's member id and dynamic id for later requests. Typed text is filtered as it changes,
 * and the publish label's colour reflects whether anything was typed. Publishing sends a form to
 * the server. Only a reply that carries a comment id clears the input, reports a task point, shows
 * a toast and posts an EventBus message.
 */
package sx.map.com.view.dialog;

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

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.welfare.shop.TaskPointReporter;
import map.com.utils.JsonUtils;
import map.com.utils.TextFilterUtils;
import sx.map.com.view.toast.ToastUtils;

public class CommentPublishDialog extends Dialog {
    /**
     * Template bean that only carries the post's dynamic id; publishComment copies that id into a
     * fresh bean for every publish.
     */
    private CommunityCommentBean commentBean;
    private EditText commentEdit;
    private TextView publishText, cancelText;
    /**
     * Kept current by afterTextChanged and read by the publish click to ignore an empty box.
     */
    private int textLength = 0;
    private Context context;
    /**
     * One map reused by every publish; each call overwrites the same five keys.
     */
    private HashMap<String, String> requestParams;
    private String memberId;

    public CommentPublishDialog(@NonNull Context context, CommunityKindItemBean dynamic) {
        // The private constructor runs before the context field is set, so it must use its
        // parameter, not the field.
        this(context);
        this.context = context;
        memberId = dynamic.getMemberId();
        // Created with empty content; only its dynamic id is read back later, in publishComment.
        commentBean = CommunityCommentBean.newCommentBean(context, null, "");
        commentBean.setDynamicId(dynamic.getDynamicId());
    }

    private CommentPublishDialog(@NonNull Context context) {
        super(context, R.style.my_select_dialog);
        initViews(context);
        addTextWatcher(context);
        setClickListeners();
        // The context must be an Activity or this cast throws; the width is copied from the
        // display so the dialog spans the full screen.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        requestParams = new HashMap<>();
    }

    private void addTextWatcher(Context context) {
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length after filtering, so characters removed by onTextChanged are not counted.
                textLength = s.length();
                if (textLength > 0) {
                    publishText.setTextColor(context.getResources().getColor(R.color.yellow));
                } else {
                    publishText.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
                // Fires only when the length equals exactly 300, for example on the keystroke that
                // reaches it; other lengths show nothing.
                if (textLength == 300) {
                    ToastUtils.showToast(context, "最多输入300个字");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is re-read and filtered on each change. When filtering alters it,
                // setText triggers this watcher again. That repeats until filterText returns its
                // input unchanged, and the cursor is moved to the end each time.
                String content = commentEdit.getText().toString();
                String result = TextFilterUtils.filterText(content);
                if (!result.equals(content)) {
                    commentEdit.setText(result);
                    commentEdit.setSelection(result.length());
                }
            }
        });
    }

    private void setClickListeners() {
        cancelText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        publishText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Both an empty box and whitespace-only text return early, and the dialog stays
                // open.
                if (textLength == 0 || TextUtils.isEmpty(commentEdit.getText().toString().trim())) return;
                publishComment(commentEdit.getText().toString());
                // Closes as soon as the request is sent; the reply arrives later in the callback,
                // after the dialog is gone.
                dismiss();
            }
        });
    }

    private void initViews(Context context) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_publish_comment_layout, null);
        setContentView(contentView);
        cancelText = contentView.findViewById(R.id.cancel_tv);
        publishText = contentView.findViewById(R.id.publish_tv);
        commentEdit = contentView.findViewById(R.id.publish_et);
    }

    private void publishComment(String content) {
        // This local shadows the field; this.commentBean supplies only the dynamic id.
        CommunityCommentBean commentBean = CommunityCommentBean.newCommentBean(context, null, content);
        commentBean.setDynamicId(this.commentBean.getDynamicId());
        requestParams.put("content", content);
        requestParams.put("state", "1");
        requestParams.put("dynamicId", commentBean.getDynamicId());
        requestParams.put("memberId", memberId);
        String url = "community/community-api/discussRecord/publishDiscussRecord";
        // HashMap accepts a null value, so the key is present with no id.
        requestParams.put("commentId", null);
        PackOkhttpUtils.postString(context, url, requestParams, new RSPCallback(context, true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                CommunityCommentBean comment = JsonUtils.parseObject(rspBean.getData(), CommunityCommentBean.class);
                // A reply without a comment id stops here: the text is kept, and no report, toast
                // or event follows.
                if (comment == null || TextUtils.isEmpty(comment.getCommentId())) return;
                commentBean.setCommentId(comment.getCommentId());
                // Clears the box even though the dialog is already dismissed, so reopening this
                // instance starts empty.
                commentEdit.setText("");
                TaskPointReporter.reportBehavior(context, TaskPointReporter.BEHAVIOR_CODE_13, 1);
                ToastUtils.showToast(context, "评论成功");
                // Posts a bean of this publish's own, so each comment keeps its text and id.
                EventBus.getDefault().post(new EventMessage<>(100006, commentBean));
            }
        });
    }

    @Override
    public void hide() {
        super.hide();
        // Runs after super.hide(), unlike dismiss(), which hides the keyboard first.
        hideKeyboard();
    }

    @Override
    public void dismiss() {
        // The keyboard forced open in show() goes too, while the window still has its token.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the dialog window gives the same token; publishText is just a convenient
        // one.
        inputMethodManager.hideSoftInputFromWindow(publishText.getWindowToken(), 0);
    }

    @Override
    public void show() {
        super.show();
        // Focus must be on the edit box before the keyboard is toggled, so the input goes there.
        commentEdit.setFocusable(true);
        commentEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag 2 is the value of InputMethodManager.SHOW_FORCED; dismiss() and hide() close
        // the keyboard again.
        inputMethodManager.toggleSoftInput(2, 0);
    }
}
