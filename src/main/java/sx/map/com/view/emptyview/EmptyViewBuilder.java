/*
 * Collects the settings for an EmptyView: texts, images and colors for its main, second and
 * loading content, text sizes, content gravity, a transition and the views it affects. The
 * constructor that takes an AttributeSet fills the fields from layout attributes, falling back to
 * the EmptyViewStyle style and then to dimension and color defaults. The other constructor leaves
 * every field at its Java default. Setters overwrite single fields and return this for chaining,
 * and each Res variant resolves its resource through the view's context first. The setters only
 * store values; show() then hands them to the EmptyView by calling its applyState.
 */
package sx.map.com.view.emptyview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.Slide;
import androidx.transition.Explode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;

@SuppressWarnings("unused")
public class EmptyViewBuilder {

    // same values as android.view.Gravity
    public static final int GRAVITY_NONE   = 0;
    /**
     * GRAVITY_CENTER 17 is CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1, and it is what the
     * attribute constructor uses when ev_contentGravity is absent.
     */
    public static final int GRAVITY_TOP    = 48;
    public static final int GRAVITY_CENTER = 17;
    public static final int GRAVITY_BOTTOM = 80;

    /**
     * IMAGE_STATE_ONE and TEXT_STATE_ONE share the value 1, so a layoutType of 1 matches both; the
     * attribute constructor defaults layoutType to IMAGE_STATE_ONE.
     */
    public static final int IMAGE_STATE_ONE = 1;
    public static final int TEXT_STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;

    /**
     * Values of the ev_transition attribute: the attribute constructor builds a Fade for 1, a
     * Slide for 2 and an Explode for 3, and leaves transition null for 0 or any other value.
     */
    public static final int TRANSITION_FADE  = 1;
    public static final int TRANSITION_SLIDE = 2;
    public static final int TRANSITION_SCALE = 3;

    /**
     * The view this builder configures; show() calls back into it, and its context serves every
     * Res setter and every attribute default.
     */
    private final EmptyView emptyView;
    private final Context   context;

    /**
     * Not read from attributes and separate from contentGravity; it stays GRAVITY_NONE, 0, until
     * setGravity is called.
     */
    int gravity;

    /**
     * Null until setViews or setViewIds runs; each call builds a fresh list rather than appending
     * to the old one.
     */
    List<View> views;

    /**
     * The option fields are package-private, so code in this package can read them directly; the
     * builder itself only writes them.
     */
    CharSequence title;
    Drawable     image;
    CharSequence       description;


    View.OnClickListener    clickListener;

    CharSequence buttonText;
    @ColorInt int        buttonTextColor;
    @ColorInt int        buttonBackgroundColor;
    /**
     * A drawable resource id, 0 when ev_buttonBackground is absent; it is stored alongside
     * buttonBackgroundColor and does not replace it.
     */
    @DrawableRes int     buttonBackgroundRes;
    @ColorInt int        backgroundColor;

    Typeface     typeface;
    /**
     * These sizes are in pixels, since TypedArray.getDimension and Resources.getDimension both
     * convert the dimension using the current display metrics.
     */
    float        titleSize;
    float        descriptionSize;
    float        buttonTextSize;
    float        imageMarginTop;
    float        lineSpacingExtra;
    float        lineSpacingMultiplier;

    /**
     * Read from ev_contentGravity with GRAVITY_CENTER as the default, independent of the gravity
     * field.
     */
    int contentGravity;

    /**
     * Null when the attributes chose no transition or the one-argument constructor was used; no
     * setter changes it.
     */
    Transition  transition;

    CharSequence secondTitle;
    @ColorInt int        secondTitleColor;
    CharSequence secondDescription;
    @ColorInt int        secondDescriptionColor;
    CharSequence secondButtonText;
    @ColorInt int        secondButtonTextColor;
    Drawable     secondImage;
    @ColorInt int        secondImageTint;
    @ColorInt int        secondBackgroundColor;


    /**
     * IMAGE_STATE_ONE by default from attributes, 0 with the one-argument constructor, and
     * replaced by setLayoutType.
     */
    int layoutType;


    Drawable loadingImage;
    @ColorInt int  loadingImageColor;
    CharSequence     loadingText;
    @ColorInt int    loadingTextColor;
    @ColorInt int    loadingColor;

    CharSequence subtitle;
    @ColorInt int        subtitleColor;


    @ColorInt int titleTextColor;
    @ColorInt int titleBackgroundColor;

    @ColorInt int imageTint;
    @ColorInt int imageBackgroundColor;

    @ColorInt int  descriptionTextColor;

    CharSequence extraText;
    @ColorInt int     extraTextColor;

    CharSequence headerText;
     @ColorInt int headerTextColor;
     @ColorInt int headerBackgroundColor;

    Drawable headerImage;
    @ColorInt int headerImageTint;

    CharSequence subText;
    @ColorInt int     subTextColor;

    /**
     * Takes its context from the EmptyView for all resource lookups; every option stays at its
     * Java default: null, 0 or 0F.
     */
    EmptyViewBuilder(EmptyView emptyView) {
        this.emptyView = emptyView;
        this.context = emptyView.getContext();
    }

    /**
     * Reads every option from the EmptyView styleable. What the layout leaves out comes from the
     * EmptyViewStyle style (the empty and error states' words and picture); text and drawables
     * absent from both stay null, and sizes and colors fall back to the defaults below.
     */
    EmptyViewBuilder(EmptyView emptyView, @NonNull AttributeSet attributeSet) {
        // Chains to the one-argument constructor first, so context is set before
        // obtainStyledAttributes uses it.
        this(emptyView);
        // Passing 0 as defStyleAttr means no theme attribute is consulted for a default style, so
        // EmptyViewStyle is always the fallback behind the layout.
        final TypedArray typedArray = this.context.obtainStyledAttributes(attributeSet, R.styleable.EmptyView, 0, R.style.EmptyViewStyle);

        // The finally block recycles the TypedArray even if a read throws, because the framework
        // expects every obtained array to be recycled.
        try {
            final Resources res = context.getResources();

            // Resource defaults, used when neither the layout nor the style gives a text size.
            float defaultTitleSize = res.getDimension(R.dimen.emptyview_title_text_size);
            float defaultDescriptionSize = res.getDimension(R.dimen.emptyview_text_size);
            float defaultButtonTextSize = res.getDimension(R.dimen.emptyview_button_text_size);

            // Fallback for every text color attribute; image, background, button background and
            // loading colors fall back to 0 instead, which as ARGB is fully transparent.
            int defaultDarkColor = res.getColor(android.R.color.secondary_text_dark);

            // attribute indices below refer to R.styleable.EmptyView
            int contentGravity = typedArray.getInt(R.styleable.EmptyView_ev_contentGravity, GRAVITY_CENTER);
            // 0 when the attribute is absent, which lands in the default branch and leaves
            // transition null.
            int transitionType = typedArray.getInt(R.styleable.EmptyView_ev_transition, 0);
            switch (transitionType) {
                case TRANSITION_FADE:
                    this.transition = new Fade();
                    break;
                case TRANSITION_SLIDE:
                    this.transition = new Slide();
                    break;
                case TRANSITION_SCALE:
                    this.transition = new Explode();
                    break;
                default:
                    this.transition = null;
            }

            Typeface typeface = null;
            // TypedArray.getFont needs API 26; older devices read the font as a resource id and
            // load it through ResourcesCompat, where id 0 means unset and typeface stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                typeface = typedArray.getFont(R.styleable.EmptyView_ev_font);
            } else {
                int typefaceRes = typedArray.getResourceId(R.styleable.EmptyView_ev_font, 0);
                if (typefaceRes != 0) {
                    typeface = ResourcesCompat.getFont(context, typefaceRes);
                }
            }



            float titleSize = typedArray.getDimension(R.styleable.EmptyView_ev_titleTextSize, defaultTitleSize);

            float descriptionSize = typedArray.getDimension(R.styleable.EmptyView_ev_descriptionTextSize, defaultDescriptionSize);

            float buttonTextSize = typedArray.getDimension(R.styleable.EmptyView_ev_buttonTextSize, defaultButtonTextSize);

            // Without attributes the top margin is 0 and both line-spacing values are 1.0F.
            this.imageMarginTop = typedArray.getDimension(R.styleable.EmptyView_ev_imageMarginTop, 0F);
            this.lineSpacingExtra = typedArray.getDimension(R.styleable.EmptyView_ev_lineSpacingExtra, 1.0F);
            this.lineSpacingMultiplier = typedArray.getDimension(R.styleable.EmptyView_ev_lineSpacingMultiplier, 1.0F);

            int layoutType = typedArray.getInt(R.styleable.EmptyView_ev_layoutType, IMAGE_STATE_ONE);

            // getText keeps any styled spans in the text, unlike getString.
            this.subtitle = typedArray.getText(R.styleable.EmptyView_ev_subtitle);
            int subtitleColor = typedArray.getColor(R.styleable.EmptyView_ev_subtitleColor, defaultDarkColor);

            this.loadingText = typedArray.getText(R.styleable.EmptyView_ev_loadingText);
            int loadingTextColor = typedArray.getColor(R.styleable.EmptyView_ev_loadingTextColor, defaultDarkColor);
            this.loadingImage = typedArray.getDrawable(R.styleable.EmptyView_ev_loadingImage);
            int loadingImageColor = typedArray.getColor(R.styleable.EmptyView_ev_loadingImageColor, 0);
            int loadingColor = typedArray.getColor(R.styleable.EmptyView_ev_loadingColor, 0);

            this.buttonText = typedArray.getText(R.styleable.EmptyView_ev_buttonText);
            int buttonTextColor = typedArray.getColor(R.styleable.EmptyView_ev_buttonTextColor, defaultDarkColor);

            this.description = typedArray.getText(R.styleable.EmptyView_ev_description);
            int descriptionTextColor = typedArray.getColor(R.styleable.EmptyView_ev_descriptionColor, defaultDarkColor);

            this.title = typedArray.getText(R.styleable.EmptyView_ev_title);
            int titleColor = typedArray.getColor(R.styleable.EmptyView_ev_titleColor, defaultDarkColor);
            int titleBackgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_titleBackgroundColor, 0);

            Drawable image = typedArray.getDrawable(R.styleable.EmptyView_ev_image);
            int imageTint = typedArray.getColor(R.styleable.EmptyView_ev_imageTint, 0);
            int imageBackgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_imageBackgroundColor, 0);

            this.secondTitle = typedArray.getText(R.styleable.EmptyView_ev_secondTitle);
            int secondTitleColor = typedArray.getColor(R.styleable.EmptyView_ev_secondTitleColor, defaultDarkColor);

            this.secondDescription = typedArray.getText(R.styleable.EmptyView_ev_secondDescription);
            int secondDescriptionColor = typedArray.getColor(R.styleable.EmptyView_ev_secondDescriptionColor, defaultDarkColor);

            this.secondButtonText = typedArray.getText(R.styleable.EmptyView_ev_secondButtonText);
            int secondButtonTextColor = typedArray.getColor(R.styleable.EmptyView_ev_secondButtonTextColor, defaultDarkColor);
            int secondBackgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_secondBackgroundColor, 0);

            Drawable secondImage = typedArray.getDrawable(R.styleable.EmptyView_ev_secondImage);
            int secondImageTint = typedArray.getColor(R.styleable.EmptyView_ev_secondImageTint, 0);

            int buttonBackgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_buttonBackgroundColor, 0);
            // getResourceId gives the raw id, 0 when absent, so no drawable is loaded here.
            int buttonBackgroundRes = typedArray.getResourceId(R.styleable.EmptyView_ev_buttonBackground, 0);

            this.extraText = typedArray.getText(R.styleable.EmptyView_ev_extraText);
            int extraTextColor = typedArray.getColor(R.styleable.EmptyView_ev_extraTextColor, defaultDarkColor);

            this.subText = typedArray.getText(R.styleable.EmptyView_ev_subText);
            int subTextColor = typedArray.getColor(R.styleable.EmptyView_ev_subTextColor, defaultDarkColor);


            this.headerText = typedArray.getText(R.styleable.EmptyView_ev_headerText);
            int headerTextColor = typedArray.getColor(R.styleable.EmptyView_ev_headerTextColor, defaultDarkColor);
            int headerBackgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_headerBackgroundColor, 0);

            Drawable headerImage = typedArray.getDrawable(R.styleable.EmptyView_ev_headerImage);
            int headerImageTint = typedArray.getColor(R.styleable.EmptyView_ev_headerImageTint, 0);

            int backgroundColor = typedArray.getColor(R.styleable.EmptyView_ev_backgroundColor, 0);

            // Locals are copied into fields only after all reads finish; if a read throws, the
            // text fields assigned along the way are already set while these keep their Java
            // defaults.
            this.contentGravity = contentGravity;
            this.typeface = typeface;

            this.titleSize = titleSize;
            this.descriptionSize = descriptionSize;
            this.buttonTextSize = buttonTextSize;
            this.layoutType = layoutType;

            this.subtitleColor = subtitleColor;

            this.loadingTextColor = loadingTextColor;
            this.loadingImageColor = loadingImageColor;
            this.loadingColor = loadingColor;

            this.buttonTextColor = buttonTextColor;
            this.descriptionTextColor = descriptionTextColor;
            this.titleTextColor = titleColor;
            this.titleBackgroundColor = titleBackgroundColor;
            this.image = image;
            this.imageTint = imageTint;
            this.imageBackgroundColor = imageBackgroundColor;

            this.secondTitleColor = secondTitleColor;
            this.secondDescriptionColor = secondDescriptionColor;
            this.secondButtonTextColor = secondButtonTextColor;
            this.secondBackgroundColor = secondBackgroundColor;
            this.secondImage = secondImage;
            this.secondImageTint = secondImageTint;

            this.buttonBackgroundColor = buttonBackgroundColor;
            this.buttonBackgroundRes = buttonBackgroundRes;

            this.extraTextColor = extraTextColor;

            this.subTextColor = subTextColor;


            this.headerTextColor = headerTextColor;
            this.headerBackgroundColor = headerBackgroundColor;

            this.headerImage = headerImage;
            this.headerImageTint = headerImageTint;
            this.backgroundColor = backgroundColor;
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Sets only the gravity field; contentGravity is unaffected.
     */
    public EmptyViewBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * The setters only store values; this call is what makes the EmptyView apply them through
     * applyState.
     */
    public void show() {
        emptyView.applyState();
    }

    /**
     * Looks up each id inside the EmptyView and replaces any earlier list. Repeated ids, or ids
     * that resolve to the same view, are kept once, e.g. ids a, b, a give two views; an id that is
     * not found yields null, which is also stored only once.
     */
    public EmptyViewBuilder setViewIds(@IdRes int... ids) {
        views = new ArrayList<>();
        for (int id : ids) {
            View view = emptyView.findViewById(id);
            if (!views.contains(view)) {
                views.add(view);
            }
        }
        return this;
    }

    /**
     * Replaces the list with the given views in order, dropping repeats by equals, e.g. a, b, a
     * becomes a, b; a null array throws when the loop iterates it.
     */
    public EmptyViewBuilder setViews(View... views) {
        this.views = new ArrayList<>();
        for (View view : views) {
            if (!this.views.contains(view)) {
                this.views.add(view);
            }
        }
        return this;
    }

    /**
     * Each Res setter resolves the id with EmptyViewResources and this builder's context, then
     * delegates to the plain setter, so both forms end in the same field.
     */
    public EmptyViewBuilder setTitleRes(@StringRes int resId) {
        return setTitle(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public EmptyViewBuilder setImageRes(@DrawableRes int resId) {
        return setImage(EmptyViewResources.getDrawable(this.context, resId));
    }

    public EmptyViewBuilder setImage(Drawable image) {
        this.image = image;
        return this;
    }

    /** The empty state's tip: its description. */
    public EmptyViewBuilder setTipText(@StringRes int resId) {
        return setDescriptionRes(resId);
    }

    public EmptyViewBuilder setDescriptionRes(@StringRes int resId) {
        return setDescription(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setDescription(CharSequence content) {
        this.description = content;
        return this;
    }

    public EmptyViewBuilder setButtonTextRes(@StringRes int resId) {
        return setButtonText(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setButtonText(CharSequence content) {
        this.buttonText = content;
        return this;
    }

    public EmptyViewBuilder setSecondButtonTextRes(@StringRes int resId) {
        return setSecondButtonText(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setSecondButtonText(CharSequence content) {
        this.secondButtonText = content;
        return this;
    }

    public EmptyViewBuilder setSecondImageRes(@DrawableRes int resId) {
        return setSecondImage(EmptyViewResources.getDrawable(this.context, resId));
    }

    public EmptyViewBuilder setSecondImage(Drawable image) {
        this.secondImage = image;
        return this;
    }

    public EmptyViewBuilder setSecondDescriptionRes(@StringRes int resId) {
        return setSecondDescription(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setSecondDescription(CharSequence content) {
        this.secondDescription = content;
        return this;
    }

    public EmptyViewBuilder setSecondTitleRes(@StringRes int resId) {
        return setSecondTitle(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setSecondTitle(CharSequence content) {
        this.secondTitle = content;
        return this;
    }

    /**
     * Overwrites the layoutType read from attributes; the value is not checked against the state
     * constants.
     */
    public EmptyViewBuilder setLayoutType(int imageType) {
        this.layoutType = imageType;
        return this;
    }

    public EmptyViewBuilder setLoadingImageRes(@DrawableRes int resId) {
        return setLoadingImage(EmptyViewResources.getDrawable(this.context, resId));
    }

    public EmptyViewBuilder setLoadingImage(Drawable image) {
        this.loadingImage = image;
        return this;
    }

    public EmptyViewBuilder setLoadingTextRes(@StringRes int resId) {
        return setLoadingText(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setLoadingText(CharSequence content) {
        this.loadingText = content;
        return this;
    }

    public EmptyViewBuilder setSubtitleRes(@StringRes int resId) {
        return setSubtitle(EmptyViewResources.getString(this.context, resId));
    }

    public EmptyViewBuilder setSubtitle(CharSequence content) {
        this.subtitle = content;
        return this;
    }

    public EmptyViewBuilder setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }


    /**
     * A source-retained marker with no members, so it has no effect at runtime and places no check
     * on values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gravity {}

    /**
     * The same kind of marker, used for transition values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransitionType {}

}
