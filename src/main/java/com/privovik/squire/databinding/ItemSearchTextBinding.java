package com.privovik.squire.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Frame container holding one text view.
 */
public final class ItemSearchTextBinding implements ViewBinding {
  public final FrameLayout container;

  public final MaterialTextView textView;

  public ItemSearchTextBinding(FrameLayout container, MaterialTextView textView) {
    this.container = container;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return container;
  }
}
