/*
 * Drives the community feed fragments against a BackendServer stub the app is pointed at, with a
 * signed-in member whose uid is kept in me. Each test hosts a fragment in a bare
 * AppCompatActivity, then polls with Screens.waitFor because the feeds load asynchronously,
 * reading row counts from the fragment's rv_kind list. The second test goes on from the list to
 * one row's like and comment areas, checking the dynamicThumbs record on the server and the intent
 * the tap starts.
 */
package sx.map.com.ui.community.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sx.map.com.R;
import sx.map.com.Touch;
import sx.map.com.stub.BackendServer;
import sx.map.com.ui.community.activity.CommunityDetailActivity;
import sx.map.com.ui.home.HomeScreens;
import sx.map.com.ui.login.Screens;

/** The other build's feed pages (essence, newest, followed) open with their layout and list the posts of their feeds. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedsScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String me;

    @Before
    public void setUp() {
        // The server comes first because signedIn takes it and signs in against it.
        server = BackendServer.pointAppAt(app);
        me = HomeScreens.signedIn(server, app).getString("uid");
    }

    @After
    public void idle() {
        // Runs what the fragments and screens still have queued on the main looper before the next
        // test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the host activity through its full start, and commitNow attaches the fragment
     * synchronously, so page.getView() is usable as soon as this returns.
     */
    private static AppCompatActivity host(Fragment page) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /**
     * Returns -1 while no adapter is set, so a wait on a count (== 1, >= 3, or 0) cannot pass
     * before the adapter arrives; an empty followed feed reads 0 only once an adapter with no
     * items is attached.
     */
    private static int rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_kind);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theFeedPagesOpenAndListTheirPosts() {
        CommunityEssencialFragment essence = new CommunityEssencialFragment();
        host(essence);
        assertNotNull(essence.getView().findViewById(R.id.pull_layout));
        // The essence feed must settle at exactly one row.
        Screens.waitFor(() -> rows(essence) == 1);

        CommunityNewestFragment newest = new CommunityNewestFragment();
        host(newest);
        Screens.waitFor(() -> rows(newest) >= 3);
        assertEquals(View.GONE, newest.getView().findViewById(R.id.no_data_view).getVisibility());

        // a new member follows nobody: the followed feed is empty and says so
        CommunityFollowedFragment followed = new CommunityFollowedFragment();
        host(followed);
        View noData = followed.getView().findViewById(R.id.no_data_view);
        Screens.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // 0, not -1: the followed feed still gets an adapter, just with no items.
        assertEquals(0, rows(followed));
    }

    /** CommunityKindAdapter: a row's like area likes the post; its comment area opens the post. */
    @Test
    public void aRowLikesAndOpensItsPost() {
        CommunityNewestFragment newest = new CommunityNewestFragment();
        AppCompatActivity host = host(newest);
        Screens.waitFor(() -> rows(newest) >= 3);
        // Touch.row returns the row showing this title, or null, hence the assertNotNull below.
        View post = Touch.row(newest.getView().findViewById(R.id.rv_kind), "错题本真的很有用");
        assertNotNull(post);

        Touch.view(post.findViewById(R.id.dian_zan_img)); // the heart
        // Passes only when both hold: the server stored a thumb by this member for post d2, and
        // the success toast is showing.
        Screens.waitFor(() -> HomeScreens.has(server, "dynamicThumbs", "dynamicId", "d2", "memberId", me)
                && HomeScreens.toastShows(app.getString(R.string.community_dianzan_success)));

        // the answer redraws the row (the old one fades out beside it): tap the comment area of the row shown now
        RecyclerView list = newest.getView().findViewById(R.id.rv_kind);
        // Until the item animation ends, Touch.row could match the row that is fading out.
        Screens.waitFor(() -> !list.isAnimating());
        // With the last click time back at 0, the debounce no longer drops this tap as too soon
        // after the heart tap.
        org.robolectric.util.ReflectionHelpers.setStaticField(sx.map.com.callback.DebouncedClickListener.class, "lastClickTime", 0L); // taps seconds apart
        Touch.view(Touch.row(list, "错题本真的很有用").findViewById(R.id.comment_num)); // the comment count
        // The intent is read from the host's shadow; it must name the detail screen and carry the
        // tapped post's id d2.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("d2", opened.getStringExtra(CommunityDetailActivity.EXTRA_DYNAMIC_ID));
    }
}
