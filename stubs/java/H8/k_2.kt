// Stand-in for a value a Stripe provider hands out (minified; Stripe's SDK is not linked in this build).
package H8

interface k_2
