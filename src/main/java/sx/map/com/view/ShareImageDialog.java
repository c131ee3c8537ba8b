/*
 * Shows a full-width dialog pinned to the bottom of the screen that shares a previously supplied
 * bitmap as an image through WxAPI. Its two share rows call shareToWx with type 0 or 1 and then
 * dismiss, and the close icon only dismisses. The bitmap comes from setBitmap and is passed on as
 * it stands, so it should be set before the dialog is shown.
 */
package sx.map.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.wxapi.WxAPI;

public class ShareImageDialog extends Dialog {

    private Bitmap bitmap;

    public ShareImageDialog(@NonNull Context context) {
        super(context, R.style.my_select_dialog);
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
        setContentView(contentView);
        View llShare = contentView.findViewById(R.id.layout_share);
        // Rounds the share panel's corners by 8 dp, converted to pixels for the current density.
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(llShare, DensityUtils.dp2px(getContext(), 8));
        if (getWindow() != null) {
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Width matches the display width in pixels, with no side margin.
            lp.width = d.getWidth();
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.ll_wechat).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareToWx(0);
                // The dialog is dismissed even when shareToWx does nothing because WxAPI reports
                // no support.
                dismiss();
            }
        });
        contentView.findViewById(R.id.ll_quan).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                shareToWx(1);
                dismiss();
            }
        });
    }

    private void shareToWx(int type){
        WxAPI wxAPI = WxAPI.instance();
        if (wxAPI.isWXAppSupportAPI()) {
            wxAPI.shareImageToWx(bitmap,type);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
