/*
 * Click listener that runs the delegate's cancel action for buttonAction 0 and its confirm action
 * for any other value, then hides the confirmation dialog's sheet when both dialog and behavior
 * are non-null.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View

internal class ConfirmationClickListener(
	val delegate: FragmentConfirmationDialogDelegate,
	val buttonAction: Int
) :
	View.OnClickListener {
	override fun onClick(v: View?) {
		when (buttonAction) {
			0 -> {
				delegate.cancelAction()
				delegate.confirmationDialog?.behavior?.hideSheet()
			}
			1 -> {
				delegate.confirmAction()
				delegate.confirmationDialog?.behavior?.hideSheet()
			}
			else -> {
				delegate.confirmAction()
				delegate.confirmationDialog?.behavior?.hideSheet()
			}
		}
	}
}
