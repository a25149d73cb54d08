// Stand-in for a mutable state a flow writes into (library code under an invented name).
package app.runtime

interface OwnedFlowMutableState<T> {
    var value: T
}
