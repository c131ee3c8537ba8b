package sx.map.com.wxapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import sx.map.com.broadcast.ShareManager;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.wechat.WechatAuthHelper;

/**
 * The screen WeChat's SDK answers to (package.wxapi.WXEntryActivity): a granted sign-in goes on to
 * the server's authorization with its code and state; a share's answer goes to ShareManager's
 * listeners as a broadcast.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {
        WxAPI.instance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxAPI.instance().getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            if (auth.errCode == BaseResp.ErrCode.ERR_OK) {
                // stays until the server's answer is handled (the request is tagged with this
                // screen): WechatAuthHelper closes it, the main screen closes all
                WechatAuthHelper.authorizeWechat(auth.code, auth.state, this);
                return;
            }
        } else {
            ResponseBean result = new ResponseBean();
            result.type = resp.getType();
            result.errCode = resp.errCode;
            result.errStr = resp.errStr;
            result.transaction = resp.transaction;
            sendBroadcast(new Intent(ShareManager.ACTION_SHARE_RESPONSE).putExtra(ShareManager.EXTRA_RESULT, result));
        }
        finish();
    }
}
