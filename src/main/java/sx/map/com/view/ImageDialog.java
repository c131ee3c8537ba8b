/*
 * A dialog that shows one drawable with a close button, and a click on the close button dismisses
 * it. The layout is inflated and wired in onCreate. onStart sizes the window to 70% of the screen
 * width with a 275:356 aspect ratio, and show() sets a zoom window animation first. resetViewState
 * is a standalone static helper and does not touch the dialog.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import sx.map.com.R;

public class ImageDialog extends Dialog implements View.OnClickListener {

    @DrawableRes
    private int imageRes;

    private ImageView imageView;
    private ImageView closeView;
    private Context context;

    public ImageDialog(Context context, @DrawableRes int drawableRes) {
        super(context, R.style.custom_dialog);
        // The dialog can be dismissed only through the close button or back.
        setCanceledOnTouchOutside(false);
        this.imageRes = drawableRes;
        this.context = context;
    }


    private void initListener() {
        closeView.setOnClickListener(this);
    }

    private void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_image_layout, null));
        imageView = (ImageView) findViewById(R.id.iv_image);
        closeView = (ImageView) findViewById(R.id.iv_close);
        // 0 is never a valid resource id, so the layout's own image is kept.
        if (imageRes != 0) {
            imageView.setImageResource(imageRes);
        }
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (context != null) {
            if (getWindow() != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
                if (getWindow() != null) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.width = (int) (dm.widthPixels * 0.7f);
                    // The height follows the width at a ratio of 356/275. For example, widthPixels
                    // 1080 gives a width of 756 and a height of 756*356/275 = 978.
                    params.height = (int) (dm.widthPixels * 0.7f * 356 / 275);
                    getWindow().setAttributes(params);
                }
            }
        }

    }

    /**
     * 重置view属性
     */
    public static void resetViewState(View view) {
        // Returns alpha, scale, translation and all three rotations to their identity values,
        // undoing any animation left on the view.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationY(0f);
        view.setRotationX(0f);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            // This is set before super.show() so that the window's enter animation uses it.
            window.setWindowAnimations(R.style.dialogWindowZoomAnim);
        }
        super.show();
    }
}
