/*
 * Shows the login guide screen, whose two buttons open LoginActivity and
 * RegisterImageCodeActivity, and runs a Baidu location request while the screen is alive.
 * initViews creates, configures and starts the LocationClient, and onDestroy stops it. Location
 * results are delivered to a LocationReceiver built with this activity.
 */
package sx.map.com.ui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import sx.map.com.R;
import sx.map.com.h.LocationReceiver;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.register.RegisterImageCodeActivity;

public class LoginGuideActivity extends BaseActivity {

    @BindView(R.id.btn_get_phone_code)
    Button btnLogin;

    @BindView(R.id.btn_register)
    Button btnRegister;

    public LocationClient locationClient = null;
    private LocationReceiver locationListener;

    @Override
    protected void initViews() {
        // The receiver is built first so it can be registered before the client starts.
        locationListener=new LocationReceiver(this);
        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
//注册监听函数
        locationClient.registerLocationListener(locationListener );


        LocationClientOption option = new LocationClientOption();
        // Asks the SDK to include address details in each location result.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Options must be set before start(), so this call stays last.
        locationClient.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_guide_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the location updates that initViews started.
        locationClient.stop();
    }

    /**
     * One handler serves both buttons and chooses the target screen by view id.
     */
    @OnClick({R.id.btn_get_phone_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_phone_code:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(this, RegisterImageCodeActivity.class));
                break;
        }
    }
}
