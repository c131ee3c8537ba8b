package sx.map.com.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.ImageSeeActivity;

/** A post's photos full-screen, from the one tapped (job 64). */
@RunWith(RobolectricTestRunner.class)
public class ImageSeeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheTappedPhoto() {
        String files = BackendServer.get().baseUrl(); // photos from this machine only
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(files + "community/a.jpg", files + "community/b.jpg"));
        Intent intent = new Intent(app, ImageSeeActivity.class).putExtra("index", 1).putStringArrayListExtra("piclist", photos);
        ImageSeeActivity screen = Robolectric.buildActivity(ImageSeeActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_page);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
