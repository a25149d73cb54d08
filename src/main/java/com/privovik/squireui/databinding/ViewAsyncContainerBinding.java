/*
 * Implements view binding, and its getRoot returns null rather than a layout root.
 */
package com.privovik.squireui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewAsyncContainerBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
