package sx.map.com;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.stub.BackendServer;

/**
 * A finger on the screen, as the tests' user taps: a touch (down, then up) at the centre of what the
 * user sees, dispatched from the window's root view, so it reaches whatever listener the layout puts
 * under that point, and nothing when the view there governs nothing.
 */
public final class Touch {
    private Touch() {
    }

    /**
     * Touches the centre of the shown text that reads text (else contains it) in the window of
     * anyViewOfWindow (an activity's decor view, a dialog's or a popup's content, a list row ...).
     */
    public static TextView text(View anyViewOfWindow, String text) {
        List<TextView> shown = new ArrayList<>();
        collect(anyViewOfWindow.getRootView(), shown);
        TextView found = null;
        for (TextView view : shown) {
            if (text.contentEquals(view.getText())) {
                found = view;
                break;
            }
            if (found == null && view.getText().toString().contains(text)) {
                found = view;
            }
        }
        if (found == null) {
            throw new AssertionError("no shown text reads \"" + text + "\"");
        }
        view(found);
        return found;
    }

    /** Touches the centre of view (brought into sight first, as the user scrolls to it). */
    public static void view(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown on the screen: " + view);
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        at(view, view.getWidth() / 2f);
    }

    /** Touches view x pixels from its left edge, halfway down (as a finger on one star of a rating bar). */
    public static void at(View view, float fromLeft) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + fromLeft;
        float y = at[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("outside the window: " + view);
        }
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(press);
        root.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger dragging across view, down at fromY and up at toY (pixels from the view's top, at its
     * middle), through the given number of moves, stepMillis apart; the looper is left to the caller.
     */
    public static void drag(View view, float fromY, float toY, int moves, long stepMillis) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int step = 0; step <= moves + 1; step++) { // down, the moves, up
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == moves + 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = at[1] + fromY + (toY - fromY) * Math.min(step, moves) / moves;
            MotionEvent e = MotionEvent.obtain(t, t + step * stepMillis, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** A finger dragging down from the view's middle a third of the screen, as a user pulls a list to reload it. */
    public static void pullDown(View from) {
        drag(from, from.getHeight() / 2f, from.getHeight() / 2f + 240, 20, 16);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list that holds text, scrolled to the list's top as the user scrolls to it; null if none. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            BackendServer.waitUntil(() -> !list.isLayoutRequested() && list.getLayoutManager().findViewByPosition(position) != null);
            View row = list.getLayoutManager().findViewByPosition(position);
            List<TextView> texts = new ArrayList<>();
            collect(row, texts);
            for (TextView view : texts) {
                if (view.getText().toString().contains(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getWidth() > 0 && view.getHeight() > 0) {
            shown.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), shown);
            }
        }
    }
}
