/*
 * Broadcast receiver that, for any intent it receives, creates a WeChat API handle with no app id
 * and then registers the app under a fixed id string.
 */
package sx.map.com.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		String APP_ID = "app_id";
		api.registerApp(APP_ID);
	}

}
