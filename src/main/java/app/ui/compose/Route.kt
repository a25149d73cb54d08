package app.ui.compose

/**
 * Destination of the address element's navigation graph, identified by its [route].
 */
sealed class Route(@JvmField val route: String) {

    /** Autocomplete screen for the given country. */
    class Autocomplete(country: String) : Route("Autocomplete?country=" + country) {
        /**
         * Country "US", for example, gives the route "Autocomplete?country=US". The value is
         * appended exactly as given.
         */
        companion object
    }
}
