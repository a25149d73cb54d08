/*
 * View binding for the primary button layout. It holds the PrimaryButton root along with its icon,
 * progress indicator, Compose view and arrow icon, so callers can reach each child without
 * lookups.
 */
package paymentsheet.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PrimaryButtonLayoutBinding implements ViewBinding {
  public final PrimaryButton root;

  public final ImageView icon;

  public final CircularProgressIndicator progressIndicator;

  public final ComposeView composeView;

  public final ImageView arrowIcon;

  /**
   * Each argument is stored as given; the binding neither inflates nor checks the views.
   */
  public PrimaryButtonLayoutBinding(
    PrimaryButton root,
    ImageView icon,
    CircularProgressIndicator progressIndicator,
    ComposeView composeView,
    ImageView arrowIcon
  ) {
    this.root = root;
    this.icon = icon;
    this.progressIndicator = progressIndicator;
    this.composeView = composeView;
    this.arrowIcon = arrowIcon;
  }

  /**
   * getRoot widens the PrimaryButton root to View, as the ViewBinding interface requires.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
