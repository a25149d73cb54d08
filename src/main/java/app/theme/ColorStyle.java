/*
 * Tints colors to show surface elevation, using Material theme attributes. The Context constructor
 * reads the overlay switch, two overlay colors, colorSurface and the display density. The public
 * blendColor changes only colors whose opaque form equals tintColor. It mixes in surfaceColor by
 * an alpha that grows with elevation, then adds a faint overlayColor layer.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.R;

public class ColorStyle {
    /**
     * Math.round gives 5, which is used as the alpha, out of 255, of the overlay layer.
     */
    public static final int ELEVATION_SCALE = (int) Math.round(5.1000000000000005);

    /**
     * Returns a more apparent elevation tinted color of a surface.
     *
     * @param elevation   Elevation of the surface.
     * @param color       Surface color
     * @param density     The device density.
     * @param surfaceColor Surface color to mix.
     * @param overlayColor Overlay color to mix.
     * @return The new color.
     */
    private static int blendColor(
            float elevation,
            int color,
            float density,
            int surfaceColor,
            int overlayColor
    ) {
        float elevationAlpha;
        // Zero or negative density or elevation gives no tint. Example: elevation 8 and density 2
        // give ln(5) = 1.609; times 4.5 plus 2 is 9.24, so the alpha is 0.0924.
        if (!(density <= 0f) && !(elevation <= 0f)) {
            elevationAlpha = ((float) Math.log1p(elevation / density) * 4.5f + 2f) / 100f;

            elevationAlpha = Math.min(elevationAlpha, 1f); // Cap alpha at 1.
        } else {
            elevationAlpha = 0f;
        }

        // The input's alpha is set aside and the color made opaque, so layering works on RGB
        // alone. The saved alpha is put back on return.
        int colorAlpha = Color.alpha(color);
        color = ColorUtils.setAlphaComponent(color, 0xFF);

        color = MaterialColors.layer(color, surfaceColor, elevationAlpha);

        if(elevationAlpha > 0f && overlayColor != Color.TRANSPARENT) {
            color = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlayColor, ELEVATION_SCALE), color);
        }

        return ColorUtils.setAlphaComponent(color, colorAlpha);
    }

    public final boolean enabled;
    public final int surfaceColor;
    public final int overlayColor;
    public final int tintColor;
    public final float density;

    public ColorStyle(Context context) {
        // Argument order matters: elevationOverlayColor becomes surfaceColor, the accent color
        // becomes overlayColor, and colorSurface becomes tintColor.
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ColorStyle(
            boolean enabled,
            int surfaceColor,
            int overlayColor,
            int tintColor,
            float density
    ) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayColor = overlayColor;
        this.tintColor = tintColor;
        this.density = density;
    }

    public int blendColor(float elevation, int color) {
        // The check compares opaque RGB with tintColor, so a translucent input still matches. A
        // tintColor with alpha below 0xFF never matches anything.
        if(!enabled || ColorUtils.setAlphaComponent(color, 0xFF) != tintColor) {
            return color;
        }
        return blendColor(elevation, color, density, surfaceColor, overlayColor);
    }
}
