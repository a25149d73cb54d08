package com.privovik.common.presentation.fragments.delegates

import android.view.View

class ConfirmationClickListener(
	val delegate: FragmentConfirmationDialogDelegate,
	val buttonAction: Int
) :
	View.OnClickListener {
	override fun onClick(v: View?) {
		when (buttonAction) {
			// Value 0 cancels; 1 and any other value confirm. The dialog is then always closed.
			0 -> {
				delegate.cancelAction()
				delegate.confirmationDialog?.i()?.b0()
			}
			1 -> {
				delegate.confirmAction()
				delegate.confirmationDialog?.i()?.b0()
			}
			else -> {
				delegate.confirmAction()
				delegate.confirmationDialog?.i()?.b0()
			}
		}
	}
}
