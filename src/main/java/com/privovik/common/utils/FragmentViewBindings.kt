package com.privovik.common.utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** A fragment's view binding, made on first read and dropped when the fragment's view is destroyed. */
class FragmentViewBindingProperty<in F : Fragment, T : ViewBinding>(
    viewBinder: (F) -> T
) : ViewBindingProperty<F, T>(viewBinder) {

    override fun getLifecycleOwner(thisRef: F): LifecycleOwner = thisRef.viewLifecycleOwner
}

/** The binding that [viewBinder] makes from the fragment. */
fun <F : Fragment, T : ViewBinding> F.viewBinding(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** The binding that [viewBinder] makes from the fragment. */
fun <F : Fragment, T : ViewBinding> F.viewBindingProperty(viewBinder: (F) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty(viewBinder)

/** The binding that [vbFactory] makes from the fragment's view, as `FooBinding::bind` does. */
fun <F : Fragment, T : ViewBinding> F.viewBindingFragment(vbFactory: (View) -> T): ViewBindingProperty<F, T> =
    FragmentViewBindingProperty { fragment -> vbFactory(fragment.requireView()) }

/** The binding of class [T] bound to the fragment's view through its static `bind(View)`. */
inline fun <F : Fragment, reified T : ViewBinding> F.viewBindingFragment(): ViewBindingProperty<F, T> {
    val bind = T::class.java.getMethod("bind", View::class.java)
    return viewBindingFragment { view -> bind.invoke(null, view) as T }
}
