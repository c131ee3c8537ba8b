/*
 * Screen for one exam task, chosen by the "type" intent extra: registering for an admission
 * ticket, applying for an exam, or looking up an exam room or a score. That extra sets the title
 * and button texts. It loads the list of exam professions, takes the first as selected, and asks
 * the server for a link keyed by that profession's level, a province and the task type. The
 * returned link feeds the open, copy and guide actions; the guide path first swaps the stored file
 * path for a readable URL. Picking another profession in the popup, or a new province arriving by
 * event, runs the link query again.
 */
package sx.map.com.ui.mine.examCenter.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.bean.ExamLinkBean;
import sx.map.com.bean.ExamProfessionBean;
import sx.map.com.bean.ProfessionBean;
import sx.map.com.bean.Province;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.web.WebviewActivity;
import sx.map.com.ui.mine.forcecast.ProfessionAdapter;
import map.com.utils.JsonUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ProfessionPopup;
import sx.map.com.view.toast.ToastUtils;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 报考 注册 查询界面
 */
@Registered
public class RegisterAndQueryActivity extends BaseActivity implements ProfessionAdapter.ProfessionSelectListener {


    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.rl_select_profession)
    RelativeLayout rlSelectProfession;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_open_date)
    TextView tvOpenDate;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.rl_select_address)
    RelativeLayout rlSelectAddress;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Parsed from the last successful link query; null until then, which the open, copy and guide
     * actions check first.
     */
    private ExamLinkBean examLink;
    /**
     * Starts as the selected profession's region uid and can be replaced by a province picked on
     * the address screen.
     */
    private String provinceId;
    /**
     * Starts as an empty string, so the title extras are skipped until a type sets it.
     */
    private String title = "";
    /**
     * Holds "0", "1" or "-1", set by queryExamLink from the level name; null before the first
     * query.
     */
    private String levelType;
    private String registerText = "";
    private String copyText = "";
    private String guideText = "";

    public static final String KEY_TYPE = "type";
    /**
     * Raw string from the intent, sent unparsed as operationType in the link query.
     */
    private String operationType;

    // 专业数据
    private List<ExamProfessionBean> professions = new ArrayList<>();
    private List<ProfessionBean> professionItems = new ArrayList<>();
    private ExamProfessionBean selectedProfession;
    private PopupWindow popupWindow;
    /**
     * True when the level name contains neither 自考 nor 成考; passed on to the address screen.
     */
    private boolean isOtherProfession = false;

    @Override
    protected void initData() {
        // initViews reads this value, and a missing extra leaves applyTypeTexts doing nothing.
        operationType = getIntent().getStringExtra(KEY_TYPE);
        loadIdentityCards();
    }

    @Override
    protected void initViews() {
        applyTypeTexts(operationType);
    }

    @OnClick({R.id.btn_register, R.id.btn_copy, R.id.tv_guide, R.id.rl_select_address, R.id.rl_select_profession})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                openWebsite();
                break;
            case R.id.btn_copy:
                copyLink();
                break;
            case R.id.tv_guide:
                checkGuide();
                break;
            case R.id.rl_select_address:
                // 前往选择地址界面
                String address = tvAddress.getText().toString();
                // The address text is empty until the profession load fills it, so taps before
                // then do nothing.
                if (TextUtils.isEmpty(address)) {
                    return;
                }
                Intent intent = new Intent(this, AddressChoseActivityNew.class);
                // Passes the shown province name plus the level code and other-profession flag
                // from the last link query.
                intent.putExtra("province", address);
                intent.putExtra("levelType", levelType);
                intent.putExtra("isOtherProfession", isOtherProfession);
                startActivity(intent);
                break;
            case R.id.rl_select_profession:
                // Fewer than two professions leave nothing to switch to.
                if (professions == null || professions.size() < 2) {
                    return;
                }
                showProfessionPopup();
                break;
        }
    }

    /**
     * Delivered on the main thread, so the views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddress(EventMessage<Province> messageEvent) {
        // Only messages with code 500001 are handled; others are ignored.
        if (messageEvent.getCode() == 500001) {
            Province data = messageEvent.getData();
            regionName = data.provinceName;
            provinceId = data.provinceId;
            tvAddress.setText(regionName);
            // The new province changes provinceId, so the link is queried again for it.
            queryExamLink();
        }
    }

    /**
     * 复制链接
     */
    private void copyLink() {
        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // An empty website counts as invalid, the same as no link loaded.
        if (examLink != null && !TextUtils.isEmpty(examLink.website)) {
            systemService.setText(examLink.website);
            showToastShortTime("复制成功");
        } else {
            ToastUtils.showToast(mContext, "链接无效");
        }
    }

    /**
     * 检查是否存在指南
     */
    private void checkGuide() {
        // Only a non-empty guide path leads to the URL request; otherwise a parse-failure toast is
        // shown.
        if (examLink != null && examLink.guideUrl != null && !TextUtils.isEmpty(examLink.guideUrl)) {
            openGuide();
        } else {
            showToastShortTime("数据异常，文件解析失败！");
        }
    }

    // 先解密 再打开
    private String decodeUrl;
    private String regionName;

    private void openGuide() {
        // A missing token stops here with no message and no loading dialog.
        String token = (String) SharedPrefsUtils.getShareValue(this, "new_token", "");
        if (TextUtils.isEmpty(token)) return;
        showLoadDialog();
        List<String> list = new ArrayList<>();
        list.add(examLink.guideUrl);
        // The request takes a list of paths; this sends a one-element array holding the guide
        // path.
        String[] array = list.toArray(new String[0]);
        Map<String, Object> params = new HashMap<>();
        params.put("filePaths", array);
        PackOkhttpUtils.postString(this, "file/feign/file/getOssPrivateBucketFilesUrl", params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean response) {
                closeLoadDialog();
                ToastUtils.showToast(RegisterAndQueryActivity.this, "数据异常");
            }

            @Override
            public void onSuccess(RSPBean response) {
                // The result is read as a map from each requested path to its URL, so the URL is
                // looked up by the same guideUrl key.
                Map<String, String> resultMap = JsonUtils.parseResultMap(response.getData());
                decodeUrl = resultMap.get(examLink.guideUrl);
                // The loading dialog is closed on both success and failure.
                closeLoadDialog();

                Intent intent = new Intent(RegisterAndQueryActivity.this, WebviewActivity.class);
                // Both the original path and the resolved URL go to the web view, under separate
                // extras.
                intent.putExtra("web_url", examLink.guideUrl);
                intent.putExtra("decode_url", decodeUrl);
                if (!TextUtils.isEmpty(title)) {
                    // A title of 成绩查询 gives the web title 成绩查询指南.
                    intent.putExtra("title", title + "指南");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 根据页面类型 进行初始化文案赋值
     * 注册 0
     * 报考 1
     * 考场 2
     * 成绩 3
     *
     * @param type 类型
     */
    private void applyTypeTexts(String type) {
        if (!TextUtils.isEmpty(type)) {
            // A type that is not a number makes parseInt throw NumberFormatException.
            int i = Integer.parseInt(type);
            // A number outside 0 to 3 matches no case, so the empty defaults are applied and the
            // title and buttons are blanked.
            switch (i) {
                case 0:
                    title = "注册准考证";
                    registerText = "立即注册";
                    copyText = "复制注册链接";
                    guideText = "《注册指南》";
                    break;
                case 1:
                    title = "报考考试";
                    registerText = "立即报考";
                    copyText = "复制报考链接";
                    guideText = "《报考考试指南》";
                    break;
                case 2:
                    title = "考场查询";
                    registerText = "立即查询";
                    copyText = "复制查询链接";
                    guideText = "《考场查询指南》";
                    break;
                case 3:
                    title = "成绩查询";
                    registerText = "立即查询";
                    copyText = "复制查询链接";
                    guideText = "《成绩查询指南》";
                    break;
            }
            setTitle(title);
            btnRegister.setText(registerText);
            btnCopy.setText(copyText);
            tvGuide.setText(guideText);
        }
    }

    /**
     * 打开报考、注册、查询网址
     */
    private void openWebsite() {
        // Before any link has loaded, a toast is shown instead of opening the page.
        if (examLink == null) {
            ToastUtils.showToast(mContext, "链接无效");
            return;
        }
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("web_url", examLink.website);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        startActivity(intent);
    }

    /**
     * 查询链接
     */
    private void queryExamLink() {
        // 从自考->0 成考->1
        if (selectedProfession.getLevelTypeName().contains("自考")) {
            levelType = "0";
            isOtherProfession = false;
        } else if (selectedProfession.getLevelTypeName().contains("成考")) {
            levelType = "1";
            isOtherProfession = false;
        } else {
            levelType = "-1";
            isOtherProfession = true;
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("levelType", levelType);
        map.put("provinceId", provinceId);
        // operationType is the raw type extra, so the server gets the same value that chose the
        // texts.
        map.put("operationType", operationType);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/examLink", map, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean response) {
                // On failure the empty state replaces the content and the server message is shown
                // as a toast.
                showEmptyView(EmptyView.STATE_EMPTY);
                showToastShortTime(response.getText());
            }

            @Override
            public void onSuccess(RSPBean response) {
                hideEmptyView();
                // The data field is parsed with Gson into ExamLinkBean; only its open date is
                // shown directly.
                examLink = new Gson().fromJson(response.getData(), ExamLinkBean.class);
                tvOpenDate.setText(examLink.openDate);
            }
        });
    }

    /**
     * 加载已认证身份证
     */
    private void loadIdentityCards() {
        Map<String, String> map = new HashMap<>(1);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/exam/getExamIdentityCard", map, new RSPCallback<ExamProfessionBean>(this) {
            @Override
            public void onSuccess(List<ExamProfessionBean> data) {
                // A null or empty list leaves selectedProfession null and no link is queried.
                professions = data;
                if (professions == null || professions.isEmpty()) {
                    return;
                }

                // A single profession hides the selector arrow, since the popup would offer no
                // other choice.
                if (professions.size() < 2) {
                    ivArrow.setVisibility(View.GONE);
                }
                selectedProfession = data.get(0);
                // The province starts as the first profession's region until another is picked on
                // the address screen.
                provinceId = selectedProfession.getRegionUid();
                regionName = selectedProfession.getRegionName();
                tvAddress.setText(regionName);
                tvProfession.setText(String.format("%s-%s", selectedProfession.getLevelTypeName(), selectedProfession.getDepartmentName()));

                queryExamLink();
            }
        });
    }

    /**
     * 开启专业选择
     */
    private void showProfessionPopup() {
        // Cleared first so items from an earlier opening never reappear.
        professionItems.clear();
        if (professions == null || professions.isEmpty()) {
            return;
        }
        for (ExamProfessionBean bean : professions) {
            ProfessionBean item = new ProfessionBean();
            if (selectedProfession.getDepartmentUid() == (bean.getDepartmentUid())) {
                item.isSelected = true;
            }
            item.professionId = bean.getDepartmentUid();
            item.professionName = bean.getDepartmentName();
            item.levelName = bean.getLevelTypeName();
            professionItems.add(item);
        }
        WindowManager.LayoutParams windowManagerAttr = getWindow().getAttributes();
        // Dims the activity to 70% opacity behind the popup; dismissListener restores it to 1.
        windowManagerAttr.alpha = 0.7f;
        getWindow().setAttributes(windowManagerAttr);

        popupWindow = ProfessionPopup.create(this, professionItems, this, dismissListener);
        popupWindow.showAtLocation(getTitleBar(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Also called directly by onProfessionSelected, so it closes the popup itself as well
            // as resetting opacity.
            popupWindow.dismiss();
            WindowManager.LayoutParams windowManagerAttr = getWindow().getAttributes();
            windowManagerAttr.alpha = 1f;
            getWindow().setAttributes(windowManagerAttr);
        }
    };


    @Override
    public void onProfessionSelected(ProfessionBean bean) {
        // The popup closes and opacity resets even when the same profession is picked again.
        dismissListener.onDismiss();
        if (selectedProfession.getDepartmentUid().equals(bean.professionId)) {
            return;
        }
        for (ExamProfessionBean profession : professions) {
            if (profession.getDepartmentUid().equals(bean.professionId)) {
                selectedProfession = profession;
                // Switching profession resets the province to that profession's region, dropping
                // any province chosen on the address screen.
                provinceId = profession.getRegionUid();
            }
        }
        tvProfession.setText(String.format("%s-%s", selectedProfession.getLevelTypeName(), selectedProfession.getDepartmentName()));
        tvAddress.setText(selectedProfession.getRegionName());
        // Queries again with the new level type and province.
        queryExamLink();
    }


    @Override
    public List<View> setVisibleViews() {
        // Only the register panel is given to the base class as the content paired with the empty
        // view.
        return Collections.singletonList(llRegister);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_register_exam_admission;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }


    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
