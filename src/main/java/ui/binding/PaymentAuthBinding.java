/*
 * View binding for a payment authentication screen rooted at a CoordinatorLayout. It holds the
 * screen's progress indicator, toolbar, PaymentAuthWebView and a FrameLayout container.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.stripe.android.view.PaymentAuthWebView;

public final class PaymentAuthBinding implements ViewBinding {
  public final CoordinatorLayout root;

  public final CircularProgressIndicator progressIndicator;

  public final Toolbar toolbar;

  public final PaymentAuthWebView webView;

  public final FrameLayout container;

  /**
   * Each view is stored as passed, so the fields hold whatever the caller supplied, including any
   * null.
   */
  public PaymentAuthBinding(
    CoordinatorLayout root,
    CircularProgressIndicator progressIndicator,
    Toolbar toolbar,
    PaymentAuthWebView webView,
    FrameLayout container
  ) {
    this.root = root;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.webView = webView;
    this.container = container;
  }

  /**
   * getRoot exposes the CoordinatorLayout root as a plain View.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
