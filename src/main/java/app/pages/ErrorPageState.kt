/*
 * Full-page error page that is always visible, dismissible and cancelable; its title follows the
 * two flags, its button flow is taken straight from the interactor, and ErrorSheet draws the body
 * with 20dp of horizontal padding added to the caller's modifier.
 */
package app.pages

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.interop.ResourceText
import app.paymentsheet.ui2.ColorScheme
import flows.stateFlowOf
import O0.m_2
import mh.C0_2
import mh.k0_2
import theme.colorOf
import ui.paymentsheet.ErrorInteractor
import ui.paymentsheet.ErrorSheet

internal class ErrorPageState(private val interactor: ErrorInteractor) : PageState {
  override val state: k0_2<PageVisibility> = stateFlowOf(PageVisibility(true))

  override val isCancelable: Boolean get() = true

  override val displayType: DisplayType = DisplayType.FullPage

  override val isDismissible: Boolean get() = true

  override val maxHeight: Float = 0f
  override val minHeight: Float = PageDimens.ExpandedHeight
  override val padding: Float = PageDimens.CollapsedHeight

  /**
   * Passes false where the other pages pass true or an enabled check, and builds a new flow on
   * each read.
   */
  override val icon: C0_2<Color> get() = stateFlowOf(colorOf(false, interactor.icon, ColorScheme))

  /**
   * hideTitle wins over useAlternate: (true, true) yields null, (false, true) the alternate error
   * title, and (false, false) the standard one.
   */
  override fun getTitle(useAlternate: Boolean, hideTitle: Boolean): C0_2<String?> =
    stateFlowOf(
      if (hideTitle) null
      else if (useAlternate) ResourceText.text(R.string.stripe_paymentsheet_error_alternate_title)
      else ResourceText.text(R.string.stripe_paymentsheet_error_title)
    )

  override fun getButton(showBackIcon: Boolean): C0_2<Boolean> = interactor.button

  @Composable override fun Content(modifier: m_2) =
    ErrorSheet(interactor = interactor, modifier = modifier.padding(horizontal = 20.dp))
}
