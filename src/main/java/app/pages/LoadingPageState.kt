/*
 * Full-page loading page that starts hidden, cannot be cancelled or dismissed and shows no button;
 * its title comes from the interactor and CardFields draws the body.
 */
package app.pages

import androidx.compose.runtime.Composable
import app.paymentsheet.ui2.CardFields
import app.paymentsheet.ui2.ColorScheme
import app.paymentsheet.ui2.LoadingInteractor
import flows.stateFlowOf
import O0.m_2
import mh.C0_2
import mh.k0_2
import theme.colorOf

internal class LoadingPageState(private val interactor: LoadingInteractor) : PageState {
  /**
   * Visibility is false here, while the error and closable pages report true.
   */
  override val state: k0_2<PageVisibility> = stateFlowOf(PageVisibility(false))

  /**
   * Both height bounds are zero; only padding takes a page dimension.
   */
  override val maxHeight: Float = 0f
  override val minHeight: Float = 0f
  override val padding: Float = PageDimens.CollapsedHeight

  override val displayType: DisplayType = DisplayType.FullPage

  override val isCancelable: Boolean get() = false

  override val isDismissible: Boolean get() = false

  override fun getTitle(useAlternate: Boolean, hideTitle: Boolean): C0_2<String?> =
    stateFlowOf(interactor.title)

  override val icon: C0_2<Color> get() = stateFlowOf(colorOf(true, interactor.icon, ColorScheme))


  override fun getButton(showBackIcon: Boolean): C0_2<Boolean> = stateFlowOf(false)


  @Composable override fun Content(modifier: m_2) =
    CardFields(modifier = modifier, interactor = interactor)
}
