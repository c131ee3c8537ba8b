/*
 * Renders a single weekly report, received as the "bean" extra, into a report card and lets the
 * user save the card as an image or share it. initData reads the report and profile values from
 * shared preferences, and initViews finds the views and wires the buttons. doBusiness then fills
 * the text and depends on both having run. Every save and share path goes through captureReport,
 * which snapshots the card layout.
 */
package sx.map.com.ui.message.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import sx.map.com.R;
import sx.map.com.bean.WeekReportBean;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.community.activity.PublishActivity;
import map.com.utils.BitmapSaver;
import map.com.utils.BitmapUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.wxapi.WxAPI;

public class WeekReportActivity extends BaseActivity {
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView timeSlotView;
    private TextView lastTimeView;
    private TextView subjectSumView;
    private TextView videoTimeView;
    private TextView exerciseSumView;
    private TextView correctRateView;
    private TextView summarizeView;
    private ImageView qrCodeView;
    private ConstraintLayout reportLayout;

    /**
     * Stays null when the extra is absent; doBusiness then returns without filling any views.
     */
    private WeekReportBean report;
    /**
     * These three profile values default to an empty string when not stored.
     */
    private String avatarUrl;
    private String nickname;
    private String realName;

    /**
     * Hides the QR code only when it is not wanted, renders the layout, then always makes the code
     * visible again so the on-screen card keeps it. INVISIBLE keeps the code's space, so the
     * layout does not shift in the snapshot.
     */
    private Bitmap captureReport(boolean showQrCode) {
        if (!showQrCode)
            qrCodeView.setVisibility(View.INVISIBLE);
        Bitmap bitmap = BitmapUtils.viewToBitmap(reportLayout);
        qrCodeView.setVisibility(View.VISIBLE);
        return bitmap;
    }

    /**
     * Unlike the list rows, always appends minutes: 7200 seconds gives 2 hours and 0 minutes, both
     * shown.
     */
    private String formatWatchDuration() {
        String watchTime = "";
        int seconds = Integer.parseInt(report.watchDuration);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours != 0)
            watchTime += hours + "小时";
        watchTime += minutes + "分钟";
        return watchTime;
    }

    private void shareToCommunity() {
        // The community post gets a snapshot without the QR code, saved to a file whose path is
        // passed to PublishActivity.
        Bitmap bitmap = captureReport(false);
        String path = BitmapSaver.saveBitmap(true, this, bitmap);
        PublishActivity.start(this, path);
    }

    private void shareToWeChat(boolean friendMoment) {
        // Returns with a toast before any bitmap is captured when WeChat is not installed.
        if (!WxAPI.instance().isWeiXinAppInstall()) {
            showToastShortTime("未安装微信");
            return;
        }
        // Passes 1 for moments and 0 for a chat share; this snapshot includes the QR code.
        WxAPI.instance().shareImageToWx(captureReport(true), friendMoment ? 1 : 0);
    }

    @Override
    public void doBusiness() {
        if (report == null) {
            return;
        }
        String name = nickname;
        // Prefers the nickname and falls back to the real name when the nickname is empty.
        if (TextUtils.isEmpty(nickname)) {
            name = realName;
        }
        nameView.setText(String.format("%s同学", name));
        ImageLoader.loadDefault(this, avatarUrl, avatarView);
        timeSlotView.setText(report.timeSlot);
        if (!report.haveLearn) {
            lastTimeView.setText("--");
            subjectSumView.setText("--");
            videoTimeView.setText("--");
            exerciseSumView.setText("--");
            correctRateView.setText("--");
        } else {
            lastTimeView.setText(report.latestLearn);
            subjectSumView.setText(String.format("%s科", report.learnSubjectList.size()));
            videoTimeView.setText(formatWatchDuration());
            exerciseSumView.setText(String.format("%s道", report.doTitleNum));
            int correctRate;
            if (report.doTitleNum == 0)
                correctRate = 0;
            else {
                // The cast comes before the multiply, e.g. 20 answered with 3 errors gives 1700/20
                // = 85.0, so 85; zero answered gives 0.
                correctRate = Math.round(((float) (report.doTitleNum - report.errorNum) * 100 / report.doTitleNum));
            }
            // "%%" yields a literal percent sign after the number.
            correctRateView.setText(String.format("%s%%", correctRate));
        }

        if (!TextUtils.isEmpty(report.copyWriting)) {
            summarizeView.setText(report.copyWriting);
        }
    }

    @Override
    protected void initData() {
        report = getIntent().getParcelableExtra("bean");
        // finish() does not leave this method, so the preference reads below still run.
        if (report == null) {
            finish();
        }
        avatarUrl = (String) SharedPrefsUtils.getShareValue(this, "avator", "");
        nickname = (String) SharedPrefsUtils.getShareValue(this, "nickname", "");
        realName = (String) SharedPrefsUtils.getShareValue(this, "name", "");
    }

    @Override
    protected void initViews() {
        reportLayout = (ConstraintLayout) findViewById(R.id.layout_week_report);
        avatarView = (CircleImageView) findViewById(R.id.civ_header);
        timeSlotView = (TextView) findViewById(R.id.tv_time);
        nameView = (TextView) findViewById(R.id.tv_name);
        lastTimeView = (TextView) findViewById(R.id.tv_last_time);
        subjectSumView = (TextView) findViewById(R.id.tv_subject_sum);
        videoTimeView = (TextView) findViewById(R.id.tv_video_time);
        exerciseSumView = (TextView) findViewById(R.id.tv_exercise_sum);
        correctRateView = (TextView) findViewById(R.id.tv_correct_rate);
        summarizeView = (TextView) findViewById(R.id.tv_summarize);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);

        // The two WeChat buttons differ only in the friendMoment flag.
        findViewById(R.id.tv_share_wechat).setOnClickListener(view -> shareToWeChat(false));
        findViewById(R.id.tv_share_wechat_friend).setOnClickListener(view -> shareToWeChat(true));
        findViewById(R.id.tv_share_community).setOnClickListener(view -> shareToCommunity());
        // The title bar's right button saves a snapshot with the QR code, then shows a toast.
        getTitleBar().getRightImageButton().setOnClickListener(view -> {
            BitmapSaver.saveBitmap(true, this, captureReport(true));
            showToastShortTime("图片已保存到相册");
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_week_report;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
