package sx.map.com.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import map.com.utils.SessionManager;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mainPage.MainActivity;

/** Signs a seed member in the way the sign-in screen leaves the app, for the "mine" tests. */
public final class MineTestSupport {

    private MineTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Points the app at the stand-in server and signs the member with this uid in. */
    public static BackendServer signIn(String uid) {
        BackendServer server = BackendServer.pointAppAt(app());
        SessionManager.clearSession(app());
        JSONObject member = member(server, uid);
        String token = "test-token-" + uid;
        server.sessions.put(token, member);
        app().getSharedPreferences("share_data", Context.MODE_PRIVATE).edit()
                .putString("new_token", token)
                .putString("userid", uid)
                .putString("phone", member.getString("cellphone"))
                .putString("name", member.getString("trueName"))
                .putString("nickname", member.getString("userName"))
                .putString("avator", member.getString("iconUrl"))
                .commit();
        primeSession(app());
        return server;
    }

    /**
     * Reads the session into the memory the app keeps it in (SessionManager caches token, uid and
     * phone once read). Done at once, so that a screen left running by an earlier test, answering
     * late, can't fill that memory from the earlier test's storage.
     */
    public static void primeSession(Context context) {
        SessionManager.getToken(context);
        SessionManager.getUserId(context);
        SessionManager.getPhone(context);
    }

    public static JSONObject member(BackendServer server, String uid) {
        for (Object o : server.list("members")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) return (JSONObject) o;
        }
        throw new AssertionError("no member " + uid);
    }

    /** The row view at a position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder.itemView;
    }

    /** A finger pushing the list up by most of its height, a few times, until it has more rows than it had (or gives up). */
    public static void pushPastEnd(RecyclerView list) {
        int rows = list.getAdapter().getItemCount();
        for (int i = 0; i < 6 && list.getAdapter().getItemCount() == rows; i++) {
            Touch.drag(list, list.getHeight() - 10f, 10f, 10, 16);
            long end = System.currentTimeMillis() + 2000; // the footer's slide, the request and its answer take a while
            while (list.getAdapter().getItemCount() == rows && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        }
    }

    /** The main screen on its Mine tab, as the signed-in member opens it: a finger on 我的. */
    public static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the start shows the home tab after 500 ms
        Touch.text(main.getWindow().getDecorView(), "我的");
        Screens.waitFor(() -> main.findViewById(R.id.rl_mine_top) != null && main.findViewById(R.id.rl_mine_top).isShown());
        return main;
    }

    /** The screen the activity started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
