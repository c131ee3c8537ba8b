/*
 * An ImageView that wraps every image drawable (and, when borderOverlay is set, the background
 * drawable too) with RoundedDrawable, then pushes this view's corner radius, border width and
 * colors, oval flag, scale type and tile modes onto it. Each image setter first wraps the incoming
 * image, then calls updateDrawable, then hands the wrapped drawable to the superclass. Each style
 * setter stores its value, reapplies it to the image through updateDrawable and to the background
 * through refreshBackground(false), then redraws. applyToDrawable is the single place where
 * styling is copied, and it recurses through LayerDrawable layers.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import sx.map.com.R;

public class RoundedImageView extends ImageView {

  public static final String TAG = "RoundedImageView";
  public static final float DEFAULT_RADIUS = 6f;
  public static final float DEFAULT_BORDER_WIDTH = 0f;
  public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;

  /**
   * The order follows the integer values of the android:scaleType attribute enum, so the parsed
   * integer can index it directly; for example, 6 selects CENTER_CROP.
   */
  private static final ScaleType[] SCALE_TYPES = {
      ScaleType.MATRIX,
      ScaleType.FIT_XY,
      ScaleType.FIT_START,
      ScaleType.FIT_CENTER,
      ScaleType.FIT_END,
      ScaleType.CENTER,
      ScaleType.CENTER_CROP,
      ScaleType.CENTER_INSIDE
  };

  /**
   * Sentinel for an absent tile mode attribute, kept apart from the real values 0 to 2.
   */
  private static final int TILE_MODE_UNDEFINED = -2;
  private static final int TILE_MODE_CLAMP = 0;
  private static final int TILE_MODE_REPEAT = 1;
  private static final int TILE_MODE_MIRROR = 2;

  private float cornerRadius = DEFAULT_RADIUS;
  private float borderWidth = DEFAULT_BORDER_WIDTH;
  private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);

  private boolean oval = false;
  private boolean borderOverlay = false;

  /**
   * Holds the scale type the caller asked for, which is passed to the drawables; the superclass
   * may hold FIT_XY instead (see setScaleType).
   */
  private ScaleType scaleType;

  /**
   * Zero means the current image did not come from setImageResource, so setting any nonzero id
   * later counts as a change.
   */
  private int resourceId;
  private Drawable imageDrawable;
  private Drawable backgroundDrawable;

  private Shader.TileMode tileModeX = DEFAULT_TILE_MODE;
  private Shader.TileMode tileModeY = DEFAULT_TILE_MODE;

  public RoundedImageView(Context context) {
    super(context);
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);

    // -1 is returned when the attribute is missing, which selects FIT_CENTER.
    int index = a.getInt(R.styleable.RoundedImageView_android_scaleType, -1);
    if (index >= 0) {
      setScaleType(SCALE_TYPES[index]);
    } else {
      setScaleType(ScaleType.FIT_CENTER);
    }

    // getDimensionPixelSize returns pixels; the -1 default marks "unset", and the checks below
    // replace it with the pixel defaults.
    cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_cornerRadius, -1);

    borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_riv_borderWidth, -1);

    if (cornerRadius < 0) cornerRadius = DEFAULT_RADIUS;
    if (borderWidth < 0) borderWidth = DEFAULT_BORDER_WIDTH;

    // getColorStateList yields null when the attribute is unset, so black is substituted to keep
    // borderColors non-null for the equals call in setBorderColor.
    if ((borderColors = a.getColorStateList(R.styleable.RoundedImageView_riv_borderColor)) == null) {
      borderColors = ColorStateList.valueOf(Color.BLACK);
    }

    // Read from riv_mutateBackground; when true, refreshBackground also wraps and styles the
    // background.
    borderOverlay = a.getBoolean(R.styleable.RoundedImageView_riv_mutateBackground, false);
    oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
    // The shared tile mode is applied first, so riv_tileModeX and riv_tileModeY set after it
    // override each axis.
    int tileMode = a.getInt(R.styleable.RoundedImageView_riv_tileMode, TILE_MODE_UNDEFINED);
    if (tileMode != TILE_MODE_UNDEFINED) {
      setTileModeX(toTileMode(tileMode));
      setTileModeY(toTileMode(tileMode));
    }

    tileMode = a.getInt(R.styleable.RoundedImageView_riv_tileModeX, TILE_MODE_UNDEFINED);
    if (tileMode != TILE_MODE_UNDEFINED) {
      setTileModeX(toTileMode(tileMode));
    }

    tileMode = a.getInt(R.styleable.RoundedImageView_riv_tileModeY, TILE_MODE_UNDEFINED);
    if (tileMode != TILE_MODE_UNDEFINED) {
      setTileModeY(toTileMode(tileMode));
    }

    // Runs only after every field is parsed, so the drawables receive the complete style in one
    // pass.
    updateDrawable();
    refreshBackground(true);

    a.recycle();
  }

  /**
   * Maps the attribute values 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value yields null.
   */
  private static Shader.TileMode toTileMode(int value) {
    Shader.TileMode tileMode = null;
    switch (value) {
      case TILE_MODE_CLAMP:
        tileMode = Shader.TileMode.CLAMP;
        break;
      case TILE_MODE_REPEAT:
        tileMode = Shader.TileMode.REPEAT;
        break;
      case TILE_MODE_MIRROR:
        tileMode = Shader.TileMode.MIRROR;
        break;
    }
    return tileMode;
  }

  private Drawable loadResourceDrawable() {
    Drawable d = null;
    Resources r = getResources();
    if (r == null) {
      return null;
    }
    if (resourceId != 0) {
      try {
        d = r.getDrawable(resourceId);
      } catch (Exception e) {
        // Clearing the id lets a later setImageResource with the same id pass its change check and
        // try again.
        resourceId = 0;
      }
    }
    return RoundedDrawable.fromDrawable(d);
  }

  /**
   * Only RoundedDrawable instances take the style; layer lists are walked recursively; any other
   * drawable is left untouched.
   */
  private void applyToDrawable(Drawable d) {
    if (d == null) {
      return;
    }

    if (d instanceof RoundedDrawable) {
      RoundedDrawable rounded = ((RoundedDrawable) d);
      rounded.setScaleType(scaleType)
          .setCornerRadius(cornerRadius)
          .setBorderWidth(borderWidth)
          .setBorderColor(borderColors)
          .setOval(oval)
          .setTileModeX(tileModeX)
          .setTileModeY(tileModeY);
    } else if (d instanceof LayerDrawable) {
      LayerDrawable ld = ((LayerDrawable) d);
      for (int i = 0, layers = ld.getNumberOfLayers(); i < layers; i++) {
        applyToDrawable(ld.getDrawable(i));
      }
    }
  }

  /**
   * With forceReset the stored background is rewrapped (needed when it was just replaced or the
   * overlay was switched on); without it, only the current style is reapplied. When borderOverlay
   * is false, nothing happens.
   */
  private void refreshBackground(boolean forceReset) {
    if (borderOverlay) {
      if (forceReset) {
        backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
      }
      applyToDrawable(backgroundDrawable);
    }
  }

  public boolean isOval() {
    return oval;
  }

  private void updateDrawable() {
    applyToDrawable(imageDrawable);
  }

  public void setBorderOverlay(boolean overlay) {
    // Skips rewrapping when the flag is unchanged.
    if (borderOverlay == overlay) return;
    borderOverlay = overlay;
    refreshBackground(true);
    invalidate();
  }

  public boolean isBorderOverlay() {
    return borderOverlay;
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }

  public int getBorderColor() {
    return borderColors.getDefaultColor();
  }

  public ColorStateList getBorderColors() {
    return borderColors;
  }

  public float getBorderWidth() {
    return borderWidth;
  }

  public float getCornerRadius() {
    return cornerRadius;
  }

  /**
   * Returns the requested type, not the FIT_XY that may have been given to the superclass.
   */
  @Override
  public ScaleType getScaleType() {
    return scaleType;
  }

  public Shader.TileMode getTileModeX() {
    return tileModeX;
  }

  public Shader.TileMode getTileModeY() {
    return tileModeY;
  }

  @Override
  public void setBackground(Drawable background) {
    setBackgroundDrawable(background);
  }

  @Deprecated
  @Override
  public void setBackgroundDrawable(Drawable background) {
    // The background is wrapped before it reaches the superclass, so the view shows the rounded
    // version when borderOverlay is on.
    backgroundDrawable = background;
    refreshBackground(true);
    super.setBackgroundDrawable(backgroundDrawable);
  }

  public void setBorderColor(int color) {
    setBorderColor(ColorStateList.valueOf(color));
  }

  /**
   * An int argument selects this overload and is read as a dimension resource id; pass a float to
   * set pixels directly.
   */
  public void setBorderWidth(int resId) {
    setBorderWidth(getResources().getDimension(resId));
  }

  public void setCornerRadius(int resId) {
    setCornerRadius(getResources().getDimension(resId));
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    // Resetting the id means a later setImageResource with the previous id reloads instead of
    // being skipped.
    resourceId = 0;
    imageDrawable = RoundedDrawable.fromBitmap(bm);
    updateDrawable();
    super.setImageDrawable(imageDrawable);
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    resourceId = 0;
    imageDrawable = RoundedDrawable.fromDrawable(drawable);
    updateDrawable();
    super.setImageDrawable(imageDrawable);
  }

  @Override
  public void setImageResource(int resId) {
    // Reloads only when the id differs from the current one.
    if (resourceId != resId) {
      resourceId = resId;
      imageDrawable = loadResourceDrawable();
      updateDrawable();
      super.setImageDrawable(imageDrawable);
    }
  }

  @Override
  public void setImageURI(Uri uri) {
    super.setImageURI(uri);
    // The superclass decodes the URI, and its result is then routed through setImageDrawable so
    // that it gets wrapped and styled.
    setImageDrawable(getDrawable());
  }

  public void setOval(boolean oval) {
    this.oval = oval;
    updateDrawable();
    refreshBackground(false);
    invalidate();
  }

  @Override
  public void setScaleType(ScaleType scaleType) {
    if (this.scaleType != scaleType) {
      this.scaleType = scaleType;

      // The superclass is given FIT_XY for every type except MATRIX, so it fills the bounds
      // without scaling, while the requested type goes to the drawable through updateDrawable.
      switch (scaleType) {
        case CENTER:
        case CENTER_CROP:
        case CENTER_INSIDE:
        case FIT_CENTER:
        case FIT_START:
        case FIT_END:
        case FIT_XY:
          super.setScaleType(ScaleType.FIT_XY);
          break;
        default:
          super.setScaleType(scaleType);
          break;
      }

      updateDrawable();
      refreshBackground(false);
      invalidate();
    }
  }

  public void setTileModeX(Shader.TileMode tileModeX) {
    if (this.tileModeX == tileModeX) return;
    this.tileModeX = tileModeX;
    updateDrawable();
    refreshBackground(false);
    invalidate();
  }

  public void setTileModeY(Shader.TileMode tileModeY) {
    if (this.tileModeY == tileModeY) return;
    this.tileModeY = tileModeY;
    updateDrawable();
    refreshBackground(false);
    invalidate();
  }

  public void setBorderColor(ColorStateList colors) {
    if (borderColors.equals(colors)) return;
    borderColors = (colors != null) ? colors : ColorStateList.valueOf(Color.BLACK);
    updateDrawable();
    refreshBackground(false);
    // Redraws only when a border is visible, because color changes have no effect at zero width.
    if (borderWidth > 0) {
      invalidate();
    }
  }

  public void setBorderWidth(float width) {
    if (borderWidth == width) return;
    borderWidth = width;
    updateDrawable();
    refreshBackground(false);
    invalidate();
  }

  public void setCornerRadius(float radius) {
    if (cornerRadius == radius) return;
    cornerRadius = radius;
    updateDrawable();
    refreshBackground(false);
  }
}
