/*
 * Switches a FrameLayout between the caller's own children and an overlay made of a progress bar,
 * an icon, a title, a description and a button. The current state and each state's texts, colours
 * and images live in one EmptyViewBuilder, shared through getConfig. Each state method stores a
 * state constant in the builder and returns it for chaining. applyState reads that constant, sets
 * which overlay parts may appear, and then fills them from the builder. The overlay views are
 * looked up in onFinishInflate, so applyState needs this view to have been inflated from XML.
 */
package sx.map.com.view.emptyview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;

/**
 * 空页面
 */
public class EmptyView extends FrameLayout {
    /**
     * 空布局展示内容
     */
    public static final int STATE_CONTENT = 1;
    /**
     * 空布局加载状态
     */
    public static final int STATE_LOADING = 2;
    /**
     * 空布局空状态
     */
    public static final int STATE_EMPTY = 3;
    /**
     * 空页面错误
     */
    public static final int STATE_ERROR = 4;
    /**
     * 空页面自定义视图
     */
    public static final int STATE_CUSTOM = 5;
    /**
     * A single builder holds both the settings and the current state; every state method returns
     * this same object.
     */
    private final EmptyViewBuilder config;
    /**
     * Children that were visible when added; these are the views hidden by the non-content states
     * and shown again by the content state.
     */
    private final List<View> childViews;
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button button;
    private ImageView imageButton;

    public EmptyView(Context context) {
        super(context);
        config = new EmptyViewBuilder(this);
        childViews = new ArrayList<>();
    }

    private void updateButton(
            CharSequence text, @ColorInt int textColor,
            @ColorInt int buttonColor, @DrawableRes int buttonImage) {
        // Each update method returns early unless applyState has just made its view VISIBLE, so a
        // part hidden by the state stays hidden whatever the builder holds.
        if (button.getVisibility() != VISIBLE) {
            return;
        }

        // An image resource of 0 selects the text button, and empty text then hides it. A non-zero
        // resource hides the text button and shows the image button instead. Only the error state
        // passes a non-zero value.
        if (buttonImage == 0) {
            if (TextUtils.isEmpty(text)) {
                button.setVisibility(GONE);
            } else {
                button.setVisibility(VISIBLE);
                button.setText(text);
                button.setTextColor(textColor);
                // A size of 0 keeps the size from the layout; otherwise the value is applied in
                // raw pixels.
                if (config.buttonTextSize != 0)
                    EmptyViewResources.setTextSizePx(button, config.buttonTextSize);

                button.setTypeface(config.typeface);
                button.setOnClickListener(config.clickListener);
            }
        } else {
            button.setVisibility(GONE);
            imageButton.setVisibility(VISIBLE);
            imageButton.setImageResource(buttonImage);
            imageButton.setOnClickListener(config.clickListener);
        }
    }

    private void updateIcon(Drawable image, @ColorInt int tint) {
        if (iconView.getVisibility() != VISIBLE) {
            return;
        }
        if (image == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(image);
            iconView.setColorFilter(tint);
        }
    }

    private void updateProgress(int layoutType, @ColorInt int progressColor) {
        if (progressBar.getVisibility() != VISIBLE) {
            return;
        }
        // For example, in the loading state the bar is made VISIBLE first, and a layoutType of 0
        // then hides it again here.
        if (layoutType == 0) {
            progressBar.setVisibility(GONE);
        } else {
            progressBar.setVisibility(VISIBLE);
            // A colour of 0 leaves the drawable's own colour.
            if (progressColor != 0) {
                Drawable drawable = progressBar.getIndeterminateDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    private void updateDescription(CharSequence text, @ColorInt int descriptionTextColor) {
        if (descriptionView.getVisibility() != VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(text);
            descriptionView.setTextColor(descriptionTextColor);
            descriptionView.setTypeface(config.typeface);

            if (config.descriptionSize != 0) {
                EmptyViewResources.setTextSizePx(descriptionView, config.descriptionSize);
            }
            descriptionView.setLineSpacing(config.lineSpacingExtra, config.lineSpacingMultiplier);
            // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                descriptionView.setLetterSpacing(config.imageMarginTop);
            }
        }
    }

    private void updateTitle(CharSequence title, @ColorInt int textColor) {
        if (titleView.getVisibility() != VISIBLE) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(textColor);
            titleView.setTypeface(config.typeface);
            if (config.titleSize != 0) {
                EmptyViewResources.setTextSizePx(titleView, config.titleSize);
            }
        }
    }

    private void setChildVisibility(int visibility) {
        // Views listed in config.views are left alone, so they keep their visibility in every
        // state. A null or empty list means every tracked child is toggled.
        if (config.views == null || config.views.isEmpty()) {
            for (View view : childViews) {
                view.setVisibility(visibility);
            }
        } else {
            for (View view : childViews) {
                if (!config.views.contains(view)) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    private void setContainer(@ColorInt int containerColor) {
        contentLayout.setGravity(config.contentGravity);
        // The content state passes 0, which is a fully transparent background.
        contentLayout.setBackgroundColor(containerColor);
    }

    public EmptyViewBuilder getConfig() {
        return config;
    }

    /** The settings of the empty state under the name some screens use. */
    public EmptyViewBuilder getNoDataView() {
        return config;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getVisibility() == VISIBLE) {
            childViews.add(child);
        }
    }

    public EmptyViewBuilder contentState() {
        return config.setGravity(STATE_CONTENT);
    }

    public EmptyViewBuilder emptyState() {
        return config.setGravity(STATE_EMPTY);
    }

    public EmptyViewBuilder customState() {
        return config.setGravity(STATE_CUSTOM);
    }

    public EmptyViewBuilder errorState() {
        return config.setGravity(STATE_ERROR);
    }

    /**
     * Converts the throwable to an ErrorType and fills the error title and description from it;
     * the result is returned without being shown.
     */
    public EmptyViewBuilder errorFromThrowable(Throwable throwable) {
        ErrorType errorType = ErrorType.fromThrowable(throwable);
        return errorFromType(errorType);
    }

    public EmptyViewBuilder errorFromType(ErrorType errorType) {
        return errorState()
                .setSecondTitle(errorType.getTitle(getContext()))
                .setSecondDescription(errorType.getDescription(getContext()));
    }

    /**
     * The builder stores the state in its gravity field, so this returns the last value set by a
     * state method.
     */
    public int getState() {
        return config.gravity;
    }

    public EmptyViewBuilder loadingState() {
        return config.setGravity(STATE_LOADING);
    }

    /**
     * The delayed transition has to start before any visibility change, so that all the changes
     * below animate as one.
     */
    void applyState() {
        if (config.transition != null) {
            TransitionManager.beginDelayedTransition(this, config.transition);
        }

        switch (config.gravity) {
            case STATE_LOADING:
                contentLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                iconView.setVisibility(GONE);
                titleView.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                button.setVisibility(GONE);
                imageButton.setVisibility(GONE);

                // Hides the caller's content behind the overlay; the same call is made in each of
                // the four non-content states.
                setChildVisibility(GONE);
                setContainer(config.loadingColor);

                updateProgress(config.layoutType, config.loadingImageColor);

                updateIcon(config.loadingImage, config.loadingImageColor);
                updateTitle(config.subtitle, config.subtitleColor);
                updateDescription(config.loadingText, config.loadingTextColor);
                break;
            case STATE_EMPTY:
                contentLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                button.setVisibility(VISIBLE);

                setChildVisibility(GONE);
                setContainer(config.imageBackgroundColor);

                updateIcon(config.image, config.imageTint);
                updateTitle(config.buttonText, config.buttonTextColor);
                updateDescription(config.description, config.descriptionTextColor);
                updateButton(config.title, config.titleTextColor,
                        config.titleBackgroundColor, 0);
                break;
            case STATE_CUSTOM:
                contentLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                button.setVisibility(VISIBLE);

                setChildVisibility(GONE);
                setContainer(config.buttonBackgroundColor);
                updateIcon(config.headerImage, config.headerImageTint);
                updateTitle(config.extraText, config.extraTextColor);
                updateDescription(config.subText, config.subTextColor);
                updateButton(
                        config.headerText,
                        config.headerTextColor,
                        config.headerBackgroundColor,
                        0
                );
                break;
            case STATE_ERROR:
                contentLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                titleView.setVisibility(VISIBLE);
                descriptionView.setVisibility(VISIBLE);
                button.setVisibility(VISIBLE);

                setChildVisibility(GONE);
                setContainer(config.buttonBackgroundColor);

                updateIcon(config.secondImage, config.secondImageTint);
                updateTitle(config.secondTitle, config.secondTitleColor);
                updateDescription(config.secondDescription, config.secondDescriptionColor);
                updateButton(config.secondButtonText,
                        config.secondButtonTextColor,
                        config.secondBackgroundColor,
                        config.buttonBackgroundRes
                );
                break;
            case STATE_CONTENT:
                // The content state hides every overlay part and restores the tracked children.
                contentLayout.setVisibility(GONE);
                progressBar.setVisibility(GONE);
                iconView.setVisibility(GONE);
                titleView.setVisibility(GONE);
                descriptionView.setVisibility(GONE);
                button.setVisibility(GONE);
                imageButton.setVisibility(GONE);

                setChildVisibility(VISIBLE);
                setContainer(0);
                break;
            // An unknown state leaves every view as it was.
            default:
                break;
        }
    }

    public void showContent() {
        contentState().show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the XML children have been added, so the overlay is added last and drawn
        // above them in the FrameLayout.
        inflate(getContext(), R.layout.common_empty_view, this);
        contentLayout = findViewById(R.id.empty_layout);
        iconView = findViewById(R.id.empty_icon);
        descriptionView = findViewById(R.id.empty_text);
        titleView = findViewById(R.id.empty_title);
        button = findViewById(R.id.empty_button);
        imageButton = findViewById(R.id.empty_img_button);
        progressBar = findViewById(R.id.empty_progress_bar);
    }

    /**
     * Hiding the overlay is the same as showing the content state.
     */
    public void hide() { showContent(); }

    public void showEmpty() {
        emptyState().show();
    }

    public void showCustom() {
        customState().show();
    }

    public void showError() {
        errorState().show();
    }

    public void showLoading() {
        loadingState().show();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener goes to the builder instead of this view; updateButton later attaches it to
        // the text or image button.
        config.setClickListener(l);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both XML constructors pass the attributes to the builder; the context-only constructor
        // builds it without any.
        config = new EmptyViewBuilder(this, attrs);
        childViews = new ArrayList<>();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new EmptyViewBuilder(this, attrs);
        childViews = new ArrayList<>();
    }
}
