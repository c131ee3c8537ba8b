/*
 * Shows a popup built from an ImageDialogBean: a name, a text with one run highlighted in red, a
 * close icon and a details button. Each button records the user's action on a background thread
 * through HttpHelper.savePopup, using action "1" for close and "0" for details. The details button
 * also opens a MajorServiceDetailsDialog. The views are bound in onCreate and unbound when the
 * dialog leaves its window.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sx.map.com.R;
import sx.map.com.bean.ImageDialogBean;
import sx.map.com.net.HttpHelper;

public class MajorServiceDeadLineDialog extends BaseDialog<MajorServiceDeadLineDialog> {

    @BindView(R.id.dialog_close)
    ImageView ivClose;
    @BindView(R.id.btn_open_details)
    Button btnOpen;
    @BindView(R.id.dialog_popup_name)
    TextView tvPopupName;
    @BindView(R.id.dialog_popup_text)
    TextView tvPopupText;
    @BindView(R.id.dialog_popup_image)
    ImageView ivPopupImage;

    Unbinder unbinder;

    private android.content.DialogInterface.OnClickListener clickListener;
    private ImageDialogBean imageBean;
    private Context context;


    /**
     * The background dim is set here in the constructor, not in onCreateView, so the window must
     * already exist at this point.
     */
    public MajorServiceDeadLineDialog(@NonNull Context context, ImageDialogBean bean) {
        super(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.5f;
        getWindow().setAttributes(attributes);
        this.context = context;
        imageBean = bean;
    }

    public void setClickListener(android.content.DialogInterface.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // With no bean, the dialog shows the layout's default texts and no highlight.
        if (imageBean == null) {
            return;
        }
        tvPopupName.setText(imageBean.getPopupName());
        tvPopupText.setText(imageBean.getPopupText());

        // 去掉空格后，将首个数字起的 12 个字符标为红色
        String popupText = imageBean.getPopupText();
        // Because the spaces are removed before the span is placed, the start and end offsets
        // count positions in the stripped text.
        popupText = popupText.replaceAll(" ","");
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(popupText);
        // With no digit in the text, the plain text set above stays on screen, spaces included.
        if (!m.find()) {
            return;
        }

        // The span runs for at most 12 characters and is cut off at the end of the text. For
        // example, "ab 12 cd" becomes "ab12cd": the digits start at 2, and min(14, 6) = 6, so
        // "12cd" is shown in red.
        int start = m.start();
        SpannableStringBuilder styledText = new SpannableStringBuilder(popupText);
        styledText.setSpan(new ForegroundColorSpan(
                        Color.RED),
                start,
                Math.min(start + 12, popupText.length()),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This replaces the earlier plain text, so the user sees the space-stripped version.
        tvPopupText.setText(styledText);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        return View.inflate(getContext(), R.layout.dialog_major_service_deadline, null);
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    @OnClick({R.id.dialog_close, R.id.btn_open_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_close:
                // The close action is recorded as "1" and runs off the UI thread; the thread is
                // started before dismiss, so it still runs after the dialog closes.
                new PopupRecordThread(context, imageBean, "1").start();
                dismiss();
                break;
            case R.id.btn_open_details:
                // The details dialog is created from the constructor's context, is shown before
                // this dialog is dismissed, and its action is recorded as "0".
                MajorServiceDetailsDialog majorServiceDetailsDialog = new MajorServiceDetailsDialog(context);
                majorServiceDetailsDialog.show();
                new PopupRecordThread(context, imageBean, "0").start();
                dismiss();
                break;
        }
    }

    /**
     * The class is static, so a thread does not hold the dialog itself; it holds only the context,
     * the bean and the action code that it reports.
     */
    private static class PopupRecordThread extends Thread {
        private Context context;
        private ImageDialogBean dialogBean;
        private String actionType;

        private PopupRecordThread(Context context, ImageDialogBean dialogBean, String actionType) {
            this.context = context;
            this.dialogBean = dialogBean;
            this.actionType = actionType;
        }

        @Override
        public void run() {
            // Passes the application context, along with the bean's popupId and professionId, to
            // the save request.
            HttpHelper.savePopup(context.getApplicationContext(), actionType, dialogBean.popupId, dialogBean.professionId, null);
        }
    }

}
