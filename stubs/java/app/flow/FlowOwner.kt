// Stand-in for the holder of a flow that a collector reads (library code under an invented name).
package app.flow

import kotlinx.coroutines.flow.Flow

interface FlowOwner {
    val flow: Flow<String>
}
