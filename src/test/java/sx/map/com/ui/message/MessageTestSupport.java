package sx.map.com.ui.message;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import sx.map.com.constants.PreferenceKeys;
import sx.map.com.stub.BackendServer;

/** Shared steps of the message tests: a signed-in member, and laying out a list to read its rows. */
public final class MessageTestSupport {

    private MessageTestSupport() {
    }

    /** Signs the member in as sign-in would (token and uid in share_data, the same token known to the server). */
    public static BackendServer signIn(String uid) {
        Context app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.pointAppAt(app);
        JSONObject member = null;
        for (Object o : server.list("members")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                member = (JSONObject) o;
            }
        }
        String token = "message-test-" + uid;
        server.sessions.put(token, member);
        app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("new_token", token).putString("userid", uid).commit();
        PreferenceKeys.tokenKey = "";
        PreferenceKeys.userKey = "";
        return server;
    }

    /** Lays the list out on a phone-sized area, so its rows exist. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row at a position (after layOut). */
    public static View row(RecyclerView list, int position) {
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }
}
