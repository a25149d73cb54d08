// Stand-in for Stripe's drop-down field that follows another one (Stripe's SDK is not linked in this build).
package dropdown

class DropDownItem {
    var sub: DropDownItem? = null
}
