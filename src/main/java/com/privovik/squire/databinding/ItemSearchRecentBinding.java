/*
 * Binds a recent search row: inflate builds item_search_recent, adds it to the parent if attach is
 * true, and puts the MaterialTextView root into both rootView and titleText; a root of another
 * type makes the cast throw ClassCastException.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privovik.squire.R;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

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

  /**
   * The layout is a single text view, which stands for both fields.
   */
  public static ItemSearchRecentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    MaterialTextView root = (MaterialTextView) inflater.inflate(R.layout.item_search_recent, parent, false);
    // parent must be non-null on this path, because addView is called on it.
    if (attach) parent.addView(root);
    return new ItemSearchRecentBinding(root, root);
  }
}
