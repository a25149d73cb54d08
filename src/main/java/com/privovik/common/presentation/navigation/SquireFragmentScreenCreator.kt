/*
 * One-argument function object that ignores its input, calls function with the stored argument,
 * and casts the result to Fragment.
 */
package com.privovik.common.presentation.navigation

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

public class SquireFragmentScreenCreator(private val function: (Any?) -> Any?, private val argument: Any?) :
  Lambda<Fragment>(1), Function1<Any?, Fragment> {
  override operator fun invoke(it: Any?): Fragment {
    return function.invoke(argument) as Fragment
  }
}
