package navigation

/**
 * Pairs a router with the holder its navigator attaches to.
 */
class Cicerone private constructor(val router: Router) {

    fun getNavigatorHolder(): NavigatorHolder = router.commandBuffer

    companion object {
        fun create(): Cicerone = Cicerone(Router())
    }
}
