/*
 * Checks the full-screen photo viewer in two ways. Started directly with a photo list and an
 * index, it pages to that photo and keeps its save button hidden. Reached from a topic's posts, a
 * tapped grid cell starts it with the index of the matching photo in the post's picture list.
 */
package sx.map.com.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import sx.map.com.ui.community.activity.TopicSquareDetailActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;

/** A post's photos full-screen, from the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ImageSeeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void idle() {
        // Runs the main looper's pending tasks after each test, so work a screen posted late still
        // runs before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheTappedPhoto() {
        String files = BackendServer.get().baseUrl(); // photos from this machine only
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(files + "community/a.jpg", files + "community/b.jpg"));
        // "index" 1 picks the second entry of "piclist", so the viewer should open on b.jpg.
        Intent intent = new Intent(app, ImageSeeActivity.class).putExtra("index", 1).putStringArrayListExtra("piclist", photos);
        ImageSeeActivity screen = Robolectric.buildActivity(ImageSeeActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_page);
        // The page count equals the two URLs passed in, and the current item equals the "index"
        // extra.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_save).getVisibility()); // saving is not allowed here
    }

    /** A four-photo post sits two by two (a blank third cell), both rows shown; the last cells open the third and fourth photos; a six-photo post's sixth cell opens the sixth. */
    @Test
    public void aFourPhotoGridOpensTheTappedPhoto() {
        BackendServer server = BackendServer.pointAppAt(app);
        HomeScreens.signedIn(server, app);
        JSONArray pictures = new JSONArray();
        for (String name : new String[]{"a", "b", "c", "d"}) {
            JSONObject picture = new JSONObject();
            picture.put("url", server.baseUrl() + "community/" + name + ".jpg");
            pictures.add(picture);
        }
        JSONObject post = new JSONObject();
        post.put("dynamicId", "d-four");
        post.put("memberId", "100002");
        post.put("dynamicContent", "四张照片");
        post.put("createDate", "2026-12-13 08:00:00");
        post.put("topicId", "2");
        post.put("pictureList", pictures);
        // The copy's pictureList is replaced with a new array rather than added to, so the
        // four-photo post keeps exactly its four pictures.
        JSONObject six = post.clone(); // a post of six photos: none hidden, so no "+N" over the sixth
        six.put("dynamicId", "d-six");
        six.put("dynamicContent", "六张照片");
        JSONArray sixPictures = new JSONArray();
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) {
            sixPictures.add(new JSONObject().fluentPut("url", server.baseUrl() + "community/" + name + ".jpg"));
        }
        six.put("pictureList", sixPictures);
        // Both posts are added while holding the server object's monitor, so any code that also
        // synchronizes on the server sees neither post or both.
        synchronized (server) {
            server.list("dynamics").add(post);
            server.list("dynamics").add(six);
        }
        // Topic 2 matches the "topicId" both posts carry, so its detail screen is where they are
        // listed.
        Intent topic = new Intent(app, TopicSquareDetailActivity.class).putExtra(TopicSquareDetailActivity.EXTRA_TOPIC_ID, 2);
        TopicSquareDetailActivity host = Robolectric.buildActivity(TopicSquareDetailActivity.class, topic).setup().get();
        RecyclerView posts = host.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> posts.getAdapter() != null && HomeScreens.rowWithText(posts, "四张照片") != null);
        GridView grid = HomeScreens.rowWithText(posts, "四张照片").findViewById(R.id.image_grid);
        // Four photos in a two-by-two grid with a blank third cell give five children: cells 0 and
        // 1 hold a and b, cell 2 is empty, cells 3 and 4 hold c and d.
        assertEquals(5, grid.getChildCount()); // both rows show
        for (int cell = 3; cell <= 4; cell++) {
            // Clears the listener's static last-click time, so the second quick tap in this loop
            // is not dropped as a repeat.
            org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
            Touch.view(grid.getChildAt(cell));
            Intent opened = Screens.started(host, ImageSeeActivity.class);
            // The default of -1 makes a missing extra fail the next assertion.
            int index = opened.getIntExtra("index", -1);
            // The blank cell shifts every later photo by one: cell 3 opens index 2 and cell 4
            // opens index 3.
            assertEquals(cell - 1, index);
            // Index 2 gives "abcd".charAt(2) = 'c', so piclist[2] must be .../community/c.jpg.
            assertEquals(server.baseUrl() + "community/" + "abcd".charAt(index) + ".jpg",
                    opened.getStringArrayListExtra("piclist").get(index));
        }
        GridView sixGrid = Touch.row(posts, "六张照片").findViewById(R.id.image_grid);
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L);
        Touch.view(sixGrid.getChildAt(5));
        // Six photos fill the grid with no blank cell, so cell 5 opens index 5.
        assertEquals(5, Screens.started(host, ImageSeeActivity.class).getIntExtra("index", -1));
    }
}
