// Stand-in for the kinds of Stripe's analytics requests (minified; Stripe's SDK is not linked in this build).
package gc

enum class n_2 { e }
