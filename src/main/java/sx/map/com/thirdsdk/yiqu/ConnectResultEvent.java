/*
 * Sends a single greeting text to the shop stored by setShopId once the SDK reports a staff
 * connection with code 200 and result 0, or with code 201 and result 1. shopId is cleared after
 * sending, so later connection events send nothing until it is set again.
 */
package sx.map.com.thirdsdk.yiqu;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;

class ConnectResultEvent implements UnicornEventBase<ConnectionStaffResultEntry> {
    private String shopId = "";

    private void sendHelloMsg() {
        if (!TextUtils.isEmpty(shopId)) {
            MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(shopId, "老师好"));

            shopId = "";
        }
    }


    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @Override
    public void onEvent(ConnectionStaffResultEntry entry, Context context, EventCallback<ConnectionStaffResultEntry> eventCallback) {
        // Other code and result pairs leave shopId in place, so a later matching event can still
        // send the greeting.
        if (entry.getCode() == 200 && entry.getConnectResult() == 0) {
            sendHelloMsg();
        } else if (entry.getCode() == 201 && entry.getConnectResult() == 1) {
            sendHelloMsg();
        }
    }
}
