package sx.map.com.ui.mine.mineinfo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.view.ItemInfoView;

/** Editing personal info (job 72): the nickname and the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 72: a new nickname is saved on the server and in the app, and the screen closes. */
    @Test
    public void aNewNicknameIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100001").getString("userName");
        try {
            Intent intent = new Intent(MineTestSupport.app(), EditNickNameActivity.class)
                    .putExtra(EditNickNameActivity.EXTRA_NAME, before)
                    .putExtra(EditNickNameActivity.EXTRA_IS_NICK_NAME, true);
            EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
            edit.editText.setText("明明");
            edit.onRightClick();
            BackendServer.waitUntil(edit::isFinishing);
            assertEquals("明明", MineTestSupport.member(server, "100001").getString("userName"));
            assertEquals("明明", SharedPrefsUtils.getShareValue(edit, "nickname", ""));
        } finally {
            MineTestSupport.member(server, "100001").put("userName", before);
        }
    }

    /** Job 72: the delivery address typed in is stored for the member. */
    @Test
    public void aDeliveryAddressIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        MineEditAddressActivity edit = Robolectric.buildActivity(MineEditAddressActivity.class).setup().get();
        BackendServer.waitUntil(() -> edit.btnSave.getVisibility() == android.view.View.VISIBLE
                || edit.editAddressView.findViewById(R.id.ll_add_address_container).getVisibility() == android.view.View.VISIBLE);
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_consignee)).getEditTextView().setText("王小明");
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_phone)).getEditTextView().setText("13800000001");
        ((ItemInfoView) edit.editAddressView.findViewById(R.id.ll_address)).getEditTextView().setText("北京市海淀区示例路1号");
        edit.btnSave.performClick();
        BackendServer.waitUntil(() -> server.data.getJSONObject("mineAddresses").containsKey("100001"));
        JSONObject saved = server.data.getJSONObject("mineAddresses").getJSONObject("100001");
        assertEquals("北京市海淀区示例路1号", saved.getString("receiveAddress"));
        assertEquals("13800000001", saved.getString("receivePhone"));
    }

    /** Rule: an empty nickname is refused before anything is sent. */
    @Test
    public void anEmptyNicknameIsNotSent() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100001").getString("userName");
        Intent intent = new Intent(MineTestSupport.app(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.EXTRA_IS_NICK_NAME, true);
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        edit.editText.setText("   ");
        edit.onRightClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!edit.isFinishing());
        assertEquals(before, MineTestSupport.member(server, "100001").getString("userName"));
    }

    /** Rule: the server refuses to edit another member's info. */
    @Test
    public void anotherMembersInfoCannotBeEdited() {
        BackendServer server = MineTestSupport.signIn("100001");
        String before = MineTestSupport.member(server, "100002").getString("userName");
        SharedPrefsUtils.putShareValue(MineTestSupport.app(), "userid", "100002");
        Intent intent = new Intent(MineTestSupport.app(), EditNickNameActivity.class)
                .putExtra(EditNickNameActivity.EXTRA_IS_NICK_NAME, true);
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, intent).setup().get();
        edit.editText.setText("坏人");
        edit.onRightClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(before, MineTestSupport.member(server, "100002").getString("userName"));
        assertTrue(!edit.isFinishing());
    }
}
