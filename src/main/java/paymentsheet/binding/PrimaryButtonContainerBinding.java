/*
 * View binding for a layout rooted at a FrameLayout that holds a PrimaryButton; getRoot returns
 * that FrameLayout.
 */
package paymentsheet.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PrimaryButtonContainerBinding implements ViewBinding {
  public final FrameLayout root;

  public PrimaryButtonContainerBinding(
    FrameLayout root,
    PrimaryButton button
  ) {
    this.root = root;
  }

  /**
   * Returns the stored root unchanged on every call.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
