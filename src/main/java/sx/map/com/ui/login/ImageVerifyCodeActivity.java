/*
 * Shows a swipe-to-match image captcha and opens the verification-code screen once it is solved.
 * The seek bar drives the captcha: touching it sets the bar's range from the captcha, each
 * progress change moves the swipe value, and releasing asks the captcha view to match. The view
 * answers through the match callbacks. On a match a mask appears and the verify-code screen opens
 * with type 5 after 500 ms. On a mismatch the captcha resets and the bar returns to zero.
 */
package sx.map.com.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.captchalib.SwipeCaptchaView;

public class ImageVerifyCodeActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, SwipeCaptchaView.OnCaptchaMatchCallback {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.swipeCaptchaView)
    SwipeCaptchaView mSwipeCaptchaView;
    @BindView(R.id.dragBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_error_hint)
    TextView errorHint;
    @BindView(R.id.mask)
    View mask;

    private void goToVerifyCode() {
        mask.setVisibility(View.VISIBLE);
        // Posted through the captcha view with a 500 ms delay, so the mask is visible before this
        // screen is replaced. Finishing here keeps this screen off the back stack.
        mSwipeCaptchaView.postDelayed(() -> {
            VerifyCodeActivity.startWithType(this, 5);
            finish();
        }, 500);
    }

    private void resetCaptcha() {
        // Reload builds a new captcha, while a mismatch only calls the view's resetCaptcha. Either
        // way the bar goes back to 0 so the slider starts at its origin again.
        mSwipeCaptchaView.createCaptcha();
        mSeekBar.setProgress(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_verify_code_layout;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ImageVerifyCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCaptchaMatched(SwipeCaptchaView view) {
        goToVerifyCode();
    }

    @Override
    public void onCaptchaMismatch(SwipeCaptchaView view) {
        // The bar is also zeroed here, because the captcha view does not own the seek bar.
        view.resetCaptcha();
        mSeekBar.setProgress(0);
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        mSwipeCaptchaView.setOnCaptchaMatchCallback(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        errorHint.setText("请先勾选同意协议");
    }


    @OnClick({R.id.reload, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reload:
                resetCaptcha();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps one-to-one to the swipe value, because the bar's max is set from the
        // captcha's max swipe value when a drag begins.
        mSwipeCaptchaView.setCurrentSwipeValue(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The max is re-read at every drag start, so the bar follows the size of whatever captcha
        // is currently shown.
        mSeekBar.setMax(mSwipeCaptchaView.getMaxSwipeValue());
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Matching runs only on release, never during the drag. The result arrives through
        // onCaptchaMatched or onCaptchaMismatch.
        mSwipeCaptchaView.matchCaptcha();
    }

}
