// Stand-in for Datadog's RUM view tracking strategies, which the registry doesn't serve.
package com.datadog.android.rum.tracking

interface ViewTrackingStrategy

class ActivityViewTrackingStrategy(val trackExtras: Boolean) : ViewTrackingStrategy
