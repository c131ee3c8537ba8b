/*
 * Drives the questionnaire activity under Robolectric. It is started with a URL and a title in its
 * intent, and the test checks that the web view loaded that URL. It then fires the page's
 * submitSuccess bridge handler and taps the button of the dialog that follows, which must close
 * the screen.
 */
package sx.map.com.ui.home.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sx.map.com.R;

/** Answering a questionnaire page, which says when it was sent. */
@RunWith(RobolectricTestRunner.class)
public class QuestionWebViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Runs whatever the test left queued on the main looper, so posted work ends before the
        // next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheQuestionnaireAndLeavesOnceItIsSent() {
        Intent intent = new Intent(app, QuestionWebViewActivity.class)
                .putExtra("web_url", "https://h5.app.example/questionnaire?id=12")
                .putExtra("title", "学习满意度调查");
        QuestionWebViewActivity screen = Robolectric.buildActivity(QuestionWebViewActivity.class, intent).setup().get();
        BridgeWebView page = screen.findViewById(R.id.wv);
        assertEquals("https://h5.app.example/questionnaire?id=12", shadowOf(page).getLastLoadedUrl());

        // Calls the submitSuccess handler through the bridge with an empty payload, as the page
        // would once the answers are sent; the empty callback ignores any reply.
        page.callHandler("submitSuccess", "", data -> { });
        // Lets the handler's posted work run, so the result dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog done = ShadowDialog.getLatestDialog();
        TextView back = done.findViewById(R.id.tv_result_button);
        assertEquals("返回首页", back.getText().toString());
        sx.map.com.Touch.view(back);
        assertTrue(screen.isFinishing());
    }
}
