/*
 * Full-page sheet page that is always visible, dismissible and cancelable, shows no title and
 * renders through the interactor's show extension; close() calls q with null on the interactor's
 * coroutine scope.
 */
package app.pages

import androidx.compose.runtime.Composable
import app.paymentsheet.ui2.ColorScheme
import closable.show
import Da.q
import flows.stateFlowOf
import O0.m_2
import mh.C0_2
import mh.k0_2
import java.io.Closeable
import theme.colorOf
import ui.paymentsheet.ClosableInteractor

class ClosablePageState(
  private val interactor: ClosableInteractor,
  private val closeable: Boolean = false,
) : PageState, Closeable {
  override val state: k0_2<PageVisibility> = stateFlowOf(PageVisibility(true))

  override val isDismissible: Boolean get() = true

  override val maxHeight: Float = 0f
  override val minHeight: Float = PageDimens.ExpandedHeight
  override val padding: Float = PageDimens.CollapsedHeight

  override val isCancelable: Boolean get() = true

  override val displayType: DisplayType = DisplayType.FullPage

  override fun getTitle(useAlternate: Boolean, hideTitle: Boolean): C0_2<String?> = stateFlowOf(null)

  /**
   * A getter, so each read calls checkEnabled again and wraps the current result in a new flow.
   */
  override val icon: C0_2<Color>
    get() = stateFlowOf(colorOf(interactor.checkEnabled(), interactor.icon, ColorScheme))

  /**
   * showBackIcon is ignored; the flag comes from the constructor's closeable, false by default.
   */
  override fun getButton(showBackIcon: Boolean): C0_2<Boolean> = stateFlowOf(closeable)

  @Composable override fun Content(modifier: m_2) = interactor.show(modifier = modifier)

  override fun close() {
    interactor.coroutineScope.q(null)
  }
}
