package app.state

import kotlin.jvm.internal.DefaultConstructorMarker

// Stateless holder; the marker parameter is never read.
class DefaultsHolder(marker: DefaultConstructorMarker?)
