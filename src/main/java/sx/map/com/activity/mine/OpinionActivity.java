/*
 * Shows one feedback topic with its answer and lets the user send their own text about it.
 * initData reads the name, answer and id intent extras plus a stored token. The edit box is
 * filtered on each change, and the confirm button posts the text with the topic id and closes the
 * screen on success. Either callback closes the loading dialog opened before the post.
 */
package sx.map.com.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import map.com.utils.TextFilterUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.ToastUtils;

public class OpinionActivity extends BaseActivity {
    @BindView(R.id.tv_opinion_title)
    TextView tvTitle;
    @BindView(R.id.tv_opinion_answer)
    TextView tvAnswer;
    @BindView(R.id.edt_opinion)
    EditText edtOpinion;
    @BindView(R.id.btn_opinion_confirm)
    Button btnConfirm;

    private String name;
    private String answer;
    private String token;
    private String feedbackId;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_opinion;
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        answer = getIntent().getStringExtra("answer");
        feedbackId = getIntent().getStringExtra("id");
        // The token falls back to an empty string when none is stored, so a missing value counts
        // as empty in the check below.
        token = (String) SpUtils.get(this, "new_token", "");

        // finish() only schedules the close; this method keeps running, so the views below are
        // still filled in.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(token)) {
            finish();
        }

        tvTitle.setText(name);
        tvAnswer.setText(answer);

        edtOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full text is read rather than s, and it is replaced only when the filter
                // changed something. setText calls this watcher again, and the equality check ends
                // that repeat once the text comes back from the filter unchanged.
                String editable = edtOpinion.getText().toString();
                String str = TextFilterUtils.filter(editable);
                if (!str.equals(editable)) {
                    edtOpinion.setText(str);
                    //设置新的光标所在位置
                    edtOpinion.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOpinion();
            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * 提交意见
     */
    private void submitOpinion() {
        String content = edtOpinion.getText().toString();
        // Only a completely empty box is rejected; text made of spaces is still sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "内容不能为空");
            return;
        }

        showLoadDialog();
        HashMap param = new HashMap();
        param.put("feedContent", content);
        // feedbackId comes straight from the id extra and is put into the map as it is, even if
        // the caller passed none.
        param.put("feedbackId", feedbackId);
        ApiClient.post(this, "sapp/sapp-api/feedback/submitFeedback", param, new ApiCallback(this) {
            @Override
            protected void onFailure(JhBean jhBean) {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(JhBean jhBean) {
                ToastUtils.show(OpinionActivity.this,"提交成功");
                finish();
                closeLoadDialog();
            }
        });
    }
}
