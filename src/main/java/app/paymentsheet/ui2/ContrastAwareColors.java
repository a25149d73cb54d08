/*
 * Picks a content color and a contrast style from the theme held in a composition local. Each
 * method opens a replaceable group, reads the theme's color and light flag, makes its choice, and
 * closes the group before returning.
 */
package app.paymentsheet.ui2;

import app.graphics.Color;
import app.graphics.ColorKt;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import app.lambdas.ComposerImpl;
import app.lambdas.CompositionLocalKey;
import app.material.ThemeColors;
import app.material.ThemeLocals;
import app.theme.ColorProvider;
import app.theme.ContentColorStyle;
import app.theme.ContrastStyle;

public final class ContrastAwareColors implements ColorProvider {
    public static final ContrastAwareColors INSTANCE = new ContrastAwareColors();

    @Override
    public long color(ComposerImpl composerImpl) {
        int magic = -1348160996;
        // Paired with the endReplaceableGroup call below, which both branches reach; any new early
        // return would have to close the group first.
        composerImpl.startReplaceableGroup(magic);

        ComposeTheme composeTheme = ComposeDefaults.INSTANCE;
        CompositionLocalKey themeLocalKey = ThemeLocals.INSTANCE;
        Object themeObj = composerImpl.consume(themeLocalKey);
        ThemeColors theme = (ThemeColors) themeObj;

        long baseColor = theme.getColor();
        boolean isLight = ((ThemeColors) composerImpl.consume(themeLocalKey)).isLight();

        float luminance = ColorKt.luminance(baseColor);
        boolean useFallback = false;

        // Only a dark theme with a dim base color falls back. In a dark theme, luminance 0.2
        // yields Color.Fallback; a light theme keeps the base color at any luminance.
        if (!isLight) {
            if (luminance < 0.5) {
                useFallback = true;
            }
        }

        long result;
        if (useFallback) {
            Color.Companion.getClass();
            result = Color.Fallback;
        } else {
            result = baseColor;
        }

        composerImpl.endReplaceableGroup(false);
        return result;
    }

    @Override
    public ContentColorStyle style(ComposerImpl composerImpl) {
        int magic = 212270177;
        composerImpl.startReplaceableGroup(magic);

        ComposeTheme composeTheme = ComposeDefaults.INSTANCE;
        CompositionLocalKey themeLocalKey = ThemeLocals.INSTANCE;
        Object themeObj = composerImpl.consume(themeLocalKey);
        ThemeColors theme = (ThemeColors) themeObj;

        long baseColor = theme.getColor();
        float alpha = 0.25f;
        // A copy of the base color made with alpha 0.25; only this faded copy is measured for
        // luminance below.
        long adjusted = Color.copy(baseColor, alpha);

        boolean isLight = ((ThemeColors) composerImpl.consume(themeLocalKey)).isLight();
        ContentColorStyle chosenStyle;

        // Dark themes always get TERTIARY. In a light theme, the faded color must exceed 0.5
        // luminance to get PRIMARY, so exactly 0.5 gives SECONDARY.
        if (!isLight) {
            chosenStyle = ContrastStyle.TERTIARY;
        } else {
            float threshold = 0.5F;
            float luminance = ColorKt.luminance(adjusted);
            boolean aboveThreshold = false;
            if (luminance > threshold) {
                aboveThreshold = true;
            }

            if (aboveThreshold) {
                chosenStyle = ContrastStyle.PRIMARY;
            } else {
                chosenStyle = ContrastStyle.SECONDARY;
            }
        }

        composerImpl.endReplaceableGroup(false);
        return chosenStyle;
    }
}
