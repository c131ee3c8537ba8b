/*
 * Builds a shareable invitation image and lets the user share it. initData chooses a share-page
 * URL from the stored "baseUrl" preference and adds the user id as recommenderId. It then loads
 * the share_qr.png asset and passes a mutable copy, a QR code of that URL, and the nickname
 * invitation text to BitmapUtils.drawWatermark. The resulting bitmap is kept in shareBitmap and
 * shown in iv_image. Share clicks hand a copy of it to a reusable dialog, and onDestroy recycles
 * the original.
 */
package sx.map.com.ui.freecourse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;
import java.io.InputStream;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.BitmapUtils;
import map.com.utils.QrCodeUtils;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.UserSession;
import sx.map.com.view.ShareImageDialog;

/**
 * 领取成功分享图片页面
 */
public class ShareImageActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;


    private ShareImageDialog shareDialog;
    private Bitmap shareBitmap;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareimage;
    }

    @Override
    protected void initData() {
        // Every switch branch assigns this variable, so the empty start value is always replaced
        // before use.
        String shareUrl = "";
        String baseUrl = (String) SharedPrefsUtils.getShareValue(mContext, "baseUrl", "");
        // pick the share page host matching the configured API environment
        switch (baseUrl){
            case "http://webapi.test.courses.example/":
                shareUrl = "http://h5.test.courses.example/sharCourse?recommenderId=" + UserSession.getUserId(mContext);
                break;
            case "https://webapi.courses.example:8443/":
                shareUrl = "https://h5.courses.example/sharCourse?recommenderId=" + UserSession.getUserId(mContext);
                break;
            case "http://pre-webapi.courses.example/":
                shareUrl = "http://pre-h5.courses.example/sharCourse?recommenderId=" + UserSession.getUserId(mContext);
                break;
                // Any baseUrl that matches none of the three cases, including an unset preference
                // read as "", gets the same host as the second case.
                default:
                    shareUrl = "https://h5.courses.example/sharCourse?recommenderId=" + UserSession.getUserId(mContext);
                    break;
        }

        InputStream streamCode = null;
        try {
            streamCode = this.getAssets().open("share_qr.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be opened, shareBitmap stays null, the image view stays empty, and
        // the share click does nothing.
        if (streamCode != null) {
            Drawable drawableCode = Drawable.createFromStream(streamCode, null);
            try {
                streamCode.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // copy(..., true) gives a mutable ARGB_4444 bitmap that is separate from the decoded
            // asset's bitmap.
            Bitmap bitmapCode = ((BitmapDrawable) drawableCode).getBitmap().copy(Bitmap.Config.ARGB_4444, true);
            // The QR code is requested at 160 by 160 pixels, and the caption is the user's
            // nickname followed by the fixed invitation text.
            shareBitmap = BitmapUtils.drawWatermark(QrCodeUtils.createQrBitmap(shareUrl, 160, 160), bitmapCode, UserSession.getNickname(mContext) + "邀请你免费领取课程");
            iv_image.setImageBitmap(shareBitmap);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareBitmap != null) {
            // Recycling frees the pixel memory when the screen goes away; the dialog holds its own
            // copy, so this does not touch it.
            shareBitmap.recycle();
        }
    }

    @OnClick({R.id.tv_sharefrend})
    public void onViewClicked(View view) {
        if (shareBitmap != null) {
            // The dialog is created on the first click and then reused; each later click only sets
            // a new bitmap and shows it again.
            if (shareDialog == null) {
                shareDialog = new ShareImageDialog(mContext);
            }
            // Each share passes a fresh copy, so the bitmap held by the dialog is independent of
            // shareBitmap, which onDestroy recycles.
            shareDialog.setBitmap(shareBitmap.copy(Bitmap.Config.ARGB_4444, true));
            shareDialog.show();
        }
    }
}
