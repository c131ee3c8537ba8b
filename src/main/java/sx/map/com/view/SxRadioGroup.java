/*
 * RadioGroup that places its children left to right and wraps to a new row when the next child
 * would not fit, instead of using a single line. onMeasure and onLayout use the same fit test:
 * measured width plus left and right margins plus horizontal padding, checked against the
 * available width. As a result, the rows that are measured are the rows that are laid out. Each
 * child's layout params are cast to MarginLayoutParams.
 */
package sx.map.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class SxRadioGroup extends RadioGroup {

    public SxRadioGroup(Context context) {
        super(context);
    }

    public SxRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        int childCount = getChildCount();
        int lineHeight = 0;
        int ll = getPaddingLeft(), tt = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // Example: a width of 300, 10 padding on each side, and children 120 wide with no
            // margins. The second child needs 130+120+10=260, which fits. The third needs
            // 250+120+10=380, which exceeds 300, so it starts a new row at ll = 10, below the
            // tallest of the first two.
            if (ll + params.leftMargin + child.getMeasuredWidth() + params.rightMargin + getPaddingRight()  > right - left) {
                ll = getPaddingLeft(); // 重置 初始化
                tt += lineHeight;
                // A new row starts with this child's height alone. A child wider than the row is
                // still placed and runs past the right edge.
                lineHeight = getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            int leftTopX = params.leftMargin + ll;
            int leftTopY = params.topMargin + tt;
            int rightBottomX = leftTopX + child.getMeasuredWidth();
            int rightBottomY = leftTopY + child.getMeasuredHeight();
            child.layout(leftTopX, leftTopY, rightBottomX, rightBottomY);
            ll += params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Children are measured with the parent's specs; margins are added only afterwards, in the
        // row arithmetic.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        //记录最大宽高
        int maxWidth = 0;
        int maxHeight = 0;

        //记录每一行的宽高
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            //获取子控件的MarginLayoutParams对象
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth  = child.getMeasuredWidth()  + lp.leftMargin + lp.rightMargin ;
            int childHeight = child.getMeasuredHeight() + lp.topMargin  + lp.bottomMargin;

            //如果一行放不下这个view
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight()  > widthSize ) {
                // 取当前所有行中最大的宽度
                maxWidth = Math.max(lineWidth, maxWidth);
                maxHeight += lineHeight;

                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                // 未换行
                lineWidth += childWidth;
                // 取当前行中最高的那个
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // if is last child
            if (i == cCount - 1) {
                maxWidth = Math.max(lineWidth, maxWidth);
                maxHeight += lineHeight;
            }

        }
        maxWidth += getPaddingLeft()+getPaddingRight();
        maxHeight += getPaddingTop()+getPaddingBottom();
        // Only EXACTLY keeps the given size. AT_MOST and UNSPECIFIED both take the content size,
        // even when it is larger than an AT_MOST limit.
        widthSize = (widthMode == MeasureSpec.EXACTLY) ? widthSize : maxWidth;
        heightSize = (heightMode == MeasureSpec.EXACTLY) ? heightSize : maxHeight;
        setMeasuredDimension(widthSize, heightSize);
    }
}
