// Stand-in for Stripe's Logger (minified; Stripe's SDK is not linked in this build).
package app.logging.backend

interface e_2
