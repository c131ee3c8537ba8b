/*
 * Exercises the image-review upload screen against a stub backend. Each test signs member 100001
 * in and opens ImageUploadActivity from a plain host Activity through its static starters. The
 * tests then drive the screen by touches and by feeding a picker result. They check what the
 * server ends up holding: filed audits, stored bytes and refusals. The last test posts to the
 * insert endpoint directly to check the server's own rules without the screen.
 */
package sx.map.com.ui.mine.imageUpload;

import sx.map.com.Touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import sx.map.com.R;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Uploading images for review. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadActivityTest {

    @After
    public void idle() {
        // Runs whatever the test left queued on the main looper, so callbacks still pending from
        // it do not fire during the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image kinds are offered to choose from, and a touch on a kind's round box picks it. */
    @Test
    public void theImageKindsAreOffered() {
        MineTestSupport.signIn("100001");
        // as MineFragment opens it: ImageUploadActivity.start, the user picks the kind
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImageUploadActivity.start(host);
        android.content.Intent intent = MineTestSupport.started(host);
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, intent).setup().get();
        // The kinds arrive from the server asynchronously, so the test polls until the adapter
        // exists and holds exactly two of them.
        BackendServer.waitUntil(() -> upload.typeRecyclerView.getAdapter() != null
                && upload.typeRecyclerView.getAdapter().getItemCount() == 2);
        // Lets the rows lay out; without this findViewByPosition(1) can return null for a row not
        // yet bound.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second kind, whose note is checked next.
        Touch.view(upload.typeRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.checkbox));
        assertEquals("上传学习记录截图", upload.tvRemake.getText().toString()); // the note of 学习证明
    }

    /** The picked picture goes up to OSS with the issued credentials, and its URL is filed for review. */
    @Test
    public void thePickedPictureIsUploadedAndFiled() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        // Audits from earlier tests may already be on the server, so the new one is expected at
        // index before and the count at before + 1.
        int before = server.list("imageAudits").size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageUploadActivity.startWithPresetType(host, 1); // as a screen asking for one kind opens it
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, MineTestSupport.started(host)).setup().get();
        // Polls until the activity's uploadAdmission field is set, so the commit below happens
        // after that request has answered.
        BackendServer.waitUntil(() -> ReflectionHelpers.getField(upload, "uploadAdmission") != null);
        byte[] picture = "a screenshot".getBytes(StandardCharsets.UTF_8);
        File file = new File(upload.getCacheDir(), "proof.png");
        Files.write(file.toPath(), picture);
        // The permission is granted before the touch, so no permission prompt is left for the test
        // to answer.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Touch.view(MineTestSupport.row(upload.photoAddView, 0)); // the "+" cell opens the picker
        // Answers the picker's request with RESULT_OK and the file's Uri, as if the user had
        // chosen proof.png.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Touch.view(upload.findViewById(R.id.btn_commit));

        BackendServer.waitUntil(() -> server.list("imageAudits").size() == before + 1);
        JSONObject audit = server.list("imageAudits").getJSONObject(before);
        String url = audit.getJSONArray("imgList").getString(0);
        // The filed URL is the server base URL plus oss-public/image/ and the picked file name,
        // here proof.png.
        assertEquals(server.baseUrl() + "oss-public/image/proof.png", url);
        // A plain GET without credentials reads the object back.
        okhttp3.Response stored = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertArrayEquals(picture, stored.body().bytes()); // the store holds the uploaded bytes
        // A one-byte PUT sent without credentials must be refused.
        okhttp3.Response unsigned = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .put(okhttp3.RequestBody.create(null, new byte[1])).build()).execute();
        assertEquals(403, unsigned.code()); // writing needs issued credentials
    }

    /** A picked picture gone before 提交 fails to go up: the failure is told and the wait ends. */
    @Test
    public void aFailedUploadIsTold() throws Exception {
        MineTestSupport.signIn("100001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageUploadActivity.startWithPresetType(host, 1);
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, MineTestSupport.started(host)).setup().get();
        BackendServer.waitUntil(() -> ReflectionHelpers.getField(upload, "uploadAdmission") != null);
        File file = new File(upload.getCacheDir(), "gone.png");
        Files.write(file.toPath(), "a screenshot".getBytes(StandardCharsets.UTF_8));
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Touch.view(MineTestSupport.row(upload.photoAddView, 0));
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picked file is deleted after picking and before 提交, so reading it for the upload
        // fails.
        assertTrue(file.delete());
        Touch.view(upload.findViewById(R.id.btn_commit));

        // Polls until the custom toast with this text has been shown in custom_toast_msg_tv.
        BackendServer.waitUntil(() -> ShadowToast.showedCustomToast("上传失败，请检查网络", R.id.custom_toast_msg_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is closed
    }

    /** Rule: the server files a review only for a known kind with at least one image. */
    @Test
    public void aReviewNeedsAKindAndImages() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        int before = server.list("imageAudits").size();
        // levelId 9 is not a known kind, so the reply carries a refusal text instead of filing.
        assertEquals("请选择图片类型", post(server, "{\"levelId\":\"9\",\"imgList\":[\"a.png\"]}").getString("text"));
        // A known kind with an empty imgList is refused as well.
        assertEquals("请上传图片", post(server, "{\"levelId\":\"1\",\"imgList\":[]}").getString("text"));
        assertEquals("200", post(server, "{\"levelId\":\"1\",\"imgList\":[\"https://oss.example/a.png\"]}").getString("code"));
        // Of the three posts only the valid one is filed, so the count rises by exactly one.
        assertEquals(before + 1, server.list("imageAudits").size());
    }

    /**
     * Posts body as JSON to the audit insert endpoint with member 100001's test token, then parses
     * the reply with fastjson so callers can read its code or text.
     */
    private static JSONObject post(BackendServer server, String body) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "services/sapp/sappImageAudit/insert").header("token", "test-token-100001")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute();
        return JSONObject.parseObject(response.body().string());
    }
}
