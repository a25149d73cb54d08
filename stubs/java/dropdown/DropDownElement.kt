// Stand-in for Stripe's drop-down field element and the flow of its selection (Stripe's SDK is not linked in this build).
package dropdown

import kotlinx.coroutines.flow.Flow

class DropDownElement(val selection: Selection?) {
    class Selection(val producer: Flow<DropDownItem?>)
}
