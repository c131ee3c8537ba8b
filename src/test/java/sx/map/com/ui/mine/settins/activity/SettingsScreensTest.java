package sx.map.com.ui.mine.settins.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Settings: notice switches, about and clear cache (job 100), and the theme (job 99). */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 100: a notice switch turned off is stored on the server; wifi-only is stored locally. */
    @Test
    public void noticeAndWifiSwitchesAreSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackendServer.waitUntil(() -> settings.item_class_notice.getCheckBox().isChecked());

        Touch.view(settings.item_class_notice.getCheckBox());
        BackendServer.waitUntil(() -> {
            JSONObject states = server.data.getJSONObject("mineNoticeSettings").getJSONObject("100001");
            return states != null && states.containsKey("0");
        });
        assertFalse(server.data.getJSONObject("mineNoticeSettings").getJSONObject("100001").getBooleanValue("0"));
        server.data.getJSONObject("mineNoticeSettings").remove("100001");

        boolean wifiOnly = settings.item_download_by_wifi.getCheckBox().isChecked();
        Touch.view(settings.item_download_by_wifi.getCheckBox());
        assertEquals(!wifiOnly, SharedPrefsUtils.getShareValue(settings, "only_download_by_wifi", wifiOnly));
    }

    /** Job 100: about shows the version; clear cache empties the cache directory. */
    @Test
    public void aboutAndClearCache() throws IOException {
        MineTestSupport.signIn("100001");
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(((TextView) aboutUs.findViewById(R.id.tv_about_version)).getText().toString().matches("版本 \\d+(\\.\\d+)+"));

        ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        try (FileOutputStream out = new FileOutputStream(new File(clear.getCacheDir(), "page.cache"))) {
            out.write(new byte[2048]);
        }
        sx.map.com.Touch.view(clear.findViewById(R.id.btn_clear_cache));
        assertEquals("0B", ((TextView) clear.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals(0, ClearCacheActivity.sizeOf(clear.getCacheDir()));
    }

    /** Issue 49: Settings shows no 消息通知 box, which nothing reads; About has its title 关于我们 and its back arrow closes it. */
    @Test
    public void noDeadBoxAndAboutClosesByItsArrow() {
        MineTestSupport.signIn("100001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(sx.map.com.course.StudyScreens.shows(settings.getWindow().getDecorView(), "消息通知"));

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertTrue(sx.map.com.course.StudyScreens.shows(aboutUs.findViewById(R.id.title_bar_center_text), "关于我们"));
        Touch.view(aboutUs.findViewById(R.id.title_bar_left_button));
        assertTrue(aboutUs.isFinishing());
    }

    /** Job 99: picking another theme marks its row only, stores it and reports a change to the caller. */
    @Test
    public void pickingAThemeStoresIt() {
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Touch.text(theme.getWindow().getDecorView(), "点点芬芳");
        for (int i = 0; i < 3; i++) {
            ImageView mark = theme.recyclerView.getChildAt(i).findViewById(R.id.iv_selected);
            assertEquals(i == 1, mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0);
        }
        assertEquals(R.drawable.bg_mine2, AppPrefs.getTheme(theme));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(theme).getResultCode());
    }

    /** Rule: sizes are shown in B, KB and MB. */
    @Test
    public void cacheSizesAreFormatted() {
        assertEquals("512B", ClearCacheActivity.formatSize(512));
        assertEquals("1.5KB", ClearCacheActivity.formatSize(1536));
        assertEquals("2.0MB", ClearCacheActivity.formatSize(2L * 1024 * 1024));
    }
}
