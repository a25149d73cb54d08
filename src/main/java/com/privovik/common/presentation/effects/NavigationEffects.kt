package com.privovik.common.presentation.effects

import navigation.BackTo as BackStep
import navigation.Back as FinishStep
import navigation.Forward as PushStep
import navigation.Replace as ReplaceStep
import navigation.Router
import navigation.Screen
import com.privovik.mvu.v2.Effekt

/**
 * Each effect calls routerProvider on the Deps it runs with, so the router is looked up when the
 * effect runs, not when it is built.
 */
class NavigationEffects {

    /** Navigate to Screen with available router provider. */
    class NavigateTo<Deps, Msg>(
        screen: Screen,
        clearContainer: Boolean = true,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({ it.routerProvider().navigateTo(screen, clearContainer) })

    /** Create new command chain with provided screens. Command BackStack will be cleared and new Screen chain will be passed. */
    class NewRootChain<Deps, Msg>(
        vararg screens: Screen,
        showOnlyTopScreenView: Boolean = true,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({
        // The BackStep(null) runs first, so the first screen replaces the root rather than the
        // current top. For screens A, B, C this runs BackStep(null), ReplaceStep(A), PushStep(B),
        // PushStep(C). With no screens only the BackStep runs.
        it.routerProvider().execute(
            BackStep(null),
            *screens.mapIndexed { i, screen ->
                if (i == 0) ReplaceStep(screen)
                else PushStep(screen, showOnlyTopScreenView)
            }.toTypedArray()
        )
    })

    /** Create new command chain with provided screens. Command BackStack will be preserved and new Screen chain will be passed. */
    class NewChain<Deps, Msg>(
        vararg screens: Screen,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({
        // Every screen is pushed with showOnlyTopScreenView fixed to true, with no flag to change
        // it as NewRootChain has. With no screens the router gets an empty step list.
        it.routerProvider().execute(
            *screens.map { screen -> PushStep(screen, true) }.toTypedArray()
        )
    })

    /** Go back to the root and finish the chain. */
    class FinishChain<Deps, Msg>(
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({
        // BackStep(null) comes before FinishStep, so the finish runs from the root rather than
        // from whichever screen was on top.
        it.routerProvider().execute(BackStep(null), FinishStep())
    })

    /**
     * Replace the current screen with the given screen.
     */
    class Replace<Deps, Msg>(
        screen: Screen,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({
        it.routerProvider().execute(ReplaceStep(screen))
    })

    /** Navigate to the root screen of the container. */
    class BackToRoot<Deps, Msg>(
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({ it.routerProvider().execute(BackStep(null)) })

    /**
     * Navigate back to the given screen.
     */
    class BackTo<Deps, Msg>(
        screen: Screen,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({ it.routerProvider().execute(BackStep(screen)) })

    /** Set the given screen as the new root. */
    class NewRoot<Deps, Msg>(
        screen: Screen,
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({ it.routerProvider().newRoot(screen) })

    /** Exit via the router. */
    class Exit<Deps, Msg>(
        routerProvider: Deps.() -> Router
    ) : Effekt<Deps, Msg> by Effekt({ it.routerProvider().exit() })
}
