// Stand-in for Stripe's device data reader (minified; Stripe's SDK is not linked in this build).
package Dc

class c_2(val source: xc.r_2, val flags: Int)
