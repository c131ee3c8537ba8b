/*
 * Shows the result screen after an exchange, with a title bar, and closes it when the tv_end view
 * is tapped.
 */
package sx.map.com.ui.mine.welfare;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * 文件描述：兑换结果
 */
public class ExchangeResultActivity extends BaseActivity {

    /**
     * The coupon id travels under the "data" extra key.
     */
    public static void start(Context context, String couponId) {
        Intent intent = new Intent();
        intent.setClass(context, ExchangeResultActivity.class);
        intent.putExtra("data", couponId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_result;
    }

    @OnClick({R.id.tv_end,})
    public void onClick(View v) {
        finish();
    }
    @Override
    public boolean isShowTitleBar() {
        return true;
    }


}
