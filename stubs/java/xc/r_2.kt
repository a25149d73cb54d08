// Stand-in for Stripe's source of device data (minified; Stripe's SDK is not linked in this build).
package xc

class r_2(val context: android.content.Context)
