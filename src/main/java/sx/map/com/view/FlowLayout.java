/*
 * Arranges children left to right in rows that wrap at the content width, then stretches each row
 * so its children fill that width. onMeasure rebuilds the list of FlowLine rows from scratch on
 * every pass, measuring each visible child and deciding where each row breaks. onLayout then walks
 * those rows top to bottom, and each FlowLine places its own views. The rows are state shared
 * between the two passes, so layout positions only what the last measure pass recorded. The
 * spacing and row-limit setters request a new layout only when the value actually changes.
 */
package sx.map.com.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Default gap in pixels, used both between children in a row and between rows.
     */
    public static final int DEFAULT_SPACING = 20;

    private int horizontalSpacing = DEFAULT_SPACING;

    private int verticalSpacing = DEFAULT_SPACING;

    /**
     * Cleared by onLayout once it has placed the rows.
     */
    boolean needLayout = true;

    /**
     * Running width of the row being filled during onMeasure, including the gap after each added
     * child.
     */
    private int lineWidth = 0;

    /**
     * Rows completed so far in the current measure pass, in top-to-bottom order.
     */
    private final List<FlowLine> lines = new ArrayList<FlowLine>();

    private FlowLine currentLine = null;

    /**
     * Once lines holds this many rows, measuring stops and later children are not put in any row.
     */
    private int maxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * Commits currentLine to lines and opens a fresh row, returning false when the row limit is
     * reached so callers stop placing children. The committed row is added even in that case, so
     * the last allowed row still shows.
     */
    private boolean startNewLine() {
        lines.add(currentLine);
        if (lines.size() < maxLines) {
            currentLine = new FlowLine();
            lineWidth = 0;
            return true;
        }
        return false;
    }

    private void relayout() {
        requestLayout();
    }

    /**
     * Called at the start of every measure so that rows never carry over between passes.
     */
    private void clearLines() {
        lines.clear();
        currentLine = new FlowLine();
        lineWidth = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needLayout && !changed) {
            return;
        }
        needLayout = false;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // Each row is placed at the running top, which grows by that row's height plus the
        // vertical gap.
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            FlowLine line = lines.get(i);
            line.layoutViews(paddingLeft, paddingTop);
            paddingTop += line.height + verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available content width and height after padding.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        clearLines();

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // An exact parent size is passed down as an upper bound, so children wrap their
            // content instead of filling the whole width.
            int w = MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeWidth);
            int h = MeasureSpec.makeMeasureSpec(sizeHeight, modeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : modeHeight);
            child.measure(w, h);
            if (currentLine == null) {
                currentLine = new FlowLine();
            }

            int childW = child.getMeasuredWidth();
            // Example with content width 300, gap 20 and children 100 wide: the first two fit
            // (lineWidth 120, then 240). The third brings it to 340, so a new row starts holding
            // it, with lineWidth 120.
            lineWidth += childW;

            if (lineWidth <= sizeWidth) {

                currentLine.addView(child);

                lineWidth += horizontalSpacing;

                // A row whose width, including the trailing gap, reaches the limit is closed at
                // once, so the next child starts a new row.
                if (lineWidth >= sizeWidth) {
                    if (!startNewLine()) {
                        break;
                    }
                }
            } else {
                // A child wider than the whole row gets a row to itself rather than being dropped.
                if (currentLine.getViewCount() == 0) {

                    currentLine.addView(child);
                    if (!startNewLine()) {
                        break;
                    }
                } else {

                    if (!startNewLine()) {
                        break;
                    }

                    currentLine.addView(child);

                    // lineWidth was reset by startNewLine, so this counts only the moved child and
                    // its gap.
                    lineWidth += childW + horizontalSpacing;
                }
            }
        }
        // Commits the last, partly filled row. The contains check skips a row that startNewLine
        // already added when the loop stopped at maxLines, and the count check skips an empty
        // fresh row.
        if (currentLine != null && currentLine.getViewCount() > 0 && !lines.contains(currentLine)) {
            lines.add(currentLine);
        }

        // Width always takes the spec size. Height is the sum of the row heights plus the gaps
        // between rows and the padding, then fitted to the height spec by resolveSize.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfHeight = 0;
        int size = lines.size();
        for (int i = 0; i < size; i++) {
            selfHeight += lines.get(i).height;
        }
        selfHeight += verticalSpacing * Math.max(0, size - 1);
        selfHeight += getPaddingTop() + getPaddingBottom();
        selfHeight = resolveSize(selfHeight, heightMeasureSpec);

        setMeasuredDimension(selfWidth, selfHeight);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            relayout();
        }
    }

    public void setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            relayout();
        }
    }

    public void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            relayout();
        }
    }

    /**
     * One row: its views in order, the sum of their measured widths without gaps, and the tallest
     * measured height.
     */
    class FlowLine {
        int width = 0;
        int height = 0;

        List<View> views = new ArrayList<View>();

        public void addView(View view) {

            views.add(view);

            width += view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            height = height < h ? h : height;
        }

        public int getViewCount() {
            return views.size();
        }

        public void layoutViews(int left, int top) {

            int count = getViewCount();

            // Space left in the row after the children and the gaps between them. Example: content
            // width 300, children 100 and 80, gap 20 leaves 100 free and averageWidth 50. The
            // widths become 150 and 130 and fill 150 + 20 + 130 = 300.
            int freeWidth = (FlowLayout.this.getMeasuredWidth()
                    - FlowLayout.this.getPaddingLeft() - FlowLayout.this.getPaddingRight())
                    - width - horizontalSpacing * (count - 1);
            if (freeWidth >= 0) {
                // The division happens on ints before the cast, so this equals freeWidth / count
                // rounded down.
                int averageWidth = (int) (((double) (freeWidth / count)) + 0.5);
                for (int i = 0; i < count; i++) {
                    View view = views.get(i);
                    int w = view.getMeasuredWidth();
                    int h = view.getMeasuredHeight();

                    // Centres shorter views vertically within the row height.
                    int paddingTop = (int) (((double) (height - h) / 2) + 0.5);

                    if (paddingTop < 0) {
                        paddingTop = 0;
                    }

                    // A lone child keeps its measured width; only rows holding several children
                    // are stretched.
                    if (count > 1) {

                        w = w + averageWidth;
                    }

                    // Writes the stretched width into the layout params. Whenever there is free
                    // space to share, the child is also remeasured at exactly that size so its
                    // content matches its new bounds.
                    view.getLayoutParams().width = w;

                    if (averageWidth > 0) {

                        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                    }

                    view.layout(left, top + paddingTop, left + w, top + paddingTop + h);

                    left += w + horizontalSpacing;
                }
            } else if (count == 1) {
                View view = views.get(0);
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
        }
    }
}
