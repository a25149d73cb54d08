/*
 * View binding for a MaskedCardView layout that keeps references to the brand image, the card icon
 * and the last-four text view alongside the root.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.MaskedCardView;

/**
 * A {@link ViewBinding} that will be returned for the {@code <com.stripe.android.view.MaskedCardView>}
 * layout.
 */
public final class CardBinding implements ViewBinding {
  public final MaskedCardView root;

  public final AppCompatImageView brandImage;

  public final AppCompatImageView cardIcon;

  public final AppCompatTextView lastFourText;

  /**
   * Fields are set directly from the arguments, with no lookup or validation.
   */
  public CardBinding(
    MaskedCardView root,
    AppCompatImageView brandImage,
    AppCompatImageView cardIcon,
    AppCompatTextView lastFourText
  ) {
    this.root = root;
    this.brandImage = brandImage;
    this.cardIcon = cardIcon;
    this.lastFourText = lastFourText;
  }

  /**
   * getRoot returns the MaskedCardView root typed as View.
   */
  @Override
  public final View getRoot() {
    return root;
  }
}
