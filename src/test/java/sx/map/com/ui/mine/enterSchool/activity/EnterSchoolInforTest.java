package sx.map.com.ui.mine.enterSchool.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import map.com.utils.ImageUploadHelper;
import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.utils.oss.TransferParams;

/**
 * Enrolment documents (job 77): the stored documents are shown, and an uploaded one's path is saved
 * to the member (the OSS upload before it is gone through in ImageUploadActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterSchoolInforTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 77: the stored diploma shows its picture, the missing receipt doesn't; a path saved after upload is kept. */
    @Test
    public void storedDocumentsAreShownAndAnUploadedPathIsSaved() {
        BackendServer server = MineTestSupport.signIn("100001");
        EnterSchoolInforActivity screen = Robolectric.buildActivity(EnterSchoolInforActivity.class).setup().get();
        View receipt = screen.findViewById(R.id.item_receipt).findViewById(R.id.fl_photo);
        BackendServer.waitUntil(() -> receipt.getVisibility() == View.GONE); // all six are redrawn at once
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_diploma).findViewById(R.id.fl_photo).getVisibility());
        sx.map.com.ui.login.Screens.assertLabelled(screen.getWindow().getDecorView());

        // what the helper does once OSS has taken the receipt
        ImageUploadHelper helper = new ImageUploadHelper();
        helper.setListener(screen);
        helper.updateMemberPath(screen, TransferParams.create()
                .setObj(new ImageUploadHelper.UploadRequest(ImageUploadHelper.DocumentType.AdmissionTicket, "", "receipt.jpg", false))
                .setUrl("member/100001/receipt.jpg"));
        JSONObject paths = server.data.getJSONObject("memberPaths").getJSONObject("100001");
        try {
            BackendServer.waitUntil(() -> "member/100001/receipt.jpg".equals(paths.getString("admissionTicket")));
            assertEquals("member/100001/diploma.jpg", paths.getString("diploma"));
        } finally {
            paths.remove("admissionTicket"); // missing again, for the next run
        }
    }
}
