/*
 * Reusable title bar that inflates a fixed layout into itself and looks up its parts by id. It
 * then reads the CommonLinearTitleBar attributes to colour the bar, show or hide each part, set
 * the texts and inflate optional custom centre and right views. Texts given as attributes decide
 * visibility: an empty or missing text leaves its view gone. Clicks on the left button, the right
 * text and the right image all go to onClick, which tells them apart by identity and passes an
 * action code to the listener.
 */
package sx.map.com.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import sx.map.com.R;

/**
 * Title bar of the screens: a back button on the left, a title (with an optional sub title or a
 * custom centre view) and on the right a text, an image button or a custom view. The layout
 * declares what it shows with the CommonLinearTitleBar attributes; clicks reach the listener with
 * an action code.
 */
public class CommonLinearTitleBar extends LinearLayout implements View.OnClickListener {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private View statusBar;
    private ImageButton leftImageButton;
    private TextView centerTextView;
    private TextView centerSubTextView;
    private View centerCustomView;
    private TextView rightTextView;
    private ImageButton rightImageButton;
    private View rightCustomView;
    private View bottomLine;
    private OnTitleBarListener listener;

    public CommonLinearTitleBar(Context context) {
        this(context, null);
    }

    public CommonLinearTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_linear_title_bar, this, true);
        statusBar = findViewById(R.id.title_bar_status);
        leftImageButton = findViewById(R.id.title_bar_left_button);
        centerTextView = findViewById(R.id.title_bar_center_text);
        centerSubTextView = findViewById(R.id.title_bar_center_sub_text);
        rightTextView = findViewById(R.id.title_bar_right_text);
        rightImageButton = findViewById(R.id.title_bar_right_button);
        bottomLine = findViewById(R.id.title_bar_bottom_line);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonLinearTitleBar);
        // The bar defaults to white, and the status strip defaults to the bar's colour.
        int barColor = a.getColor(R.styleable.CommonLinearTitleBar_titleBarColor, Color.WHITE);
        setBackgroundColor(barColor);
        statusBar.setBackgroundColor(a.getColor(R.styleable.CommonLinearTitleBar_statusBarColor, barColor));
        showStatusBar(a.getBoolean(R.styleable.CommonLinearTitleBar_fillStatusBar, false));
        showBottomLine(a.getBoolean(R.styleable.CommonLinearTitleBar_showBottomLine, true));
        leftImageButton.setVisibility(a.getBoolean(R.styleable.CommonLinearTitleBar_showLeftButton, true) ? VISIBLE : GONE);
        // 0 means the attribute is absent, so the layout's own image stays.
        int leftImage = a.getResourceId(R.styleable.CommonLinearTitleBar_leftImageResource, 0);
        if (leftImage != 0) leftImageButton.setImageResource(leftImage);

        setText(centerTextView, a.getString(R.styleable.CommonLinearTitleBar_centerText));
        setText(centerSubTextView, a.getString(R.styleable.CommonLinearTitleBar_centerSubText));
        // The colour is applied only when given, so the layout's default title colour stays
        // otherwise.
        if (a.hasValue(R.styleable.CommonLinearTitleBar_centerTextColor))
            centerTextView.setTextColor(a.getColor(R.styleable.CommonLinearTitleBar_centerTextColor, Color.BLACK));
        int centerLayout = a.getResourceId(R.styleable.CommonLinearTitleBar_centerCustomView, 0);
        if (centerLayout != 0) {
            FrameLayout center = findViewById(R.id.title_bar_center_custom);
            // Inflated against the container so it gets proper layout params, but attached only by
            // the addView call that follows.
            centerCustomView = LayoutInflater.from(context).inflate(centerLayout, center, false);
            center.addView(centerCustomView);
            center.setVisibility(VISIBLE);
            // The custom view replaces the default title block, which is hidden.
            findViewById(R.id.title_bar_center).setVisibility(GONE);
        }

        setText(rightTextView, a.getString(R.styleable.CommonLinearTitleBar_rightText));
        if (a.hasValue(R.styleable.CommonLinearTitleBar_rightTextColor))
            rightTextView.setTextColor(a.getColor(R.styleable.CommonLinearTitleBar_rightTextColor, Color.BLACK));
        int rightImage = a.getResourceId(R.styleable.CommonLinearTitleBar_rightImageResource, 0);
        if (rightImage != 0) {
            rightImageButton.setImageResource(rightImage);
            // The right image button is shown only when an image is given.
            rightImageButton.setVisibility(VISIBLE);
        }
        int rightLayout = a.getResourceId(R.styleable.CommonLinearTitleBar_rightCustomView, 0);
        if (rightLayout != 0) {
            FrameLayout right = findViewById(R.id.title_bar_right_custom);
            rightCustomView = LayoutInflater.from(context).inflate(rightLayout, right, false);
            right.addView(rightCustomView);
            // The custom right view is added next to the right text and button, without hiding
            // either of them.
            right.setVisibility(VISIBLE);
        }
        // TypedArray instances must be recycled once all attributes are read.
        a.recycle();

        // Custom centre and right views get no listener here, so their clicks never reach onClick.
        leftImageButton.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageButton.setOnClickListener(this);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so a missing attribute hides the view.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if (listener == null) return;
        if (v == leftImageButton) {
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == rightTextView) {
            // Passes the right text as it reads at click time. The two buttons pass null.
            listener.onClicked(v, ACTION_RIGHT_TEXT, rightTextView.getText().toString());
        } else if (v == rightImageButton) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    /** Shows a view of the status bar's height above the bar, for screens drawn under it. */
    public void showStatusBar(boolean show) {
        if (show) {
            // Looks up the platform's status_bar_height dimension. If it is missing, 24 dp is
            // used, for example 72 px at density 3.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The height is changed on the existing layout params, and only when showing. Hiding
            // leaves the last height in place.
            statusBar.getLayoutParams().height = id > 0 ? getResources().getDimensionPixelSize(id)
                    : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        }
        statusBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightTextView(boolean show) {
        rightTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    /** The title; setting text on it also shows it. */
    public TextView getCenterTextView() {
        // The getter itself makes the title visible, even before any text is set on it.
        centerTextView.setVisibility(VISIBLE);
        return centerTextView;
    }

    public TextView getCenterSubTextView() {
        // As with the title, fetching the sub title makes it visible.
        centerSubTextView.setVisibility(VISIBLE);
        return centerSubTextView;
    }

    public View getCenterCustomView() {
        // null unless the centreCustomView attribute was set.
        return centerCustomView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public View getRightCustomView() {
        // null unless the rightCustomView attribute was set.
        return rightCustomView;
    }
}
