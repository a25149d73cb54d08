// Stand-in for a flow over a producer (minified; Stripe's SDK is not linked in this build).
package mh

import kotlinx.coroutines.flow.Flow

class X_2<T>(producer: Flow<T>) : Flow<T> by producer
