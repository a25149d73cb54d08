/*
 * View binding for a ShippingMethodView layout that gives direct access to its label, description
 * and price text views and its icon.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.ShippingMethodView;

/**
 * A {@link ViewBinding} that will be returned for the {@code <com.stripe.android.view.ShippingMethodView>}
 * layout.
 */
public final class ShippingMethodBinding implements ViewBinding {
  public final ShippingMethodView root;

  public final TextView label;

  public final TextView description;

  public final TextView price;

  public final AppCompatImageView icon;

  /**
   * Arguments are stored one for one, with no checks.
   */
  public ShippingMethodBinding(
    ShippingMethodView root,
    TextView label,
    TextView description,
    TextView price,
    AppCompatImageView icon
  ) {
    this.root = root;
    this.label = label;
    this.description = description;
    this.price = price;
    this.icon = icon;
  }

  /**
   * getRoot returns the ShippingMethodView root as a View.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
