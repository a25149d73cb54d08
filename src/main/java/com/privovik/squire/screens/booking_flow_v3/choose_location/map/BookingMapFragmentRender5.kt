/*
 * Decides whether the title fades in and passes that to animateTitleAlpha. The result is true only
 * when the focused shop, or else the first shop, has a non-blank formatted address and the map is
 * neither Expanding nor Expanded.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map


internal class BookingMapFragmentRender5(
  private val fragment: BookingMapFragment,
  private val state: BookingMap.State,
) : () -> Unit {
  override fun invoke() {
    // With no focused shop and an empty shop list this is null, so the address check fails and the
    // result is false.
    val focusedShop = state.focusedShop ?: state.shops.firstOrNull()
    @Suppress("MoveVariableDeclarationIntoWhen")
    val shouldAnimateTitleIn = !focusedShop?.address?.formattedAddress.isNullOrBlank() && when (state.appearanceState) {
      is BookingMap.State.AppearanceState.Minimized,
      is BookingMap.State.AppearanceState.ExpandingRequested -> true
      is BookingMap.State.AppearanceState.Expanding,
      is BookingMap.State.AppearanceState.Expanded -> false
      is BookingMap.State.AppearanceState.Minimizing,
      is BookingMap.State.AppearanceState.SlidingDown,
      is BookingMap.State.AppearanceState.PreloadingSnapshotsRequested,
      is BookingMap.State.AppearanceState.PreloadingSnapshots -> true
    }
    BookingMapFragment.animateTitleAlpha(fragment, shouldAnimateTitleIn)
  }
}
