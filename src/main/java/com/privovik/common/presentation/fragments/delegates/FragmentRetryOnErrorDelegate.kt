/*
 * Shows an error panel with an icon, a message and an optional button, centred in the container
 * that rootProvider returns. createView inflates the layout and checks that the button, icon and
 * message views exist, in that order. The first one missing throws a NullPointerException that
 * names its resource. It then binds the layout, chooses centred layout params for the container
 * type, starts the panel invisible and fills its content. The binding lives until destroyView
 * clears it. setVisible toggles the panel only while a binding exists. A button click goes through
 * DelegateClickListener to Button.Action's callback.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.LayoutRetryOnErrorBinding
import com.privovik.common.utils.context
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.buttons.OutlineButton
import com.google.android.material.textview.MaterialTextView

class FragmentRetryOnErrorDelegate(
    fragment: Fragment,
    rootProvider: () -> Any?,
    val icon: Image,
    var message: Text,
    val button: Button,
) : FragmentUiDelegate<FragmentRetryOnErrorDelegate>(fragment, rootProvider) {
    /**
     * Non-null only between a successful createView and the next destroyView.
     */
    var binding: LayoutRetryOnErrorBinding? = null

    /**
     * Action shows the button with its own title, icon and callback; None hides the button
     * entirely.
     */
    sealed class Button {
        class Action(val title: Text, val icon: Image, val action: () -> Any?) : Button()
        object None : Button()
    }

    override fun createView(container: ViewGroup): View {
        val rootView = LayoutInflater.from(container.context).inflate(R.layout.layout_retry_on_error, null, false)
        val layout = rootView as LinearLayout
        // The lookups are nested, so the first missing view in the order button, icon, message
        // decides which exception below is thrown.
        val retryButton = rootView.findViewById<View>(R.id.button) as OutlineButton?
        if (retryButton != null) {
            val iconView = rootView.findViewById<View>(R.id.icon) as ImageView?
            if (iconView != null) {
                val messageView = rootView.findViewById<View>(R.id.message) as MaterialTextView?
                if (messageView != null) {
                    val binding: LayoutRetryOnErrorBinding = LayoutRetryOnErrorBinding.bind(layout)
                    val layoutParams: ViewGroup.MarginLayoutParams
                    if (container is CoordinatorLayout) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the panel wraps its
                        // content and is centred.
                        layoutParams = CoordinatorLayout.LayoutParams(-2, -2)
                        (layoutParams as CoordinatorLayout.LayoutParams).gravity = 17
                    } else if (container is FragmentContainerView) {
                        layout.setTag(R.id.tag_retry_on_error_delegate_fragment, this.fragment)
                        layoutParams = FrameLayout.LayoutParams(-2, -2, 17)
                    } else if (container is FrameLayout) {
                        layoutParams = FrameLayout.LayoutParams(-2, -2, 17)
                    } else {
                        // Only CoordinatorLayout, FragmentContainerView, FrameLayout and
                        // ConstraintLayout are accepted; anything else throws.
                        if (container !is ConstraintLayout) {
                            throw IllegalArgumentException("Can't attach $binding to $container")
                        }
                        layoutParams = ConstraintLayout.LayoutParams(-2, -2)
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            // Constraining all four edges to the parent (id 0) centres the wrapped
                            // panel.
                            this.topToTop = 0
                            this.bottomToBottom = 0
                            this.startToStart = 0
                            this.endToEnd = 0
                        }
                    }
                    layout.setLayoutParams(layoutParams)
                    // 4 is INVISIBLE, so the panel keeps its layout space but stays hidden until
                    // setVisible(true).
                    layout.setVisibility(4)
                    iconView.setImageDrawable(this.icon.toDrawable(binding.context))
                    // message is read only here, so assigning a new message later affects only the
                    // next view created, not the one already shown.
                    messageView.setText(message.toCharSequence(binding.context))
                    when (val button = this.button) {
                        is Button.None -> {
                            // 8 is GONE, so the hidden button takes no space.
                            retryButton.setVisibility(8)
                        }
                        is Button.Action -> {
                            retryButton.setVisibility(0)
                            // Type 2 reaches DelegateClickListener's else branch, which casts
                            // button to Action; that cast holds because this branch runs only for
                            // Action.
                            retryButton.setOnClickListener(DelegateClickListener(this, 2))
                            retryButton.setText(button.title.getString(binding.context))
                            retryButton.setIconDrawable(button.icon.toDrawable(binding.context))
                        }
                        else -> {}
                    }
                    // Stored only after every step succeeded, so a failed createView leaves
                    // binding null.
                    this.binding = binding
                    return layout
                }

                val missingId: Int = R.id.message

                // getResourceName gives the full resource name of the missing id in the message.
                throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(missingId)))
            }

            val missingId: Int = R.id.icon

            throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(missingId)))
        }

        val missingId: Int = R.id.button

        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(missingId)))
    }

    override fun destroyView() {
        this.binding = null
    }

    /**
     * When no view exists, before createView or after destroyView, the call does nothing.
     */
    fun setVisible(visible: Boolean) {
        this.binding?.root?.run {
            setVisibility(if (visible) View.VISIBLE else View.INVISIBLE)
        }
    }
}
