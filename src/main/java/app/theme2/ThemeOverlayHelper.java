package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Wraps a Context with the theme overlay given in the attributes, unless the Context already carries that overlay.
 */
public abstract class ThemeOverlayHelper {

    /**
     * Both arrays are read by index, so their order matters: index 0 of this array is the overlay,
     * and themeAttrs holds android:theme at 0 and the other attribute at 1.
     */
    public static final int[] themeOverlayAttr = new int[] { R.attr.materialThemeOverlay };
    public static final int[] themeAttrs       = new int[] { android.R.attr.theme, R.attr.theme };

    public static Context getThemedContext(Context context, AttributeSet attributeSet, int appDefStyleAttr, int appDefStyleRes) {

        TypedArray themeData = context.obtainStyledAttributes(attributeSet, themeOverlayAttr, appDefStyleAttr, appDefStyleRes);
        // A value of 0 means no overlay is set, and the context is then returned unchanged.
        int resId = themeData.getResourceId(0, 0);
        themeData.recycle();

        // Skipping a wrapper whose theme already equals resId keeps the same overlay from being wrapped
        // twice.
        boolean isSameTheme = (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resId);

        if (resId != 0 && !isSameTheme) {

            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, resId);

            // These are read from the original context, not from the wrapper.
            TypedArray wrapperThemeData = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int overrideResId = wrapperThemeData.getResourceId(0, 0);
            int matchingResId = wrapperThemeData.getResourceId(1, 0);
            wrapperThemeData.recycle();

            // android:theme wins over the second attribute, and applying with force true lets it
            // override values set by the overlay.
            if (overrideResId == 0) overrideResId = matchingResId;
            if (overrideResId != 0) {
                wrapper.getTheme().applyStyle(overrideResId, true);
            }

            return wrapper;
        }

        return context;
    }
}
