/*
 * Holds an optional endpoint URL, an event mapper and a flag for network info.
 */
package tracing

import g8.a_2
import g8.b_2

data class TraceConfiguration(
    val customEndpointUrl: String?,
    val eventMapper: b_2,
    val networkInfoEnabled: Boolean
) {

    public class Builder {

        val helper: a_2 = a_2()

    }

}
