/*
 * Inflates the error row layout and checks that its required child views exist before creating the
 * generated binding. The lookups run in order and stop at the first missing view, and the failure
 * message names that view.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squireui.R
import com.privovik.squireui.databinding.ComponentItemErrorBinding
import com.google.android.material.button.MaterialButton

internal class ErrorItemDelegateBinder: Function2<LayoutInflater, ViewGroup, ComponentItemErrorBinding> {
  override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemErrorBinding {
    val view: View = inflater.inflate(R.layout.component_item_error, root, false)
    // id always holds the last ID looked up, so after a failed check it names the missing view.
    var id: Int
    val button: MaterialButton?
    val message: TextView?
    val title: TextView?
    id = R.id.imageView
    // The image view is checked for presence but not kept; only the binding's own bind call keeps
    // views.
    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
      id = R.id.text_error_item_message
      message = ViewBindings.findChildViewById<TextView>(view, id)
      if (message != null) {
        id = R.id.button_error_item_action
        button = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (button != null) {
          id = R.id.text_error_item_title
          title = ViewBindings.findChildViewById<TextView>(view, id)
          if (title != null) {
            return ComponentItemErrorBinding.bind(view)
          }
        }
      }
    }
    // For example, if the message view is absent, id is still text_error_item_message, and the
    // exception reports that resource name.
    val resourceName: String = view.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
