/*
 * Implements ViewBinding with no fields or factory methods; its getRoot returns null.
 */
package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityTestThemeBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
