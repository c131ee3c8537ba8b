/*
 * Shows a scrollable screen whose single action passes a phone number on to ChangePwActivity.
 * start() puts the number into the launching intent, and initData() reads it back into the phone
 * field. A button click hands that phone to ChangePwActivity.startWithPhone. An ApiResult event
 * received on the main thread closes the screen, but only when the event's code is 800002.
 */
package sx.map.com.ui.login.resetDefaultPsw;

import android.content.Context;
import android.content.Intent;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.event.ApiResult;
import sx.map.com.event.annotation.ActivityRoute;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.mineinfo.activity.ChangePwActivity;

@ActivityRoute
public class ResetDefaultPswActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private String phone;

    /**
     * Intent extra key used by both start() and initData(). If the two keys differ, phone reads
     * back as null.
     */
    public final static String PHONE = "phone";

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ResetDefaultPswActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Adds an overscroll effect to the bound ScrollView, so the binding must already have set
        // scrollView before initData runs.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        phone = getIntent().getStringExtra(PHONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_default_psw;
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        // Forwards whatever phone initData read. If the extra was absent, that value is null.
        ChangePwActivity.startWithPhone(mContext, phone, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(ApiResult<String> apiResult) {
        // Any other code is ignored, and the screen stays open.
        if (apiResult.getCode() == 800002) {
            finish();
        }
    }

}
