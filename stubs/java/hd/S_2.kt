// Stand-in for Stripe's API repository (minified; Stripe's SDK is not linked in this build).
package hd

interface S_2
