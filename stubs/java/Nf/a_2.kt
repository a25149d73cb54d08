// Stand-in for Stripe's payment configuration (minified; Stripe's SDK is not linked in this build).
package Nf

interface a_2
