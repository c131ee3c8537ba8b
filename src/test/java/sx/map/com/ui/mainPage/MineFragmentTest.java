package sx.map.com.ui.mainPage;

import sx.map.com.Touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** The "mine" tab: the profile card with the major, its service days and the overdue tag; picking the major. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void idle() {
        ProfessionManager.getInstance().clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card shows the member's major and service days, and the overdue tag; with no refund, no refund card; another member's card shows that member's major. */
    @Test
    public void theCardShowsTheMajorAndTheOverdueTag() {
        MineTestSupport.signIn("100001").data.getJSONObject("mineRefundStates").remove("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.loadData();
        BackendServer.waitUntil(() -> mine.tvServiceDays.getText().toString().startsWith("服务期"));
        assertEquals("服务期：" + daysTo("2027-08-31") + "天", mine.tvServiceDays.getText().toString()); // counted to the service's end
        BackendServer.waitUntil(() -> mine.tvOverdue.getVisibility() == View.VISIBLE);
        BackendServer.waitUntil(() -> mine.flRefundCard.getVisibility() == View.GONE);

        // another member's card shows that member's major, the one the login gave
        MineTestSupport.signIn("100002");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "会计学");
        TextView major = MineTestSupport.mineTab().findViewById(R.id.tv_major_name);
        BackendServer.waitUntil(() -> major.getText().toString().contains("会计学"));
        assertTrue(major.isShown());
    }

    /** A major whose service ended yesterday reads 已到期, not a count of days below zero. */
    @Test
    public void aServiceThatHasEndedReadsExpired() {
        BackendServer server = MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        JSONObject major = server.data.getJSONObject("mineProfessions").getJSONArray("100001").getJSONObject(0);
        String end = major.getString("serviceEndTime");
        major.put("serviceEndTime", java.time.LocalDate.now().minusDays(1).toString());
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MineFragment mine = new MineFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
            mine.loadData();
            BackendServer.waitUntil(() -> mine.tvServiceDays.getText().length() > 0);
            assertEquals("已到期", mine.tvServiceDays.getText().toString());
        } finally {
            major.put("serviceEndTime", end);
        }
    }

    /** A member just registered, with no major and no order, sees no 已逾期 tag and no 退费 card. */
    @Test
    public void aNewMemberSeesNoOverdueTagNorRefundCard() {
        BackendServer server = BackendServer.pointAppAt(MineTestSupport.app());
        sx.map.com.ui.login.Screens.signIn(server, MineTestSupport.app(), sx.map.com.ui.login.Screens.newMember(server, "13955550001", "new123456"));
        MainActivity main = MineTestSupport.mineTab();
        assertTrue(main.findViewById(R.id.tv_my_order).isShown());
        assertFalse(main.findViewById(R.id.tv_overdue).isShown());
        assertFalse(main.findViewById(R.id.fl_refund_card).isShown());
    }

    /** member/isOverdue answers that the sign-in has expired (900401) only after the tab's screen is gone: the member is signed out and nothing stops. */
    @Test
    public void aLateExpiredSignInAfterTheScreenIsGoneStopsNothing() {
        BackendServer server = MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        String path = "sapp/sapp-api/member/isOverdue";
        java.util.Map<String, BackendServer.Handler> handlers = org.robolectric.util.ReflectionHelpers.getField(server, "handlers");
        BackendServer.Handler overdue = handlers.get(path);
        java.util.concurrent.CompletableFuture<Void> gone = new java.util.concurrent.CompletableFuture<>();
        server.handle(path, r -> {
            gone.join(); // answers once the screen is gone
            throw new BackendServer.Failure("900401", "请重新登录");
        });
        try {
            org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
            MineFragment mine = new MineFragment();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
            mine.loadData(); // asks member/isOverdue, as the other tests here do
            host.destroy();
            gone.complete(null);
            BackendServer.waitUntil(() -> !map.com.utils.SessionManager.isLoggedIn(MineTestSupport.app()));
        } finally {
            gone.complete(null);
            server.handle(path, overdue);
        }
    }

    /** With two majors, the selector's dialog picks the other one and the card shows it. */
    @Test
    public void anotherMajorIsPickedFromTheSelector() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONArray majors = server.data.getJSONObject("mineProfessions").getJSONArray("100001");
        JSONObject second = new JSONObject(new java.util.LinkedHashMap<>(majors.getJSONObject(0)));
        second.put("professionId", "12");
        second.put("professionName", "会计学");
        second.put("serviceEndTime", java.time.LocalDate.now().plusDays(300).toString());
        majors.add(second);
        try {
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            MineFragment mine = new MineFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
            mine.loadData();
            BackendServer.waitUntil(() -> ("服务期：" + daysTo("2027-08-31") + "天").equals(mine.tvServiceDays.getText().toString()));

            Touch.view(mine.majorSelectView.getMajorSelector()); // the arrow by the major
            Dialog dialog = ShadowDialog.getLatestDialog();
            ViewGroup rows = dialog.findViewById(R.id.view_parent);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.course_name);
                if (name != null && name.getText().toString().contains("会计学")) Touch.view(name);
            }
            assertEquals("服务期：300天", mine.tvServiceDays.getText().toString());
            assertTrue(mine.tvMajorName.getText().toString().contains("会计学"));
        } finally {
            majors.remove(second);
        }
    }

    /** A member with a major on the Mine tab: with the points shop open, 学币 shows the member's points; with it closed, no count is left showing. */
    @Test
    public void theCoinCountShowsOnlyWhileTheShopIsOpen() {
        BackendServer server = MineTestSupport.signIn("100001");
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        MainActivity open = MineTestSupport.mineTab();
        TextView coins = open.findViewById(R.id.tv_coin_count);
        BackendServer.waitUntil(() -> "120".equals(coins.getText().toString()));
        assertTrue(coins.isShown() && open.findViewById(R.id.tv_welfare).isShown());

        server.data.put("welfareOpen", false);
        try {
            MainActivity closed = MineTestSupport.mineTab();
            BackendServer.waitUntil(() -> !closed.findViewById(R.id.tv_welfare).isShown());
            assertFalse(closed.findViewById(R.id.tv_coin_count).isShown());
        } finally {
            server.data.put("welfareOpen", true);
        }
    }

    /** On the member's birthday, with the gift not taken, the Mine tab's menu opens out with words on it, not as an empty bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBirthdayMenuSaysWhatItIs() {
        JSONObject member = MineTestSupport.member(MineTestSupport.signIn("100001"), "100001");
        member.put("brithDay", java.time.LocalDate.now().withYear(1992).toString()); // her birthday is today
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        View menu = MineTestSupport.mineTab().findViewById(R.id.expanded_menu);
        try {
            BackendServer.waitUntil(menu::isShown);
        } finally {
            member.remove("brithDay");
        }
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS); // it opens out a second after it shows
        Bitmap drawn = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
        menu.draw(new Canvas(drawn));
        int light = 0; // the words' pixels, light on the red bar, right of the icon
        for (int x = menu.getHeight() + 2; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                if (Color.green(drawn.getPixel(x, y)) > 128) light++;
            }
        }
        assertTrue(light > 0);
    }

    /** On the member's birthday, a finger on the Mine tab's menu once it has opened out takes her to the welfare centre to claim the gift. */
    @Test
    public void theOpenedBirthdayMenuTakesHerToTheGift() {
        JSONObject member = MineTestSupport.member(MineTestSupport.signIn("100001"), "100001");
        member.put("brithDay", java.time.LocalDate.now().withYear(1992).toString());
        sx.map.com.utils.SpUtils.put(MineTestSupport.app(), "major", "汉语言文学");
        MainActivity main = MineTestSupport.mineTab();
        View menu = main.findViewById(R.id.expanded_menu);
        try {
            BackendServer.waitUntil(menu::isShown);
        } finally {
            member.remove("brithDay");
        }
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS); // it opens out a second after it shows
        menu.draw(new Canvas(Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888))); // as the screen draws it
        Touch.view(menu);
        android.content.Intent next = MineTestSupport.started(main);
        assertEquals("sx.map.com.ui.mine.welfare.WelfareActivity", next == null ? null : next.getComponent().getClassName());
    }

    /** The days from today to a date, as the card counts the service left. */
    private static long daysTo(String date) {
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(date));
    }
}
