/*
 * Robolectric tests of profile editing against the stub backend: nickname, signature, avatar
 * upload, place picker, row layout, delivery address, and two refusals. Each test signs a member
 * in, drives a screen through taps or direct calls, then waits on the server's member record or on
 * the activity finishing, and checks both the server data and the values kept in shared
 * preferences. The member JSON from the support class is the server's live record, so tests that
 * change it save the old value first and write it back in finally, leaving later tests on the
 * shared data unaffected. The private helpers walk view trees for picker wheels and visible text
 * fields, and picture writes a test photo.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.login.Screens;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.ItemInfoView;

/** Editing personal info: the nickname and the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new nickname, from the profile's 昵称 row, is saved on the server and in the app, and the screen closes. */
    @Test
    public void aNewNicknameIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        // Saved before anything changes, because the finally block writes it back onto the shared
        // member record.
        String before = MineTestSupport.member(server, "100001").getString("userName");
        try {
            MineEditActivity profile = Robolectric.buildActivity(MineEditActivity.class).setup().get();
            Touch.text(profile.getWindow().getDecorView(), "昵称");
            // Follows the activity the profile started on the tap, so the editor used is the one
            // the 昵称 row opens, not a fresh one.
            EditNickNameActivity edit = Screens.follow(profile, EditNickNameActivity.class);
            Screens.assertLabelled(edit.getWindow().getDecorView());
            edit.editText.setText("明明");
            assertTrue(edit.getTitleBar().getRightTextView().isShown()); // 保存
            Touch.view(edit.getTitleBar().getRightTextView());
            // Waits for the editor to close before the server record and the stored nickname are
            // read.
            BackendServer.waitUntil(edit::isFinishing);
            assertEquals("明明", MineTestSupport.member(server, "100001").getString("userName"));
            // The app keeps the nickname under the preference key nickname; the empty default
            // makes a missing value fail the check.
            assertEquals("明明", SharedPrefsUtils.getShareValue(edit, "nickname", ""));
        } finally {
            MineTestSupport.member(server, "100001").put("userName", before);
        }
    }

    /** A new signature is saved from the title bar's save entry. */
    @Test
    public void aNewSignatureIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100001").getString("signature");
        try {
            EditSignatureActivity edit = Robolectric.buildActivity(EditSignatureActivity.class).setup().get();
            Screens.assertLabelled(edit.getWindow().getDecorView());
            // The text goes straight into the field, without typing.
            edit.editText.setText("天天向上");
            assertTrue(edit.getTitleBar().getRightTextView().isShown()); // 保存
            org.junit.Assert.assertFalse(edit.findViewById(R.id.btn_signature_confirm).isShown()); // no 确定 that saves nothing
            Touch.view(edit.getTitleBar().getRightTextView());
            BackendServer.waitUntil(edit::isFinishing);
            assertEquals("天天向上", MineTestSupport.member(server, "100001").getString("signature"));
        } finally {
            MineTestSupport.member(server, "100001").put("signature", before);
        }
    }

    /** The picked photo, cropped and saved, goes up to OSS and becomes the member's avatar. */
    @Test
    public void aCroppedAvatarReachesTheStore() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100001").getString("iconUrl");
        try {
            MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class).setup().get();
            assertTrue(StudyScreens.shows(edit.findViewById(R.id.rl_head), "头像"));
            assertTrue(StudyScreens.shows(edit.findViewById(R.id.ll_nick_name), "昵称"));
            Touch.text(edit.getWindow().getDecorView(), "头像");
            // The 头像 tap shows a popup window, not a dialog; its content view holds the three
            // choices checked next.
            android.view.View photo = shadowOf(MineTestSupport.app()).getLatestPopupWindow().getContentView();
            assertTrue(StudyScreens.shows(photo.findViewById(R.id.user_change_from_album), "从相册选择"));
            assertTrue(StudyScreens.shows(photo.findViewById(R.id.user_change_from_camera), "拍照"));
            assertTrue(StudyScreens.shows(photo.findViewById(R.id.tv_cancel), "取消"));
            // Hands the activity a successful result under request code 2 that carries the test
            // photo's file Uri, as a pick from the album would.
            edit.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(edit))));
            // The crop screen is built from the intent the profile editor started, so it gets the
            // picked photo's data.
            CutHeadIconActivity cut = Robolectric.buildActivity(CutHeadIconActivity.class, MineTestSupport.started(edit)).setup().get();
            // Save is tapped only once the crop screen's private field admission has been set,
            // read by reflection.
            BackendServer.waitUntil(() -> ReflectionHelpers.getField(cut, "admission") != null);
            Touch.view(cut.findViewById(R.id.save));
            BackendServer.waitUntil(cut::isFinishing);
            String url = MineTestSupport.member(server, "100001").getString("iconUrl");
            // The URL is the failure message; the avatar must sit under the stub server's public
            // image path.
            assertTrue(url, url.startsWith(server.baseUrl() + "oss-public/image/"));
            // A real HTTP request to the stored URL must answer 200, showing that the upload
            // reached the store and is served back.
            assertEquals(200, new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().code());
            // The app keeps the avatar under the key avator, spelled as the code spells it.
            assertEquals(url, SharedPrefsUtils.getShareValue(cut, "avator", ""));
        } finally {
            MineTestSupport.member(server, "100001").put("iconUrl", before);
        }
    }

    /**
     * From the Mine tab's 个人资料 and my page's 编辑: 所在地 opens the province and city picker over the shipped place list, and the place picked is
     * saved on the server and in the app; the form takes no typing and ends at the screen's bottom.
     */
    @Test
    public void aPlaceIsPicked() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject member = MineTestSupport.member(server, "100001");
        String province = member.getString("provinceName");
        String city = member.getString("cityName");
        try {
            // Reaches the editor the way a member would: from the Mine tab through 个人资料, then 编辑.
            MyPageActivity page = StudyScreens.open(MineTestSupport.mineTab(), "个人资料", MyPageActivity.class);
            MineEditActivity edit = StudyScreens.open(page, "编辑", MineEditActivity.class);
            // Runs pending layout work so that the form's bottom and its parent's height are final
            // before they are compared.
            shadowOf(Looper.getMainLooper()).idle();
            android.view.View form = edit.findViewById(R.id.scv_mine_edit);
            assertEquals(((android.view.View) form.getParent()).getHeight(), form.getBottom()); // no strips under the form
            // Every field on this form is picked, not typed; a hidden EditText does not count.
            assertTrue(typingFields(edit.getWindow().getDecorView()).isEmpty());
            Touch.text(edit.getWindow().getDecorView(), "所在地");
            BackendServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.view.View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // wheels reads the value each wheel shows, in layout order, so the picker opens on
            // province 广东, then city 深圳.
            assertEquals(java.util.Arrays.asList("广东", "深圳"), wheels(picker));
            Touch.text(picker, "确定");
            // member is the server's live record, so the wait ends when the pick reaches the
            // server; the preferences get their own wait because they can land at another moment.
            BackendServer.waitUntil(() -> "深圳".equals(member.getString("cityName")));
            assertEquals("广东", member.getString("provinceName"));
            BackendServer.waitUntil(() -> "广东".equals(SharedPrefsUtils.getShareValue(edit, "province", "")));
            assertEquals("深圳", SharedPrefsUtils.getShareValue(edit, "city", ""));
            // The place row joins province and city with a slash.
            assertEquals("广东/深圳", ((ItemInfoView) edit.findViewById(R.id.ll_mine_city)).getText().toString());
        } finally {
            member.put("provinceName", province);
            member.put("cityName", city);
        }
    }

    /** A member who never gave a sex picks a place; back on the profile, 性别 still reads 未设置, not 男. */
    @Test
    public void anUnsetSexStaysUnsetAfterAPlaceIsPicked() {
        BackendServer server = MineTestSupport.signIn("100002");
        JSONObject member = MineTestSupport.member(server, "100002");
        String sex = member.getString("userSex"), province = member.getString("provinceName"), city = member.getString("cityName");
        // Removing the key makes this a member who never gave a sex; the finally block puts the
        // saved value back.
        member.remove("userSex");
        try {
            MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class).setup().get();
            Touch.text(edit.getWindow().getDecorView(), "所在地");
            BackendServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Touch.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            BackendServer.waitUntil(() -> "广东".equals(SharedPrefsUtils.getShareValue(edit, "province", "")));
            // A fresh editor loads the profile again after the place pick, so a sex written by
            // that pick would show here; the row must stay empty.
            MineEditActivity again = Robolectric.buildActivity(MineEditActivity.class).setup().get();
            assertEquals("", ((ItemInfoView) again.findViewById(R.id.ll_mine_sex)).getText().toString());
        } finally {
            member.put("userSex", sex);
            member.put("provinceName", province);
            member.put("cityName", city);
        }
    }

    /** Each profile row is one line: its label at the left, its value at the right beside its arrow. */
    @Test
    public void eachRowIsOneLine() {
        MineTestSupport.signIn("100001");
        MineEditActivity edit = Robolectric.buildActivity(MineEditActivity.class).setup().get();
        // Settles layout so the heights and positions below are measured values.
        shadowOf(Looper.getMainLooper()).idle();
        ItemInfoView row = edit.findViewById(R.id.ll_nick_name);
        android.view.View label = row.findViewById(R.id.tv_left), value = row.getTextView(), arrow = row.findViewById(R.id.img_right);
        android.view.View line = row.getChildAt(0); // one line tall: the label and its padding (under 60dp on a phone)
        // The row may be no taller than the label plus the top and bottom padding of its first
        // child, so it holds a single line.
        assertTrue(row.getHeight() <= label.getHeight() + line.getPaddingTop() + line.getPaddingBottom());
        // From left to right: label, value, then an arrow wider than zero, with none overlapping.
        assertTrue(value.getLeft() >= label.getRight() && arrow.getLeft() >= value.getRight() && arrow.getWidth() > 0);
        // Label and value share a vertical centre, compared with integer halves of their heights.
        assertEquals(label.getTop() + label.getHeight() / 2, value.getTop() + value.getHeight() / 2);
    }

    /** The value each wheel of a picker shows. */
    private static java.util.List<String> wheels(android.view.View view) {
        // Walks the tree depth first, and each NumberPicker adds the displayed value at its
        // current index, so a province wheel laid out before a city wheel gives a two-item list in
        // that order.
        java.util.List<String> shown = new java.util.ArrayList<>();
        if (view instanceof android.widget.NumberPicker) {
            android.widget.NumberPicker wheel = (android.widget.NumberPicker) view;
            shown.add(wheel.getDisplayedValues()[wheel.getValue()]);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                shown.addAll(wheels(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    private static java.util.List<android.widget.EditText> typingFields(android.view.View view) {
        java.util.List<android.widget.EditText> found = new java.util.ArrayList<>();
        // Only a shown EditText counts; a hidden one is not a ViewGroup, so it adds nothing.
        if (view.isShown() && view instanceof android.widget.EditText) {
            found.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found.addAll(typingFields(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** A small photo in the app's cache, as the album hands it over. */
    public static File picture(Context context) throws Exception {
        // A fixed name in the cache directory, so each call overwrites the same file.
        File file = new File(context.getCacheDir(), "photo.png");
        // A 40 by 30 bitmap, filled solid blue and written as PNG, gives the crop and the upload a
        // real image to work on.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The delivery address typed in is stored for the member. */
    @Test
    public void aDeliveryAddressIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        // Dropping the member's stored address makes the screen start with none, so the add entry
        // shows.
        server.data.getJSONObject("mineAddresses").remove("100001");
        MineEditAddressActivity edit = Robolectric.buildActivity(MineEditAddressActivity.class).setup().get();
        // The title switching to the manage-address string marks that the address answer has
        // arrived.
        BackendServer.waitUntil(() -> edit.getTitleBar().getCenterTextView().getText().toString().equals(edit.getString(R.string.manager_address)));
        Screens.assertLabelled(edit.editAddressView);
        Touch.text(edit.getWindow().getDecorView(), "添加收货地址");
        // Tapping 添加收货地址 must show the address field before the form is filled.
        assertTrue(((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_address)).getEditTextView().isShown());
        Screens.assertLabelled(edit.getWindow().getDecorView());
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_consignee)).getEditTextView().setText("王小明");
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_phone)).getEditTextView().setText("13800000001");
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_address)).getEditTextView().setText("北京市海淀区示例路1号");
        Touch.view(edit.btnSave);
        // Polls the server data until an address exists for the member, then checks the saved
        // address and phone.
        BackendServer.waitUntil(() -> server.data.getJSONObject("mineAddresses").containsKey("100001"));
        JSONObject saved = server.data.getJSONObject("mineAddresses").getJSONObject("100001");
        assertEquals("北京市海淀区示例路1号", saved.getString("receiveAddress"));
        assertEquals("13800000001", saved.getString("receivePhone"));
        // After the save the address view shows its edit icon, and the test waits for it before
        // checking the labels again.
        BackendServer.waitUntil(() -> edit.editAddressView.findViewById(R.id.iv_edit).isShown());
        Screens.assertLabelled(edit.editAddressView);
    }

    /** Rule: an empty nickname is refused before anything is sent. */
    @Test
    public void anEmptyNicknameIsNotSent() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100001").getString("userName");
        // Opens the editor in nickname mode through its extra.
        Intent intent = new Intent(MineTestSupport.app(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.EXTRA_IS_NICK_NAME, true);
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        // Only spaces, so the rule covers blank input as well as empty input.
        edit.editText.setText("   ");
        // The save handler is called directly, without a title bar tap.
        edit.onRightClick();
        // Lets any posted work run, so a request that got through would have had its chance before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!edit.isFinishing());
        assertEquals(before, MineTestSupport.member(server, "100001").getString("userName"));
    }

    /** Rule: the server refuses to edit another member's info. */
    @Test
    public void anotherMembersInfoCannotBeEdited() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100002").getString("userName");
        // Setting the stored user id to member 100002 while signed in as 100001 makes the save aim
        // at another member's record, which the server must turn down.
        SharedPrefsUtils.putShareValue(MineTestSupport.app(), "userid", "100002");
        Intent intent = new Intent(MineTestSupport.app(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.EXTRA_IS_NICK_NAME, true);
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        edit.editText.setText("坏人");
        edit.onRightClick();
        BackendServer.waitUntil(() -> ShadowToast.showedCustomToast("无权修改他人信息", R.id.custom_toast_msg_tv)); // the refusal came
        // After the refusal, member 100002's nickname is unchanged and the editor stays open.
        assertEquals(before, MineTestSupport.member(server, "100002").getString("userName"));
        assertTrue(!edit.isFinishing());
    }
}
