/*
 * Tints a background color to show elevation, with a tint strength that rises with the elevation's
 * log. The elevation in pixels is converted to dp using density. It is mapped to an overlay alpha,
 * the overlay color is layered over the opaque background, and an optional blend color is layered
 * on top at a fixed low alpha. The original alpha is then restored. The tint is applied only when
 * the overlay is enabled and the background matches the surface color, with alpha ignored.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;
import com.sytavel.obmeza.R;

import com.google.android.material.color.MaterialColors;

/**
 * ElevationOverlay is a utility class that calculates background color overlay for elevation
 * and also applies it if the background is a surface.
 */
public class ElevationOverlay {

  /**
   * round(255 * 0.02) = round(5.1) = 5, so the blend color is always layered at alpha 5 of 255,
   * whatever the elevation.
   */
  private static final int elevationAlphaLimit = (int) Math.round((255 * 0.02));

  private final boolean enabled;
  @ColorInt
  private final int overlayColor;
  @ColorInt
  private final int blendColor;
  @ColorInt
  private final int surfaceColor;
  private final float density;

  public ElevationOverlay(@NonNull Context context) {
    // An unresolved attribute falls back to false or to color 0, and 0 also turns off the blend
    // layer in blendOverlay.
    this(MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
      MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
      MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
      MaterialColors.getColor(context, R.attr.colorSurface, 0),
      context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlay(
    boolean enabled,
    @ColorInt int overlayColor,
    @ColorInt int blendColor,
    @ColorInt int surfaceColor,
    float density) {
    this.enabled = enabled;
    this.overlayColor = overlayColor;
    this.blendColor = blendColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }

  private boolean isSurfaceColor(@ColorInt int backgroundColor) {
    // Only the background's alpha is forced to 255, so a background matches only if surfaceColor
    // itself is fully opaque.
    return ColorUtils.setAlphaComponent(backgroundColor, 255) == surfaceColor;
  }

  public float calculateOverlayAlpha(float elevation) {
    // This guard also keeps the division below from dividing by a zero density.
    if (density <= 0 || elevation <= 0) {
      return 0f;
    }

    float elevationDp = elevation / density;
    // With density 2 and elevation 16 px, elevationDp is 8, log1p(8) is about 2.197, and (4.5 *
    // 2.197 + 2) / 100 gives about 0.119.
    float alphaValue = (4.5f * (float) java.lang.Math.log1p(elevationDp) + 2f) / 100f;
    return Math.min(alphaValue, 1f);
  }

  @ColorInt
  public int blendOverlay(@ColorInt int backgroundColor, float elevation) {
    float overlayAlphaFraction = calculateOverlayAlpha(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);
    int opaqueBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 255);
    int colorWithOverlay = MaterialColors.layer(opaqueBackgroundColor, overlayColor, overlayAlphaFraction);
    // A zero elevation, or a blend color of 0, skips the second layer and leaves only the overlay.
    if (overlayAlphaFraction > 0 && blendColor != 0) {
      colorWithOverlay =
        MaterialColors.layer(colorWithOverlay,
          ColorUtils.setAlphaComponent(blendColor, elevationAlphaLimit));
    }
    return ColorUtils.setAlphaComponent(colorWithOverlay, backgroundAlpha);
  }

  @ColorInt
  public int applyOverlayIfSurface(@ColorInt int backgroundColor, float elevation) {
    if (enabled && isSurfaceColor(backgroundColor)) {
      return blendOverlay(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  @ColorInt
  public int surfaceColorForElevation(float elevation) {
    // The surface color is tinted when the overlay is enabled and surfaceColor is opaque;
    // otherwise it is returned unchanged.
    return applyOverlayIfSurface(surfaceColor, elevation);
  }

  public boolean isEnabled() {
    return enabled;
  }
}
