/*
 * Selects the flow's own router from Deps for the root screen that init sets.
 */
package com.privovik.squire.screens.account.deletion

import navigation.Router

class AccountDeletionFlowInitRouter : Function1<AccountDeletionFlow.Deps, Router> {
  override operator fun invoke(deps: AccountDeletionFlow.Deps): Router {
    return deps.router
  }
}
