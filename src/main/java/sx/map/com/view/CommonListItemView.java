/*
 * Builds a settings-style list row from XML attributes: a start icon, a title (optionally paired
 * with a tip), and an end widget chosen by the layout type. The end widget is an arrow, a
 * checkbox, value text, an arrow plus value, or an empty container for caller content. The
 * three-argument constructor fills defaults, overlays the XML attributes, then creates and adds
 * the child views. Afterwards the getters expose whichever children the chosen type created, and
 * the others stay null. Checkbox clicks are forwarded through OnCheckedChangeListener with the
 * row's own id.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sx.map.com.R;
import map.com.utils.DensityUtils;

/**
 * Children are positioned with RelativeLayout rules that point at each other's generated ids, so a
 * child must be added, with its id set, before any child placed relative to it.
 */
public class CommonListItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Values accepted for the layout type; each listed value selects one branch in initViews, and
     * any other value leaves only the icon in the row.
     */
    @IntDef({
            TYPE_TITLE,
            TYPE_TITLE_ARROW,
            TYPE_TITLE_CHECKBOX,
            TYPE_TITLE_VALUE,
            TYPE_TITLE_ARROW_VALUE,
            TYPE_TITLE_CHECKBOX_TIP,
            TYPE_TITLE_TIP,
            TYPE_TITLE_TIP_VERTICAL,
            TYPE_CUSTOM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public static final int TYPE_TITLE = 0;
    public static final int TYPE_TITLE_ARROW = 1;
    public static final int TYPE_TITLE_CHECKBOX = 2;
    public static final int TYPE_TITLE_VALUE = 3;
    public static final int TYPE_TITLE_ARROW_VALUE = 4;
    public static final int TYPE_TITLE_CHECKBOX_TIP = 5;
    public static final int TYPE_TITLE_TIP = 6;
    public static final int TYPE_TITLE_TIP_VERTICAL = 7;
    public static final int TYPE_CUSTOM = 10;


    /**
     * Passed straight to Typeface.defaultFromStyle, so 0 and 1 match Typeface.NORMAL and
     * Typeface.BOLD.
     */
    @IntDef({
            TEXT_STYLE_NORMAL,
            TEXT_STYLE_BOLD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TextStyle {
    }

    public static final int TEXT_STYLE_NORMAL = 0;
    public static final int TEXT_STYLE_BOLD = 1;

    /**
     * layout type
     */
    private int layoutType;

    /**
     * text style
     */
    private int textStyle;

    /**
     * title content
     */
    private String titleText;

    /**
     * title tip content
     */
    private String titleTipText;

    /**
     * value content
     */
    private String valueText;

    /**
     * These defaults apply when the XML gives no color, because readAttributes passes the current
     * field value as the fallback.
     */
    @ColorInt
    private int titleColor = Color.BLACK;

    @ColorInt
    private int titleTipColor = Color.GRAY;

    @ColorInt
    private int valueColor = Color.GRAY;

    /**
     * title size
     */
    private float titleTextSize;

    /**
     * title tip size
     */
    private float titleTipTextSize;

    /**
     * value size
     */
    private float valueTextSize;

    /**
     * icon size
     */
    private float iconSize;

    /**
     * spacing between title and tip, and between value and arrow
     */
    private float endMargin;

    /**
     * title margin start
     */
    private float titleMarginStart;

    /**
     * title max lines
     */
    private int titleMaxLines = 1;

    /**
     * value max lines
     */
    private int valueMaxLines = 1;

    /**
     * arrow resource
     */
    @DrawableRes
    private int arrowIconRes = R.mipmap.icon_go_arrow;

    /**
     * left icon resource
     */
    @DrawableRes
    private int iconRes = 0;

    /**
     * Button drawable resource for the checkbox; it stays 0 unless the XML supplies
     * common_checkBoxDrawable.
     */
    private int checkBoxDrawable = 0;

    /**
     * Set by every listed branch of initViews; the default branch leaves it null.
     */
    private TextView tvTitle;

    /**
     * Non-null only for TYPE_TITLE_CHECKBOX_TIP, TYPE_TITLE_TIP and TYPE_TITLE_TIP_VERTICAL.
     */
    private TextView tvTitleTip;

    /**
     * Always created, even with no icon resource, because every title is placed END_OF this view's
     * id.
     */
    private ImageView ivTitle;

    /**
     * Non-null only for TYPE_TITLE_VALUE and TYPE_TITLE_ARROW_VALUE.
     */
    private TextView tvValue;

    /**
     * Non-null only for TYPE_TITLE_ARROW and TYPE_TITLE_ARROW_VALUE; addValue reads it to decide
     * where the value goes.
     */
    private ImageView ivArrow;

    /**
     * Non-null only for TYPE_TITLE_CHECKBOX and TYPE_TITLE_CHECKBOX_TIP; setChecked and
     * setOnCheckedChangeListener dereference it directly.
     */
    private CheckBox checkBox;

    /**
     * Non-null only for TYPE_CUSTOM; callers put their own views inside it.
     */
    private FrameLayout customContainer;

    public CommonListItemView(Context context) {
        this(context, null);
    }

    public CommonListItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The icon is added first because every title anchors END_OF its id. In TYPE_TITLE_ARROW_VALUE
     * the arrow is added before the value because addValue anchors the value START_OF the arrow.
     * With TYPE_TITLE_VALUE, ivArrow stays null, so the value aligns to the parent end instead.
     */
    private void initViews(Context context) {
        addIcon(ivTitle = new ImageView(context));
        switch (layoutType) {
            case TYPE_TITLE:
                // The orientation only matters when a tip view is passed; with a null tip,
                // addTitle ignores it.
                addTitle(tvTitle = new TextView(context), null, LinearLayout.HORIZONTAL);
                break;
            case TYPE_TITLE_ARROW:
                addTitle(tvTitle = new TextView(context), null, LinearLayout.VERTICAL);
                addArrow(ivArrow = new ImageView(context));
                break;
            case TYPE_TITLE_CHECKBOX:
                addTitle(tvTitle = new TextView(context), null, LinearLayout.VERTICAL);
                addCheckBox(checkBox = new CheckBox(context));
                break;
            case TYPE_TITLE_VALUE:
                addTitle(tvTitle = new TextView(context), null, LinearLayout.VERTICAL);
                addValue(tvValue = new TextView(context));
                break;
            case TYPE_TITLE_ARROW_VALUE:
                addTitle(tvTitle = new TextView(context), null, LinearLayout.VERTICAL);
                addArrow(ivArrow = new ImageView(context));
                addValue(tvValue = new TextView(context));
                break;
            case TYPE_TITLE_CHECKBOX_TIP:
                addTitle(tvTitle = new TextView(context), tvTitleTip = new TextView(context), LinearLayout.VERTICAL);
                addCheckBox(checkBox = new CheckBox(context));
                break;
            // TYPE_TITLE_TIP stacks the tip under the title in a vertical LinearLayout.
            // TYPE_TITLE_TIP_VERTICAL below puts them side by side in a horizontal one, with
            // endMargin between them.
            case TYPE_TITLE_TIP:
                addTitle(tvTitle = new TextView(context), tvTitleTip = new TextView(context), LinearLayout.VERTICAL);
                break;
            case TYPE_TITLE_TIP_VERTICAL:
                addTitle(tvTitle = new TextView(context), tvTitleTip = new TextView(context), LinearLayout.HORIZONTAL);
                break;
            case TYPE_CUSTOM:
                addTitle(tvTitle = new TextView(context), null, LinearLayout.VERTICAL);
                // The container is pinned to the end and vertically centered; callers fill it
                // through getCustomContainer.
                addCustomContainer(customContainer = new FrameLayout(context));
                break;
            default:
        }
    }

    /**
     * Pins the arrow to the end, vertically centered; its generated id lets the value text anchor
     * START_OF it.
     */
    private void addArrow(ImageView imageView) {
        imageView.setId(generateViewId());
        imageView.setImageResource(arrowIconRes);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(imageView, params);
    }

    /**
     * Each read passes the current field as its fallback, so values set by initDefaults or by
     * field initializers survive when an attribute is absent; this is why initDefaults must run
     * first.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonListItemView);
        // The layout type comes from common_end_type; when absent, the row is TYPE_TITLE, title
        // only.
        layoutType = ta.getInt(R.styleable.CommonListItemView_common_end_type, TYPE_TITLE);

        textStyle = ta.getInt(R.styleable.CommonListItemView_common_textStyle, TEXT_STYLE_NORMAL);

        titleText = ta.getString(R.styleable.CommonListItemView_common_titleText);
        titleTipText = ta.getString(R.styleable.CommonListItemView_common_titleTipText);
        valueText = ta.getString(R.styleable.CommonListItemView_common_valueText);

        titleColor = ta.getColor(R.styleable.CommonListItemView_common_titleTextColor, titleColor);
        // tip color and value color are both read from common_valueTextColor
        titleTipColor = ta.getColor(R.styleable.CommonListItemView_common_valueTextColor, titleTipColor);
        valueColor = ta.getColor(R.styleable.CommonListItemView_common_valueTextColor, valueColor);

        // A size of 0 counts as absent and keeps the default from initDefaults. Any other size
        // goes through DensityUtils.px2sp, because addTitle and addValue apply these sizes in SP
        // units.
        float tempTitleTextSize = ta.getDimension(R.styleable.CommonListItemView_common_titleTextSize, 0);
        if (tempTitleTextSize != 0) {
            titleTextSize = DensityUtils.px2sp(context, tempTitleTextSize);
        }

        float tempTitleTipTextSize = ta.getDimension(R.styleable.CommonListItemView_common_titleTipTextSize, 0);
        if (tempTitleTipTextSize != 0) {
            titleTipTextSize = DensityUtils.px2sp(context, tempTitleTipTextSize);
        }

        float tempValueTextSize = ta.getDimension(R.styleable.CommonListItemView_common_valueTextSize, 0);
        if (tempValueTextSize != 0) {
            valueTextSize = DensityUtils.px2sp(context, tempValueTextSize);
        }

        // Resource id 0 means no icon; addIcon and addTitle both branch on that.
        iconRes = ta.getResourceId(R.styleable.CommonListItemView_common_iconRes, iconRes);

        // Stays in pixels, because addIcon uses it directly as the icon's width and height; 0
        // means wrap content.
        iconSize = ta.getDimension(R.styleable.CommonListItemView_common_iconSize, iconSize);
        titleMarginStart = ta.getDimension(R.styleable.CommonListItemView_common_title_margin_start, titleMarginStart);

        arrowIconRes = ta.getResourceId(R.styleable.CommonListItemView_common_arrowIconRes, arrowIconRes);

        checkBoxDrawable = ta.getResourceId(R.styleable.CommonListItemView_common_checkBoxDrawable, checkBoxDrawable);

        titleMaxLines = ta.getInt(R.styleable.CommonListItemView_common_titleMaxLines, titleMaxLines);
        valueMaxLines = ta.getInt(R.styleable.CommonListItemView_common_valueMaxLines, valueMaxLines);

        // Recycling returns the TypedArray to the system pool, so no reads may follow this line.
        ta.recycle();
    }

    /**
     * Uses the same end placement as the arrow; no layout type creates both, so they never
     * overlap.
     */
    private void addCheckBox(CheckBox checkBox) {
        checkBox.setButtonDrawable(checkBoxDrawable);
        checkBox.setId(generateViewId());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        addView(checkBox, params);
    }

    private void addCustomContainer(FrameLayout container) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(container, params);
    }

    /**
     * Sets base values before readAttributes can override them: both margins are 5dp in pixels,
     * the title size is 14sp, and tip and value sizes are 12sp. endMargin has no attribute, so it
     * always keeps this value.
     */
    private void initDefaults(Context context) {
        titleMarginStart = endMargin = DensityUtils.dp2px(context, 5);
        titleTextSize = 14;
        titleTipTextSize = 12;
        valueTextSize = 12;
    }

    /**
     * Styles the tip; unlike the title, it gets no max-lines or ellipsize setting.
     */
    private void setTitleTip(TextView tvTitleTip) {
        tvTitleTip.setId(generateViewId());
        tvTitleTip.setText(titleTipText);
        tvTitleTip.setTextColor(titleTipColor);
        tvTitleTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTipTextSize);
    }

    /**
     * Places the title END_OF the icon. With a tip, title and tip go into a wrapping LinearLayout
     * of the given orientation, MATCH_PARENT wide so it spans from the icon to the parent end.
     * Without a tip, the TextView is added directly at wrap-content width.
     */
    private void addTitle(TextView tvTitle, @Nullable TextView tvTitleTip, int orientation) {
        tvTitle.setId(generateViewId());
        tvTitle.setText(titleText);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        tvTitle.setMaxLines(titleMaxLines);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // textStyle 0 gives the normal default typeface and 1 the bold one.
        tvTitle.setTypeface(Typeface.defaultFromStyle(textStyle));

        if (tvTitleTip != null) {
            setTitleTip(tvTitleTip);
            LinearLayout llTitle = new LinearLayout(getContext());
            llTitle.setOrientation(orientation);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(END_OF, ivTitle.getId());
            params.addRule(CENTER_VERTICAL);
            // The start margin is applied only when an icon resource is set; otherwise the title
            // sits directly against the icon view's end.
            if (iconRes != 0) {
                params.setMarginStart((int) titleMarginStart);
            }
            addView(llTitle, params);

            LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTitle.gravity = Gravity.CENTER_VERTICAL;
            llTitle.addView(tvTitle, lpTitle);

            LinearLayout.LayoutParams lpTitleTip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpTitleTip.gravity = Gravity.CENTER_VERTICAL;

            // A side-by-side tip gets endMargin (5dp by default) after the title; a stacked tip
            // gets none.
            if (orientation == LinearLayout.HORIZONTAL) {
                lpTitleTip.setMarginStart((int) endMargin);
            }
            llTitle.addView(tvTitleTip, lpTitleTip);

        } else {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_VERTICAL);
            params.addRule(END_OF, ivTitle.getId());

            if (iconRes != 0) {
                params.setMarginStart((int) titleMarginStart);
            }
            addView(tvTitle, params);
        }
    }

    /**
     * iconSize 0 means WRAP_CONTENT on both axes; otherwise the icon is a square of that many
     * pixels, so iconSize 48 gives a 48x48 view. The view is added even when iconRes is 0 so the
     * title rules have an anchor.
     */
    private void addIcon(ImageView ivTitle) {
        ivTitle.setId(generateViewId());
        int size = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (iconSize != 0) {
            size = (int) iconSize;
        }

        LayoutParams params = new LayoutParams(size, size);
        params.addRule(ALIGN_PARENT_START);
        params.addRule(CENTER_VERTICAL);
        if (iconRes != 0) {
            ivTitle.setImageResource(iconRes);
        }
        addView(ivTitle, params);
    }


    /**
     * The value is capped at 200dp wide and at valueMaxLines lines, ellipsized at the end. Beside
     * an arrow it sits START_OF the arrow with endMargin between them.
     */
    private void addValue(TextView tvValue) {
        tvValue.setId(generateViewId());
        tvValue.setText(valueText);
        tvValue.setTextColor(valueColor);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, valueTextSize);

        tvValue.setMaxLines(valueMaxLines);
        tvValue.setMaxWidth(DensityUtils.dp2px(getContext(), 200));
        tvValue.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_VERTICAL);
        if (ivArrow == null) {
            // no arrow, align parent end
            params.addRule(ALIGN_PARENT_END);
        } else {
            params.addRule(START_OF, ivArrow.getId());
            params.setMarginEnd((int) endMargin);
        }

        addView(tvValue, params);
    }


    public CheckBox getCheckBox() {
        return checkBox;
    }

    public FrameLayout getCustomContainer() {
        return customContainer;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public ImageView getIvTitle() {
        return ivTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvTitleTip() {
        return tvTitleTip;
    }

    public TextView getTvValue() {
        return tvValue;
    }

    /**
     * Reports the row's own id, not the checkbox's, together with the checkbox state after the
     * click has toggled it. Only clicks reach this method, so setChecked does not notify the
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(getId(), checkBox.isChecked());
        }
    }

    /**
     * Requires a layout type that created the checkbox (TYPE_TITLE_CHECKBOX or
     * TYPE_TITLE_CHECKBOX_TIP), since checkBox is used without a null check.
     */
    public void setChecked(boolean isCheck) {
        checkBox.setChecked(isCheck);
    }

    /**
     * Makes this view the checkbox's click listener, so the same precondition as setChecked
     * applies; a second call replaces the earlier listener.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
        checkBox.setOnClickListener(this);
    }

    /**
     * Receives the row's id and the checkbox state after the click.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(int id, boolean isChecked);
    }

    private OnCheckedChangeListener checkedChangeListener;

    /**
     * The order matters: defaults first, then attributes that may overwrite them, then view
     * creation that reads the final values.
     */
    public CommonListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        readAttributes(context, attrs);
        initViews(context);
    }
}
