// Stand-in for Stripe's network client (minified; Stripe's SDK is not linked in this build).
package xc

import app.logging.backend.e_2
import kotlin.coroutines.CoroutineContext

class l(val workContext: CoroutineContext, val logger: e_2)
