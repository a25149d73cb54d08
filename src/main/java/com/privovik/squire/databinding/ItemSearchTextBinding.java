/*
 * Binds a search text row: inflate builds item_search_text, attaches it to the parent on request,
 * and pairs the FrameLayout root, which getRoot returns, with its MaterialTextView child.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovik.squire.R;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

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

  /**
   * Inflates item_search_text; the text view is looked up by its id.
   */
  public static ItemSearchTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.item_search_text, parent, false);
    if (attach) parent.addView(root);
    // findViewById returns null when no view carries text_view, and that result goes into textView
    // as it is.
    return new ItemSearchTextBinding(root, root.findViewById(R.id.text_view));
  }
}
