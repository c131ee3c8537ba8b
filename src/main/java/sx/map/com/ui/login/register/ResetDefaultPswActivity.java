/*
 * Screen that asks the user to reset a default password. start() puts the phone number into the
 * intent, initData() reads it back and adds overscroll to the scroll view, and the next button
 * hands that number to ChangePwActivity. The screen closes itself when an EventMessage with code
 * 800002 arrives.
 */
package sx.map.com.ui.login.register;

import android.content.Context;
import android.content.Intent;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mine.mineinfo.activity.ChangePwActivity;

/**
 * 重置初始密码
 */
@Registered
public class ResetDefaultPswActivity extends BaseActivity {


    public static final String PHONE_KEY = "phone";
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    private String phone;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, ResetDefaultPswActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_default_psw;
    }

    @Override
    protected void initData() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // This is null if the activity was started without the phone extra, that is, not through
        // start().
        phone = getIntent().getStringExtra(PHONE_KEY);
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        ChangePwActivity.startWithPhone(mContext, phone, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFinish(EventMessage<String> event){
        // Events with any other code are ignored and leave the screen open.
        if (event.getCode() == 800002){
            finish();
        }
    }

}
