// Stand-in for Stripe's analytics request executor (minified; Stripe's SDK is not linked in this build).
package app.coroutine2

class b_2(val networkClient: xc.l, val kind: gc.n_2, val name: String, val extra: Any?)
