package ui.binding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

/**
 * A {@link ViewBinding} that will be returned for the {@code <androidx.fragment.app.FragmentContainerView>}
 * layout.
 */
public final class FragmentContainerBinding implements ViewBinding {
  /**
   * getRoot returns this same field, so the field and getRoot always give the same view.
   */
  public final FragmentContainerView root;

  /**
   * Stores the given view unchanged.
   */
  public FragmentContainerBinding(FragmentContainerView root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
