/*
 * Toothpick factory that builds OtpFlow.Deps by resolving the flow args, router and parent
 * listener from the given scope, in constructor order. All annotation flags report false, and the
 * target scope is the scope passed in.
 */
package com.privovik.squire.screens.otp

import navigation.Router
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import toothpick.Factory
import toothpick.Scope

public class `OtpFlow$Deps__Factory` : Factory<OtpFlow.Deps> {
  public override fun createInstance(scope: Scope): OtpFlow.Deps {
    val targetScope = getTargetScope(scope)
    return OtpFlow.Deps(targetScope.getInstance(OtpFlowArgs::class.java), targetScope.getInstance(Router::class.java), targetScope.getInstance(OtpFlow.ParentListener::class.java))
  }

  public override fun getTargetScope(scope: Scope): Scope = scope

  public override fun hasReleasableAnnotation(): Boolean = false

  public override fun hasSingletonAnnotation(): Boolean = false

  public override fun hasProvidesSingletonAnnotation(): Boolean = false

  public override fun hasProvidesReleasableAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false
}
