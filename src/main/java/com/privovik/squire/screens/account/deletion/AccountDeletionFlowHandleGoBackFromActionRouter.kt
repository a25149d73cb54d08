/*
 * Selects the flow's own router from Deps for returning to the type selection root.
 */
package com.privovik.squire.screens.account.deletion

import navigation.Router

class AccountDeletionFlowHandleGoBackFromActionRouter : Function1<AccountDeletionFlow.Deps, Router> {
  override operator fun invoke(deps: AccountDeletionFlow.Deps): Router {
    return deps.router
  }
}
