/*
 * Exercises the shared views inside a plain Activity: LabelsView selection and click reporting, a
 * title bar background as drawn, CommonDialog and ConfirmDialog layouts and buttons, and
 * ProgressView drawing. The pixel tests run in native graphics mode so that drawing into a Bitmap
 * yields real colours. The helper draw measures a view without constraints, lays it out at that
 * size and renders it. arcStrokeCentred and rows then read pixels from the result. idle drains the
 * main looper after each test.
 */
package sx.map.com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import sx.map.com.R;
import sx.map.com.Touch;

/** Rules of the shared views: label selection, the title bar, the message dialog, the confirm dialog and the arc gauge. */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void labelsToggleAndReportTheSelectedDataInOrder() {
        LabelsView labels = new LabelsView(activity);
        List<String> clicked = new ArrayList<>();
        // The first label has spaces around it. The shown text is trimmed, but the data given to
        // the listener and returned by getSelectLabelData keeps the spaces.
        labels.setLabels(Arrays.asList(" 讲得清楚 ", "互动多", "准时"));
        labels.setOnLabelClickListener((label, data, position) -> clicked.add(position + ":" + data));
        assertEquals("讲得清楚", ((TextView) labels.getChildAt(0)).getText().toString());

        // Labels 2 and then 0 are touched, yet the selected data comes back in label order, 0
        // before 2. A second touch on 2 deselects it, and the listener records that touch too.
        labels.getChildAt(2).performClick();
        labels.getChildAt(0).performClick();
        assertEquals(Arrays.asList(" 讲得清楚 ", "准时"), labels.getSelectLabelData());
        labels.getChildAt(2).performClick();
        assertEquals(Arrays.asList(" 讲得清楚 "), labels.getSelectLabelData());
        assertEquals(Arrays.asList("2:准时", "0: 讲得清楚 ", "2:准时"), clicked);

        // setSelects replaces the earlier selection, so only label 1 remains selected.
        labels.setSelects(Arrays.asList(1));
        assertEquals(Arrays.asList("互动多"), labels.getSelectLabelData());
        // A null list clears every child rather than throwing.
        labels.setLabels(null);
        assertEquals(0, labels.getChildCount());
    }

    /** Rule: a touched label shows selected in its text colour, a second touch restores it; a label styled by its caller keeps its look. */
    @Test
    public void aTouchedLabelShowsSelected() {
        LabelsView labels = new LabelsView(activity);
        activity.setContentView(labels);
        // The provider is called for each label with its position and data, and returns the text
        // to show. Colouring label 1 gray is the caller's own style.
        labels.setLabels(Arrays.asList("讲得清楚", "自定义+"), (label, position, data) -> {
            if (position == 1) label.setTextColor(Color.GRAY);
            return data;
        });
        // Lays the labels out so that Touch can find and tap them by their text.
        shadowOf(Looper.getMainLooper()).idle();
        TextView plain = (TextView) labels.getChildAt(0), styled = (TextView) labels.getChildAt(1);
        int unselected = plain.getCurrentTextColor();
        Touch.text(labels, "讲得清楚");
        assertNotEquals(unselected, plain.getCurrentTextColor());
        // A second touch restores the exact unselected colour read before the first touch.
        Touch.text(labels, "讲得清楚");
        assertEquals(unselected, plain.getCurrentTextColor());
        Touch.text(labels, "自定义+");
        assertTrue(styled.isSelected());
        // The styled label does become selected, but it keeps the gray its caller gave it instead
        // of taking the selected colour.
        assertEquals(Color.GRAY, styled.getCurrentTextColor());
    }

    /** Rule: a title bar shows the background its screen gives it, as the practice report's red for a low score. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTitleBarShowsTheBackgroundItsScreenGivesIt() {
        activity.setContentView(R.layout.activity_report);
        View bar = activity.findViewById(R.id.title_bar);
        bar.setBackgroundResource(R.drawable.bg_bad_score); // as ScoreActivity.showScore does
        // Measures and lays out the content so the bar has a nonzero size for the bitmap below.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // Samples one point inside the bar, a quarter of its width from the left and at half its
        // height.
        assertEquals(Color.parseColor("#FDE2DE"), drawn.getPixel(bar.getWidth() / 4, bar.getHeight() / 2));
    }

    @Test
    public void messageDialogShowsAMessageAloneOrUnderItsTitle() {
        List<Integer> pressed = new ArrayList<>();
        CommonDialog alone = new CommonDialog.Builder(activity).setMessage("您确定要删除吗？")
                .setPositiveButton("确定", (d, which) -> pressed.add(which)).create();
        alone.show();
        TextView message = alone.findViewById(R.id.common_dialog_tv);
        assertEquals("您确定要删除吗？", message.getText().toString());
        assertEquals(View.GONE, alone.findViewById(R.id.ll_with_title).getVisibility());
        assertEquals(View.GONE, alone.findViewById(R.id.common_dialog_btn_left).getVisibility());
        // The right button passes BUTTON_POSITIVE as which to the listener and also dismisses the
        // dialog.
        alone.findViewById(R.id.common_dialog_btn_right).performClick();
        assertEquals(Arrays.asList(android.content.DialogInterface.BUTTON_POSITIVE), pressed);
        assertFalse(alone.isShowing());

        CommonDialog titled = new CommonDialog.Builder(activity).setTitle("延保条件")
                .setMessage("还差<font color='#F76260'>22</font>天").create();
        titled.show();
        assertEquals(View.VISIBLE, titled.findViewById(R.id.ll_with_title).getVisibility());
        assertEquals("延保条件", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("还差22天", ((TextView) titled.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void confirmDialogHidesCancelWithoutTextAndClosesBeforeConfirming() {
        List<String> events = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity).setTitle("确认提交吗").setMessage("提交后题目答案不可再更改")
                .setConfirmListener(v -> events.add("confirm"));
        dialog.show();
        // No cancel text was given, so the cancel button is gone and confirm falls back to 确定.
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_dialog_cancel).getVisibility());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.confirm_dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
        assertEquals(Arrays.asList("confirm"), events);
        // Confirming both calls the listener and closes the dialog.
        assertFalse(dialog.isShowing());

        ConfirmDialog twoButtons = new ConfirmDialog(activity).setTitleText("已失效").setCancelText("取消")
                .setOnCancelClick(v -> events.add("cancel"));
        twoButtons.show();
        // isShown also needs every ancestor to be visible, so this checks that the button is
        // actually on screen.
        assertTrue(twoButtons.findViewById(R.id.confirm_dialog_cancel).isShown());
        twoButtons.findViewById(R.id.confirm_dialog_cancel).performClick();
        // events collects across both dialogs, so the cancel entry follows the earlier confirm.
        assertEquals(Arrays.asList("confirm", "cancel"), events);
    }

    /** Rule: a gauge whose layout shows a label and a unit but gives neither text still draws, without them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGaugeShowingALabelAndUnitItWasNotGivenStillDraws() {
        ProgressView gauge = new ProgressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cap_showLabel, "true").addAttribute(R.attr.cap_showUnit, "true").build());
        Bitmap drawn = draw(gauge);
        // Passes as long as at least one row holds a pixel that is not fully transparent.
        assertTrue(rows(drawn, pixel -> Color.alpha(pixel) != 0) > 0);
    }

    /** Rule: sizes set on a gauge after it is built show as sizes set in its layout do: arc centred, strokes and texts resized. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGaugeShowsSizesSetAfterItIsBuilt() {
        ProgressView gauge = new ProgressView(activity);
        gauge.setDiameter(100);
        // The first draw only checks that the arc is centred at the diameter set after
        // construction.
        arcStrokeCentred(draw(gauge));
        gauge.setProgressWidth(40);
        gauge.setBgArcWidth(12);
        int stroke = arcStrokeCentred(draw(gauge));
        // After the widths change the arc must still be centred, and its thickness along the
        // middle row must reach at least 11 pixels.
        assertTrue("stroke " + stroke, stroke >= 11);

        ProgressView texts = new ProgressView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cap_showValue, "true").addAttribute(R.attr.cap_showUnit, "true")
                .addAttribute(R.attr.cap_unit, "Km/h").build());
        texts.setTextSize(20);
        texts.setHintSize(40);
        Bitmap drawn = draw(texts);
        // The value is counted by black rows and the unit by rows in its gray. With text size 20
        // the value may span at most 20 rows, while the unit at hint size 40 must span more.
        int value = rows(drawn, pixel -> pixel == Color.BLACK), unit = rows(drawn, pixel -> pixel == Color.parseColor("#676767"));
        assertTrue("value " + value, value > 0 && value <= 20);
        assertTrue("unit " + unit, unit > 20);
    }

    private static Bitmap draw(View view) {
        // UNSPECIFIED used as a whole spec is size 0 in unspecified mode, so the view chooses its
        // own size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap throws on a zero width or height, so a view that measures itself to nothing
        // fails here.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** Asserts the arc crosses the middle row as far from the left as from the right; returns its stroke there. */
    private static int arcStrokeCentred(Bitmap drawn) {
        // Scans the middle row inward from each edge to the first pixel that is not transparent.
        int middle = drawn.getHeight() / 2, left = 0, right = drawn.getWidth() - 1, stroke = 0;
        while (Color.alpha(drawn.getPixel(left, middle)) == 0) left++;
        while (Color.alpha(drawn.getPixel(right, middle)) == 0) right--;
        // For a centred arc the margins on both sides are equal, within 2. For example, width 100
        // with left 5 and right 94 gives 99, which equals width − 1.
        assertEquals(drawn.getWidth() - 1, left + right, 2);
        while (Color.alpha(drawn.getPixel(left + stroke, middle)) != 0) stroke++;
        return stroke;
    }

    /** The number of rows holding a pixel that matches. */
    private static int rows(Bitmap drawn, IntPredicate matches) {
        int count = 0;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                // The break makes each row count once, however many of its pixels match; text 20
                // pixels tall counts 20.
                if (matches.test(drawn.getPixel(x, y))) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }
}
