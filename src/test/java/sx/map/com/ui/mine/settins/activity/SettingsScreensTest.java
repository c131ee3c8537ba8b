/*
 * Robolectric tests of the settings screens run against a local backend stub that
 * MineTestSupport.signIn starts for member 100001. Each test waits with BackendServer.waitUntil
 * for asynchronous results, then checks views, the stub's JSON data and stored preferences. Tests
 * that change the stub's shared data put it back, by removing the added entry or by restoring a
 * saved copy in a finally block, so later tests start from the same data. The @After step runs
 * what is still queued on the main looper.
 */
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

/** Settings: notice switches, about and clear cache, the update, and the theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @After
    public void idle() {
        // Runs the main-looper tasks still queued when a test ends, so work a test posted does not
        // run during the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notice switch turned off is stored on the server; wifi-only is stored locally. */
    @Test
    public void noticeAndWifiSwitchesAreSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The box must already show as checked before it is touched, or the single touch below
        // could turn the notice on rather than off.
        BackendServer.waitUntil(() -> settings.item_class_notice.getCheckBox().isChecked());

        Touch.view(settings.item_class_notice.getCheckBox());
        // Polls until the stub holds a value under key "0" for this member; states is null until
        // the first save arrives.
        BackendServer.waitUntil(() -> {
            JSONObject states = server.data.getJSONObject("mineNoticeSettings").getJSONObject("100001");
            return states != null && states.containsKey("0");
        });
        // The box started checked, so the one touch must have stored false.
        assertFalse(server.data.getJSONObject("mineNoticeSettings").getJSONObject("100001").getBooleanValue("0"));
        // Drops this member's saved states so other tests that share the stub's data start without
        // them.
        server.data.getJSONObject("mineNoticeSettings").remove("100001");

        // The old value is passed as the default below: if the touch saved nothing, the read
        // returns wifiOnly and the check against !wifiOnly fails.
        boolean wifiOnly = settings.item_download_by_wifi.getCheckBox().isChecked();
        Touch.view(settings.item_download_by_wifi.getCheckBox());
        assertEquals(!wifiOnly, SharedPrefsUtils.getShareValue(settings, "only_download_by_wifi", wifiOnly));
    }

    /** About shows the version; clear cache, under its title, empties the cache directory. */
    @Test
    public void aboutAndClearCache() throws IOException {
        MineTestSupport.signIn("100001");
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version needs at least one dot, e.g. "版本 4.7.1" matches but "版本 4" does not.
        assertTrue(((TextView) aboutUs.findViewById(R.id.tv_about_version)).getText().toString().matches("版本 \\d+(\\.\\d+)+"));

        ClearCacheActivity clear = Robolectric.buildActivity(ClearCacheActivity.class).setup().get();
        // Writes 2048 zero bytes into the cache directory so the clear has something to remove.
        try (FileOutputStream out = new FileOutputStream(new File(clear.getCacheDir(), "page.cache"))) {
            out.write(new byte[2048]);
        }
        sx.map.com.Touch.view(clear.findViewById(R.id.btn_clear_cache));
        // Both the label and the size measured on disk must be zero; "0B" follows the byte format
        // checked in cacheSizesAreFormatted.
        assertEquals("0B", ((TextView) clear.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals(0, ClearCacheActivity.sizeOf(clear.getCacheDir()));
        // the screen has its title 清除缓存 and its back arrow closes it
        assertTrue(sx.map.com.course.StudyScreens.shows(clear.findViewById(R.id.title_bar_center_text), "清除缓存"));
        Touch.view(clear.findViewById(R.id.title_bar_left_button));
        assertTrue(clear.isFinishing());
    }

    /** Settings shows no 消息通知 box, which nothing reads; About has its title 关于我们 and its back arrow closes it. */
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

    /**
     * With a newer version on the server, the about row shows the installed version beside its title,
     * marked NEW; touching it leads to the update, whose 升级 downloads the APK and opens the installer.
     */
    @Test
    public void aNewerVersionIsDownloadedFromSettings() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        // The body's length is sent as the content length, so the downloaded file's size can be
        // compared with apk.length at the end.
        byte[] apk = "PK apk 4.8.0".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.handleRaw("release/", exchange -> { // where the APK is served from
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        JSONObject version = server.data.getJSONObject("appVersion");
        // A copy of the version entry, put back in the finally block.
        JSONObject current = version.clone();
        version.put("newestVersionNo", "4.8.0");
        version.put("cnContent", "新版本上线");
        version.put("upgradeFilePath", server.baseUrl() + "release/sx_v4.8.0.apk");
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            TextView value = settings.item_about.getTvValue();
            // Once the badge is bound, the value view sits in a container that is a direct child
            // of the about row, and the badge is that container's second child.
            BackendServer.waitUntil(() -> value.getParent().getParent() == settings.item_about); // the badge is bound
            // Lets layout run so the badge has the non-zero size checked below.
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View badge = ((android.view.ViewGroup) value.getParent()).getChildAt(1);
            assertEquals("NEW", ((sx.map.com.view.badgeview.QBadgeView) badge).getBadgeText());
            assertTrue(badge.isShown() && badge.getWidth() > 0 && badge.getHeight() > 0);
            String installed = settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0).versionName;
            assertEquals(installed, value.getText().toString());
            int[] title = new int[2], at = new int[2];
            settings.item_about.getTvTitle().getLocationInWindow(title);
            value.getLocationInWindow(at);
            // The value's left edge must be at or past the title's right edge, e.g. a title at
            // x=40 and 100 wide needs the value at x≥140.
            assertTrue("the version stands over the title", at[0] >= title[0] + settings.item_about.getTvTitle().getWidth());

            Touch.text(settings.getWindow().getDecorView(), installed);
            // AboutUsActivity is built from the intent the settings screen started, so it receives
            // whatever that intent carries.
            AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
            // The dialog must be showing and contain the cnContent text set above.
            sx.map.com.ui.login.Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                    && sx.map.com.ui.login.Screens.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新版本上线"));
            Touch.text(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级");
            // The expected download path is the external files directory plus the file name that
            // ends upgradeFilePath.
            File file = new File(about.getExternalFilesDir(null), "sx_v4.8.0.apk");
            android.content.Intent[] install = new android.content.Intent[1];
            // The intent is written into a one-element array because a lambda cannot assign a
            // local variable; the application's next started activity is polled.
            sx.map.com.ui.login.Screens.waitFor(() -> (install[0] = shadowOf(MineTestSupport.app()).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(android.net.Uri.fromFile(file), install[0].getData());
            assertEquals(apk.length, file.length());
        } finally {
            // Clearing before putAll removes keys added during the test as well as restoring the
            // changed ones.
            version.clear();
            version.putAll(current);
        }
    }

    /** Picking another theme marks its row only, stores it and reports a change to the caller. */
    @Test
    public void pickingAThemeStoresIt() {
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        Touch.text(theme.getWindow().getDecorView(), "点点芬芳");
        for (int i = 0; i < 3; i++) {
            ImageView mark = theme.recyclerView.getChildAt(i).findViewById(R.id.iv_selected);
            // Only the second row (index 1, the theme touched) may show a drawn, visible mark;
            // each other row must fail one of these checks.
            assertEquals(i == 1, mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0);
        }
        // The theme is stored as a drawable resource id.
        assertEquals(R.drawable.bg_mine2, AppPrefs.getTheme(theme));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(theme).getResultCode());
    }

    /** Rule: sizes are shown in B, KB and MB. */
    @Test
    public void cacheSizesAreFormatted() {
        assertEquals("512B", ClearCacheActivity.formatSize(512));
        // 1536 / 1024 = 1.5, shown with one decimal place.
        assertEquals("1.5KB", ClearCacheActivity.formatSize(1536));
        // 2097152 bytes is exactly 2 MB, so the single decimal shows as "2.0".
        assertEquals("2.0MB", ClearCacheActivity.formatSize(2L * 1024 * 1024));
    }
}
