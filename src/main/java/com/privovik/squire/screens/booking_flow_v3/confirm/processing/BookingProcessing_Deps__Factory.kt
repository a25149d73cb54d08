/*
 * Builds BookingProcessing.Deps for the Toothpick scope it is asked from. It fetches each of the
 * five dependencies by class and passes them to the constructor in order. Every annotation flag
 * returns false, so the factory marks Deps as neither scoped, singleton nor releasable.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import navigation.Router
import com.privovik.alerts.AlertShower
import com.privovik.squire.data.network.error.ErrorDelegate
import toothpick.Factory
import toothpick.Scope

public class `BookingProcessing$Deps__Factory` : Factory<BookingProcessing.Deps> {
  public override fun createInstance(scope: Scope): BookingProcessing.Deps {
    val targetScope = getTargetScope(scope)
    val router = targetScope.getInstance(Router::class.java)
    val inputs = targetScope.getInstance(BookingProcessing.Inputs::class.java)
    val parentListener = targetScope.getInstance(BookingProcessing.ParentListener::class.java)
    val errorDelegate = targetScope.getInstance(ErrorDelegate::class.java)
    // AlertShower.Inputs is a different type from the BookingProcessing.Inputs fetched above, and
    // it goes last in the constructor.
    val inputs1 = targetScope.getInstance(AlertShower.Inputs::class.java)
    return BookingProcessing.Deps(router, inputs, parentListener, errorDelegate, inputs1)
  }

  public override fun getTargetScope(scope: Scope): Scope = scope

  public override fun hasReleasableAnnotation(): Boolean = false

  public override fun hasSingletonAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  public override fun hasProvidesSingletonAnnotation(): Boolean = false

  public override fun hasProvidesReleasableAnnotation(): Boolean = false
}
