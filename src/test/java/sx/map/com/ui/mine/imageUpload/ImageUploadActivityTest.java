package sx.map.com.ui.mine.imageUpload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sx.map.com.stub.BackendServer;
import sx.map.com.ui.mine.MineTestSupport;

/** Uploading images for review (job 90). */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadActivityTest {

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 90: the image kinds are offered to choose from. */
    @Test
    public void theImageKindsAreOffered() {
        MineTestSupport.signIn("100001");
        // as MineFragment opens it: ImageUploadActivity.start, the user picks the kind
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ImageUploadActivity.start(host);
        android.content.Intent intent = MineTestSupport.started(host);
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, intent).setup().get();
        BackendServer.waitUntil(() -> upload.typeRecyclerView.getAdapter() != null
                && upload.typeRecyclerView.getAdapter().getItemCount() == 2);
    }

    /** Rule: the server files a review only for a known kind with at least one image. */
    @Test
    public void aReviewNeedsAKindAndImages() throws Exception {
        BackendServer server = MineTestSupport.signIn("100001");
        int before = server.list("imageAudits").size();
        assertEquals("请选择图片类型", post(server, "{\"levelId\":\"9\",\"imgList\":[\"a.png\"]}").getString("text"));
        assertEquals("请上传图片", post(server, "{\"levelId\":\"1\",\"imgList\":[]}").getString("text"));
        assertEquals("200", post(server, "{\"levelId\":\"1\",\"imgList\":[\"https://oss.example/a.png\"]}").getString("code"));
        assertEquals(before + 1, server.list("imageAudits").size());
    }

    private static JSONObject post(BackendServer server, String body) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "services/sapp/sappImageAudit/insert").header("token", "test-token-100001")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build()).execute();
        return JSONObject.parseObject(response.body().string());
    }
}
