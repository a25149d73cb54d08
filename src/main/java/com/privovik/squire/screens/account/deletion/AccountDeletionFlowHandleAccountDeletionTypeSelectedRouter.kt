/*
 * Selects the flow's own router from Deps for navigating to the action screen.
 */
package com.privovik.squire.screens.account.deletion

import navigation.Router

class AccountDeletionFlowHandleAccountDeletionTypeSelectedRouter : Function1<AccountDeletionFlow.Deps, Router> {
  override operator fun invoke(deps: AccountDeletionFlow.Deps): Router {
    return deps.router
  }
}
