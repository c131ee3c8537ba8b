/*
 * Checks the two-step phone change flow against the stub backend and restores the member's number
 * after the first test. The first test walks the screens from the Mine tab: the picture-code step
 * refuses a taken number and the emergency-contact number. It then hands a free number on to the
 * SMS-code step, whose bind updates both server and app. The second test opens the SMS step
 * directly with the phoneNumber extra, seeding a code through codeSent. It checks that a
 * mismatching code changes nothing.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import map.com.utils.DeviceUuidUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.course.StudyScreens;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Changing the phone number, second step: the SMS code sent to the new number. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @After
    public void idle() {
        // Drains queued main-looper work so nothing from this test runs into the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the SMS code the server holds for a phone, creating the smsCodes map on first use; a
     * second call for the same phone replaces the earlier code.
     */
    private static void codeSent(BackendServer server, String phone, String code) {
        JSONObject codes = server.data.getJSONObject("smsCodes");
        if (codes == null) {
            codes = new JSONObject();
            server.data.put("smsCodes", codes);
        }
        codes.put(phone, code);
    }

    /**
     * From the Mine tab's 个人资料, my page's 编辑 and the profile's 手机号: a number another member holds gets the steps to delete that account, the member's
     * emergency-contact number a notice alone; the right code moves the account to a free number,
     * on the server and in the app.
     */
    @Test
    public void theRightCodeChangesThePhone() {
        // member is the live server record, so changes the app makes through the server show up in
        // it directly.
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject member = MineTestSupport.member(server, "100001");
        String oldPhone = member.getString("cellphone");
        try {
            MyPageActivity page = StudyScreens.open(MineTestSupport.mineTab(), "个人资料", MyPageActivity.class);
            MineEditActivity profile = StudyScreens.open(page, "编辑", MineEditActivity.class);
            ChangePhoneNumberImageCodeActivity step1 = StudyScreens.open(profile, "手机号", ChangePhoneNumberImageCodeActivity.class);
            // The picture code loads asynchronously; typing before the drawable is set would race
            // its request.
            sx.map.com.ui.login.Screens.waitFor(() -> ((android.widget.ImageView) step1.findViewById(R.id.img_verify_code)).getDrawable() != null); // the picture code came
            sx.map.com.ui.login.Screens.assertLabelled(step1.getWindow().getDecorView());
            TextView notice = step1.findViewById(R.id.tv_notice);
            TextView steps = step1.findViewById(R.id.tv_step);
            assertFalse(notice.isShown());
            assertFalse(steps.isShown());
            // The expected picture code is the server's captcha stored under this device's UUID.
            step1.edtPhoneCode.setText(server.data.getJSONObject("captchas").getString(DeviceUuidUtils.getDeviceUuid(step1))); // as the picture reads
            // Member 100002's number is already registered, so the next step must show the notice
            // and the account-deletion steps.
            step1.edtPhone.setText(MineTestSupport.member(server, "100002").getString("cellphone"));
            Touch.text(step1.getWindow().getDecorView(), "下一步");
            sx.map.com.ui.login.Screens.waitFor(steps::isShown);
            assertTrue(notice.getText().toString().contains("已被注册"));
            assertTrue(steps.getText().toString().contains("我的 → 设置 → 注销账号"));
            // The member's own emergency-contact number gets only a notice, with the steps hidden.
            step1.edtPhone.setText(member.getString("urgentContactsTelephone"));
            Touch.text(step1.getWindow().getDecorView(), "下一步");
            sx.map.com.ui.login.Screens.waitFor(() -> notice.getText().toString().contains("紧急联系人"));
            assertFalse(steps.isShown());
            // An unused number passes the check, so step1 finishes and the SMS-code screen
            // follows.
            step1.edtPhone.setText("13900000009");
            Touch.text(step1.getWindow().getDecorView(), "下一步");
            sx.map.com.ui.login.Screens.waitFor(step1::isFinishing);
            ChangePhoneNumberPhoneCodeActivity change = sx.map.com.ui.login.Screens.follow(step1, ChangePhoneNumberPhoneCodeActivity.class);
            sx.map.com.ui.login.Screens.assertLabelled(change.getWindow().getDecorView());
            // Reads the SMS code the server recorded for the new number, as the user would from
            // the message.
            change.edtPhoneCode.setText(server.data.getJSONObject("smsCodes").getString("13900000009"));
            assertEquals("绑定", change.btnBind.getText().toString());
            Touch.text(change.getWindow().getDecorView(), "绑定");
            BackendServer.waitUntil(change::isFinishing);
            // The bind must change both the server record and the phone kept in shared
            // preferences.
            assertEquals("13900000009", member.getString("cellphone"));
            assertEquals("13900000009", SharedPrefsUtils.getShareValue(change, "phone", ""));
        } finally {
            // Runs even when an assertion fails, so later tests sign in with the member's original
            // number.
            member.put("cellphone", oldPhone);
        }
    }

    /** Rule: a wrong code leaves the number as it was. */
    @Test
    public void aWrongCodeChangesNothing() {
        BackendServer server = MineTestSupport.signIn("100001");
        JSONObject member = MineTestSupport.member(server, "100001");
        String oldPhone = member.getString("cellphone");
        // A code exists for this number, so the refusal comes from the mismatch and not from a
        // missing code.
        codeSent(server, "13900000008", "135790");
        Intent intent = new Intent(MineTestSupport.app(), ChangePhoneNumberPhoneCodeActivity.class)
                .putExtra("phoneNumber", "13900000008");
        ChangePhoneNumberPhoneCodeActivity change = Robolectric.buildActivity(ChangePhoneNumberPhoneCodeActivity.class, intent).setup().get();
        // 000000 differs from the seeded 135790.
        change.edtPhoneCode.setText("000000");
        Touch.text(change.getWindow().getDecorView(), "绑定");
        BackendServer.waitUntil(() -> ShadowToast.showedCustomToast("验证码错误", R.id.custom_toast_msg_tv)); // the refusal came
        assertEquals(oldPhone, member.getString("cellphone"));
    }
}
