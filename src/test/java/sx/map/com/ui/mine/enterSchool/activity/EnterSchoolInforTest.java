package sx.map.com.ui.mine.enterSchool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import map.com.utils.ImageUploadHelper;
import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;
import sx.map.com.ui.mine.mineinfo.activity.ProfileEditTest;
import sx.map.com.utils.oss.TransferParams;

/**
 * Enrolment documents: the stored documents are shown, and an uploaded one's path is saved
 * to the member (the OSS upload before it is gone through in ImageUploadActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterSchoolInforTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each row reads what it asks for; the stored diploma shows its picture, the missing receipt doesn't until one
     * is picked and cropped; a path saved after upload is kept.
     */
    @Test
    public void storedDocumentsAreShownAndAnUploadedPathIsSaved() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        EnterSchoolInforActivity screen = Robolectric.buildActivity(EnterSchoolInforActivity.class).setup().get();
        View receipt = screen.findViewById(R.id.item_receipt).findViewById(R.id.fl_photo);
        BackendServer.waitUntil(() -> receipt.getVisibility() == View.GONE); // all six are redrawn at once
        assertEquals(View.VISIBLE, screen.findViewById(R.id.item_diploma).findViewById(R.id.fl_photo).getVisibility());
        // the missing receipt has no picture frame nor a delete for it, and no blank line under its name
        View receiptRow = screen.findViewById(R.id.item_receipt);
        org.junit.Assert.assertFalse(receiptRow.findViewById(R.id.img_photo).isShown() || receiptRow.findViewById(R.id.img_delete).isShown());
        org.junit.Assert.assertFalse(receiptRow.findViewById(R.id.tv_value).isShown());
        sx.map.com.ui.login.Screens.assertLabelled(screen.getWindow().getDecorView());
        int[] form = new int[2]; // the form has the screen from under its title to the bottom, no blank rows around it
        screen.findViewById(R.id.scv_school).getLocationInWindow(form);
        assertEquals(screen.findViewById(R.id.title_bar).getHeight(), form[1]);
        assertEquals(screen.getWindow().getDecorView().getHeight(), form[1] + screen.findViewById(R.id.scv_school).getHeight());
        int[] rows = {R.id.item_name, R.id.item_card_number, R.id.item_photo_front, R.id.item_photo_back,
                R.id.item_photo, R.id.item_diploma, R.id.item_residence_permit, R.id.item_receipt};
        String[] names = {"姓名", "身份证号", "身份证正面", "身份证反面", "证件照", "毕业证", "居住证", "回执"};
        for (int i = 0; i < rows.length; i++) { // each row reads what it asks for
            assertEquals(names[i], ((TextView) screen.findViewById(rows[i]).findViewById(R.id.tv_item)).getText().toString());
        }

        // the receipt, last on the form, is scrolled to; a picture is taken from the album and cropped
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Touch.view(screen.findViewById(R.id.item_receipt).findViewById(R.id.img_take));
        Touch.text(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ProfileEditTest.picture(screen))));
        CutPictureActivity crop = Robolectric.buildActivity(CutPictureActivity.class,
                shadowOf(screen).peekNextStartedActivityForResult().intent).setup().get();
        sx.map.com.ui.login.Screens.assertLabelled(crop.getWindow().getDecorView());
        Touch.view(crop.findViewById(R.id.save));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, receipt.getVisibility()); // the cropped receipt waits to go up
        org.junit.Assert.assertTrue(receiptRow.findViewById(R.id.img_delete).isShown()); // and can be deleted till then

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

    /** A document's 拍照 hands the camera a content URI: a file URI crashes from Android 7. */
    @Test
    public void theCameraIsHandedAContentUri() {
        MineTestSupport.signIn("100001");
        EnterSchoolInforActivity screen = Robolectric.buildActivity(EnterSchoolInforActivity.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Touch.view(screen.findViewById(R.id.item_receipt).findViewById(R.id.img_take));
        Touch.text(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), "拍照");
        Uri output = shadowOf(screen).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
    }

    /** A picked image the gallery has no row for is told to the user; the screen stays and crops nothing. */
    @Test
    public void aPickedImageWithNoGalleryRowIsReportedNotFound() {
        MineTestSupport.signIn("100001");
        EnterSchoolInforActivity screen = Robolectric.buildActivity(EnterSchoolInforActivity.class).setup().get();
        Uri picked = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7); // the media store is empty
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Touch.view(screen.findViewById(R.id.item_receipt).findViewById(R.id.img_take));
        Touch.text(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(ShadowToast.showedCustomToast("图片没有找到", R.id.custom_toast_msg_tv));
        assertNull(shadowOf(screen).getNextStartedActivityForResult()); // no crop of nothing
    }
}
