/*
 * Runnable that clears the dialog behavior's postponed-enter-transition flag when it runs.
 */
package com.privovik.common.presentation.fragments.delegates

internal class ExpandRunnable(val dialog: FragmentConfirmationDialogDelegate.ConfirmationBottomSheetDialog) : Runnable {
	override fun run() {
		dialog.behavior.isPostponeEnterTransition = false
	}
}
