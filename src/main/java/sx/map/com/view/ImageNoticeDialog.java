/*
 * A notice popup that shows an image whose URL comes from an ImageDialogBean. Tapping the image
 * runs jump(), logs operate 1 and dismisses, while the cancel button logs operate 0 and dismisses.
 * jump() chooses by jumpCategory among a web page, a public course (fetched by id, then launched
 * in the request callback) and a fixed set of app screens selected by numeric code. Every server
 * call goes through PackOkhttpUtils.postString with a form map.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.ImageDialogBean;
import sx.map.com.bean.PublicDetailBean;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.course.launch.WatchLogReporter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.home.questionnaire.QuestionWebViewActivity;
import sx.map.com.ui.mine.examCenter.activity.ExaminationActivity;
import sx.map.com.ui.mine.examCenter.activity.MyGradeActivityNew;
import sx.map.com.ui.mine.examCenter.activity.RegisterAndQueryActivity;
import sx.map.com.ui.mine.forcecast.ForecastActivity;
import map.com.utils.ImageLoader;

public class ImageNoticeDialog extends Dialog {
    private ImageDialogBean dialogBean;
    private Context context;

    public ImageNoticeDialog(@NonNull Context context, ImageDialogBean dialogBean) {
        super(context, R.style.image_Dialog_style);
        this.dialogBean = dialogBean;
        this.context = context;
    }

    /**
     * The course is launched only inside the success callback, after the detail arrives. A null
     * detail does nothing, and a non-null one first reports a play point (type 1, position 0) and
     * then starts the course.
     */
    private void queryCourseDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/open/getOpenCourseDetail", params, new RSPCallback<PublicDetailBean>(context) {
            @Override
            public void onSuccess(PublicDetailBean publicDetailBean) {
                if (publicDetailBean != null) {
                    WatchLogReporter.reportPlayPoint(ImageNoticeDialog.this.context, publicDetailBean.getId(), 1, 0L);
                    CourseLauncher.startPublicCourse(ImageNoticeDialog.this.context, publicDetailBean);
                }
            }
        });
    }


    /**
     * Called at the end of onCreate, after setContentView, so the window already holds its content
     * when its attributes are changed.
     */
    private void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;  //对话框位置居中
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * The four RegisterAndQueryActivity helpers differ only in the "type" extra: exam "0", makeup
     * "1", late "2", about "3".
     */
    private void jumpExamActivty() {
        Intent intent = new Intent(context, RegisterAndQueryActivity.class);
        intent.putExtra("type", "0");
        context.startActivity(intent);
    }

    private void jumpLateActivity() {
        Intent intent = new Intent(context, RegisterAndQueryActivity.class);
        intent.putExtra("type", "2");
        context.startActivity(intent);
    }

    private void jumpAboutActivty() {
        Intent intent = new Intent(context, RegisterAndQueryActivity.class);
        intent.putExtra("type", "3");
        context.startActivity(intent);
    }

    private void jumpMakeupActivity() {
        Intent intent = new Intent(context, RegisterAndQueryActivity.class);
        intent.putExtra("type", "1");
        context.startActivity(intent);
    }

    /**
     * Maps the code to a screen. 201→about ("3"), 202→exam ("0"), 203→makeup ("1"), 204→late
     * ("2"), and 205–207 open their own activities. Other numbers do nothing, and a non-numeric
     * string throws NumberFormatException.
     */
    private void jumpPosition(String jumpPosition) {
        switch (Integer.parseInt(jumpPosition)) {
            case 201:
                jumpAboutActivty();
                break;
            case 202:
                jumpExamActivty();
                break;
            case 203:
                jumpMakeupActivity();
                break;
            case 204:
                jumpLateActivity();
                break;
            case 205://考试中心
                context.startActivity(new Intent(context, ExaminationActivity.class));
                break;
            case 206://我的成绩
                context.startActivity(new Intent(context, MyGradeActivityNew.class));
                break;
            case 207://强化预测
                context.startActivity(new Intent(context, ForecastActivity.class));
                break;
        }
    }

    /**
     * A non-numeric category throws NumberFormatException, and unlisted categories do nothing. The
     * early returns only skip navigation, because the click handler still logs and dismisses
     * afterwards.
     */
    private void jump() {
        if (TextUtils.isEmpty(dialogBean.jumpCategory)) {
            dismiss();
            return;
        }
        switch (Integer.parseInt(dialogBean.jumpCategory)) {
            case 0://外部链接
                // Category 0 needs a URL, whereas category 3 opens the same web page without
                // checking it.
                if (TextUtils.isEmpty(dialogBean.contentUrl)) return;
                Intent intent = new Intent(context, QuestionWebViewActivity.class);
                intent.putExtra("web_url", dialogBean.contentUrl);
                intent.putExtra("title", dialogBean.popupName);
                context.startActivity(intent);
                break;
            case 1://公共视频
                if (TextUtils.isEmpty(dialogBean.jumpPosition)) return;
                queryCourseDetail(dialogBean.jumpPosition);
                break;
            case 2://各功能页
                if (TextUtils.isEmpty(dialogBean.jumpPosition)) return;
                jumpPosition(dialogBean.jumpPosition);
                break;
            case 3:
                Intent intent1 = new Intent(context, QuestionWebViewActivity.class);
                intent1.putExtra("web_url", dialogBean.contentUrl);
                intent1.putExtra("title", dialogBean.popupName);
                context.startActivity(intent1);
                break;
        }
    }

    /**
     * 针对公共弹窗，记录用户操作
     */
    private void operate(int operate) {
        // The operate value is 1 for an image tap and 0 for the cancel button, and it is sent
        // together with the popupId. The response is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("operate", String.valueOf(operate));
        params.put("popupId", dialogBean.popupId);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/banner/savePopupOperate", params, new RSPCallback(context) {
            @Override
            public void onSuccess(RSPBean bean) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_image_dialog);
        ImageView imageView = findViewById(R.id.iv_notice_dialog);
        // Navigation is started before the dialog is dismissed, and the operation is logged in
        // between.
        imageView.setOnClickListener(view -> {
            jump();
            operate(1);
            dismiss();
        });
        View imb_cancel = findViewById(R.id.imb_cancel);
        imb_cancel.setOnClickListener(view -> {
            operate(0);
            dismiss();
        });
        // The image is loaded only when a URL is present, so otherwise the layout's own content
        // stays.
        if (!TextUtils.isEmpty(dialogBean.popupImg) && context != null) {
            ImageLoader.loadWithoutDefaults(context, dialogBean.popupImg, imageView);
        }
        initWindow();
    }
}
