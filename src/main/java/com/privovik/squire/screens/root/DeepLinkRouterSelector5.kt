/*
 * Invocation returns the router back stack of the passed dependencies, through delegation.
 */
package com.privovik.squire.screens.root

private object DeepLinkRouterSelector5 : (RootFlow.Deps) -> BackStack<Screen> by RootFlow.Deps::router
