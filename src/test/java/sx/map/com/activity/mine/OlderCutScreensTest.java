/*
 * Opens the older crop screen in Robolectric on a freshly written picture and checks the square
 * clip frame that the screen lays over it. The test starts CutPictureAty with the picture's path
 * and the "head" type, then lets the main looper run so the frame is added to the content view. It
 * checks the frame's geometry against the image's top and the view's size. It then draws the frame
 * once so the screen fits the picture. Finally, a tap on cancel must finish the screen.
 */
package sx.map.com.activity.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import sx.map.com.R;
import sx.map.com.view.CutView;

/** The older crop screen opens with its own layout and lays its clip frame over the picture. */
@RunWith(RobolectricTestRunner.class)
public class OlderCutScreensTest {

    @After
    public void idle() {
        // Runs main-looper tasks still queued when the test ends, so they run against this test's
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 600 x 900 portrait picture in the app's cache dir, as the picker would hand over. */
    private static String picture() throws Exception {
        // The file has a fixed name in the cache dir, so each call overwrites the last picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "older-cut.png");
        // Taller than wide, so the square clip is narrower than the picture's height.
        Bitmap bitmap = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the written pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Only the direct children of the content frame are searched, and null comes back if none is a
     * CutView.
     */
    private static CutView cutViewOf(CutPictureAty activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof CutView) {
                return (CutView) content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void cutScreenOpensAndFramesThePictureBelowItsBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPictureAty.class)
                .putExtra("path", picture()).putExtra("type", "head");
        // setup() takes the screen through create, start and resume and makes it visible, and the
        // idle that follows runs the layout work that adds the frame.
        CutPictureAty activity = Robolectric.buildActivity(CutPictureAty.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ImageView image = activity.findViewById(R.id.img);
        assertNotNull(activity.findViewById(R.id.save));
        CutView cutView = cutViewOf(activity);
        assertNotNull("the frame is laid over the content once the picture is laid out", cutView);

        // The square clip lies below the screen's bar and inside the view.
        assertTrue(cutView.getCustomTopBarHeight() == image.getTop() && image.getTop() > 0);
        // The clip is square and has a positive size.
        assertTrue(cutView.getClipWidth() > 0 && cutView.getClipWidth() == cutView.getClipHeight());
        // These checks keep the clip inside the view and below the bar.
        assertTrue(cutView.getClipTopMargin() >= cutView.getCustomTopBarHeight());
        assertTrue(cutView.getClipLeftMargin() + cutView.getClipWidth() <= cutView.getWidth());
        assertTrue(cutView.getClipTopMargin() + cutView.getClipHeight() <= cutView.getHeight());

        // Once drawn, the frame tells the screen, which fits the picture into it.
        Bitmap canvasBitmap = Bitmap.createBitmap(cutView.getWidth(), cutView.getHeight(), Bitmap.Config.ARGB_8888);
        // The frame is drawn into an offscreen bitmap the size of the view, and the next idle runs
        // what the screen posts in response.
        cutView.draw(new Canvas(canvasBitmap));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the picture is shown after the frame was drawn", image.getDrawable());
        // MATRIX means the picture is placed by a matrix rather than by a fixed scale type.
        assertTrue(image.getScaleType() == ImageView.ScaleType.MATRIX);

        sx.map.com.ui.home.HomeScreens.click(activity.findViewById(R.id.cancle));
        assertTrue(activity.isFinishing());
    }
}
