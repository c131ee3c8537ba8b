/*
 * Provides static helpers that resolve resource ids for the empty view. Each getter treats an id
 * of zero or below as "not set" and returns null or 0 without touching Resources, so an unset
 * attribute never reaches a lookup that would throw. setTextSizePx applies a text size in raw
 * pixels.
 */
package sx.map.com.view.emptyview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FontRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

/**
 * Silences lint's resource-type check, for example on the plain int transitionResId passed to
 * inflateTransition.
 */
@SuppressLint("ResourceType")
final class EmptyViewResources {
    static String getString(Context context, @StringRes int resId) {
        return resId <= 0 ? null : context.getString(resId);
    }

    static int getColor(Context context, @ColorRes int resId) {
        return resId <= 0 ? 0 : ContextCompat.getColor(context, resId);
    }

    static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return resId <= 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    static Typeface getFont(Context context, @FontRes int resId) {
        return resId <= 0 ? null : ResourcesCompat.getFont(context, resId);
    }

    static float getDimension2(Context context, @DimenRes int resId) {
        // Returns the dimension already converted to pixels, or 0 when the id is unset.
        return resId <= 0 ? 0 : context.getResources().getDimension(resId);
    }

    static Transition getTransition(Context context, int transitionResId) {
        return transitionResId <= 0 ? null :
                TransitionInflater.from(context).inflateTransition(transitionResId);
    }

    static void setTextSizePx(TextView button, float textSizePx) {
        // The COMPLEX_UNIT_PX unit means the value is not scaled again as sp, so callers must pass
        // pixels.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }
}
