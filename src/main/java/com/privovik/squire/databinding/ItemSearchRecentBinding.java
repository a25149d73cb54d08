package com.privovik.squire.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * The root text view and titleText may be the same view when passed as such.
 */
public final class ItemSearchRecentBinding implements ViewBinding {
  public final MaterialTextView rootView;

  public final MaterialTextView titleText;

  public ItemSearchRecentBinding(MaterialTextView rootView, MaterialTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
