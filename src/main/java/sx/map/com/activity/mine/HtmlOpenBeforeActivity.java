/*
 * Shows an exam-related link page for one of four operation types from the intent and lets the
 * user copy the link, open it in WebviewActivity, or open a guide. initData reads operationType
 * and provinceId, sets the title and labels for that type, then loadExamLink posts both to the
 * server. The three row listeners are attached only after a successful response, so taps before
 * then do nothing. A failure shows a notice dialog that closes the page. Opening the guide first
 * asks a file endpoint to resolve the guide path, then passes both the path and the resolved URL
 * to the web view.
 */
package sx.map.com.activity.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.bean.ExamLinkBean;
import sx.map.com.bean.JhBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.CommonSingleDialog;
import sx.map.com.view.ToastUtils;

/**
 * 考试相关网站链接页面
 */
public class HtmlOpenBeforeActivity extends BaseActivity {

    @BindView(R.id.tv_html_copy)
    TextView tvCopy;
    @BindView(R.id.rl_html_look)
    RelativeLayout rlLook;
    @BindView(R.id.rl_html_query)
    RelativeLayout rlQuery;
    @BindView(R.id.rl_html_copy)
    RelativeLayout rlCopy;
    @BindView(R.id.do_need)
    TextView do_need;
    @BindView(R.id.copy_link)
    TextView copy_link;
    @BindView(R.id.look_guide)
    TextView look_guide;
    /**
     * Kept as the raw intent string: setupTexts parses it as an int, while the click listeners
     * compare it as text.
     */
    private String operationType;

    /**
     * Set only when operationType is non-empty; it is reused as the web view title, and null means
     * no title extra is sent.
     */
    private String title;
    private ExamLinkBean examLink;
    private String provinceId;
    /**
     * Built at most once, so a later failure reuses the first message.
     */
    private CommonSingleDialog dialog;
    /**
     * Resolved guide URL, taken from the file endpoint's response keyed by the guide path.
     */
    private String guideDecodeUrl;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_html_before;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        operationType = getIntent().getStringExtra("operationType");
        provinceId = getIntent().getStringExtra("provinceId");

        setupTexts();
        loadExamLink();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Types 0 to 3 each pick their own title and three labels, and any other number falls back to
     * the type 0 texts. An empty operationType changes nothing and leaves title null.
     */
    private void setupTexts() {
        if (!TextUtils.isEmpty(operationType)) {
            int type = Integer.parseInt(operationType);
            switch (type) {
                case 0:
                    title = getString(R.string.regist_admission_ticket_title);
                    do_need.setText(getString(R.string.regist_admission_ticket_do));
                    copy_link.setText(getString(R.string.regist_admission_ticket_copy_link));
                    look_guide.setText(getString(R.string.regist_admission_ticket_look_guide));
                    break;
                case 1:
                    title = getString(R.string.regist_baokao_examination_title);
                    do_need.setText(getString(R.string.regist_baokao_examination_do));
                    copy_link.setText(getString(R.string.regist_baokao_examination_copy_link));
                    look_guide.setText(getString(R.string.regist_baokao_examination_look_guide));
                    break;
                case 2:
                    title = getString(R.string.regist_look_examination_room_title);
                    do_need.setText(getString(R.string.regist_look_examination_room_do));
                    copy_link.setText(getString(R.string.regist_look_examination_room_copy_link));
                    look_guide.setText(getString(R.string.regist_look_examination_room_look_guide));
                    break;
                case 3:
                    title = getString(R.string.regist_query_score_title);
                    do_need.setText(getString(R.string.regist_query_score_do));
                    copy_link.setText(getString(R.string.regist_query_score_copy_link));
                    look_guide.setText(getString(R.string.regist_query_score_look_guide));
                    break;
                default:

                    title = getString(R.string.regist_admission_ticket_title);
                    do_need.setText(getString(R.string.regist_admission_ticket_do));
                    copy_link.setText(getString(R.string.regist_admission_ticket_copy_link));
                    look_guide.setText(getString(R.string.regist_admission_ticket_look_guide));
                    break;

            }
            setTitle(title);
        }
    }

    /**
     * 获取链接
     */
    private void loadExamLink() {
        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", provinceId);
        params.put("operationType", operationType);

        // Both the province and the operation type identify which link the server returns.
        ApiClient.post(this, "sapp/sapp-api/exam/examLink", params, new ApiCallback(this, false) {
            @Override
            protected void onFailure(JhBean bean) {
                showNoticeDialog(bean.getText());
            }

            @Override
            public void onSuccess(JhBean bean) {
                Gson gson = new Gson();
                examLink = gson.fromJson(bean.getData(), ExamLinkBean.class);
                // examLink can still be null here when the response data is null, which is why
                // every listener checks it before use.
                bindClickListeners();
            }
        });
    }

    //按键点击事件监听
    private void bindClickListeners() {

        //复制链接
        rlCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the copy label turns black and reads "已复制"; nothing resets it
                // afterwards.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (examLink != null && !TextUtils.isEmpty(examLink.website)) {
                    cm.setText(examLink.website);
                    tvCopy.setTextColor(getResources().getColor(R.color.text_black));
                    tvCopy.setText("已复制");
                } else {
                    showToastShortTime("链接无效");
                }
            }
        });

        //查看指南
        rlLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a guide path present the guide is opened; otherwise a type-specific toast
                // is shown, and a null or unknown type shows nothing.
                if (examLink != null && !TextUtils.isEmpty(examLink.guideUrl)) {
                    openGuide();
                } else {
                    switch (operationType == null ? "" : operationType) {
                        case "0":
                            showToastShortTime(getString(R.string.regist_admission_ticket_look_guide_none));
                            break;
                        case "1":
                            showToastShortTime(getString(R.string.regist_baokao_examination_look_guide_none));
                            break;
                        case "2":
                            showToastShortTime(getString(R.string.regist_look_examination_room_look_guide_none));
                            break;
                        case "3":
                            showToastShortTime(getString(R.string.regist_look_examination_room_look_guide_none));
                            break;
                        default:

                            break;
                    }
                }
            }
        });

        //打开查询页面
        rlQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website opens in WebviewActivity under "web_url", with "title" added only
                // when one was set.
                if (examLink != null && !TextUtils.isEmpty(examLink.website)) {
                    //跳转webview
                    Intent intent = new Intent(HtmlOpenBeforeActivity.this, WebviewActivity.class);
                    intent.putExtra("web_url", examLink.website);
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    startActivity(intent);
                } else {
                    switch (operationType == null ? "" : operationType) {
                        case "0":
                            showToastShortTime(getString(R.string.regist_admission_ticket_look_guide_none));
                            break;
                        case "1":
                            showToastShortTime(getString(R.string.regist_baokao_examination_look_guide_none));
                            break;
                        case "2":
                            showToastShortTime(getString(R.string.regist_look_examination_room_look_guide_none));
                            break;
                        case "3":
                            showToastShortTime(getString(R.string.regist_look_examination_room_look_guide_none));
                            break;
                        default:

                            break;
                    }
                }
            }
        });
    }


    /**
     * The first line becomes the message, the second the sub-message, and any further lines are
     * dropped, e.g. "A\nB\nC" shows A and B.
     */
    private void showNoticeDialog(String message) {
        String[] split = message.split("\n");
        if (dialog == null && split.length > 1) {
            CommonSingleDialog.Builder builder = new CommonSingleDialog.Builder(this);
            builder.setMessage(split[0])
                    .setSubMessage(split[1])
                    .setCloseVisible(false)
                    .setPositiveButton(getString(R.string.common_sure_know),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setTitle(getString(R.string.common_tips)).setCancelable(false);
            dialog = builder.build();
        }
        // a single-line message builds no dialog
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * When the notice dialog is still up after the default back handling, it is dismissed and the
     * page is finished as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * 打开指南
     */
    private void openGuide() {
        // Without a stored token the method returns silently and no loading dialog is shown.
        String newToken = (String) SpUtils.get(HtmlOpenBeforeActivity.this, "new_token", "");
        if (TextUtils.isEmpty(newToken)) {
            return;
        }
        showLoadDialog();
        List<String> list = new ArrayList<>();
        list.add(examLink.guideUrl);
        String[] arr = list.toArray(new String[0]);

        Map<String, Object> params = new HashMap<>();
        // The single guide path is sent as a one-element String array under "filePaths".
        params.put("filePaths", arr);

        ApiClient.post(HtmlOpenBeforeActivity.this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new ApiCallback(HtmlOpenBeforeActivity.this, false) {
            @Override
            protected void onFailure(JhBean bean) {
                closeLoadDialog();
                ToastUtils.show(HtmlOpenBeforeActivity.this, "数据异常");
            }

            @Override
            public void onSuccess(JhBean bean) {
                // The data is read as a map from each requested path to its URL; a missing key
                // leaves guideDecodeUrl null, and that null is passed on as "decode_url".
                Map<String, String> map = JsonUtils.parseMap(bean.getData());
                guideDecodeUrl = map.get(examLink.guideUrl);

                closeLoadDialog();
                //跳转webview
                Intent intent = new Intent(HtmlOpenBeforeActivity.this, WebviewActivity.class);
                // The raw path is sent as "web_url" next to the resolved "decode_url", so the web
                // view receives both.
                intent.putExtra("web_url", examLink.guideUrl);
                intent.putExtra("decode_url", guideDecodeUrl);

                if (!TextUtils.isEmpty(title)) {
                    // The guide title is the page title with "指南" appended.
                    intent.putExtra("title", title + "指南");
                }
                startActivity(intent);
            }
        });
    }
}
