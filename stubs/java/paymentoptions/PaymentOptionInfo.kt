// Stand-in for Stripe's payment option (Stripe's SDK is not linked in this build).
package paymentoptions

class PaymentOptionInfo
