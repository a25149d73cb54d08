package com.privovik.mvu.v2

/**
 * The result of one step of a feature's update: the next state and the effects to run after it.
 */
data class Upd<out State, out Msg, in Deps>(
    val state: State,
    val effects: Set<Effekt<Deps, Msg>> = emptySet()
) {

    /** A step with a single effect. */
    constructor(state: State, effect: Effekt<Deps, Msg>) : this(state, setOf(effect))

    /** The same step, written `Upd(model = ..., effekt = ...)`. */
    constructor(model: State, effekt: Collection<Effekt<Deps, Msg>>) : this(model, effekt.toSet())

    constructor(model: State, vararg effekt: Effekt<Deps, Msg>) : this(model, effekt.toSet())
}

/** The same state with [extraEffects] run as well. */
fun <State, Msg, Deps> Upd<State, Msg, Deps>.with(extraEffects: Set<Effekt<Deps, Msg>>): Upd<State, Msg, Deps> =
    Upd(state, effects + extraEffects)

/** The same state with [extraEffects] run as well. */
fun <State, Msg, Deps> Upd<State, Msg, Deps>.withEffects(extraEffects: Set<Effekt<Deps, Msg>>): Upd<State, Msg, Deps> =
    with(extraEffects)

/** The update function of a feature: the next step for a message and the current state. */
typealias Update<State, Msg, Deps> = (Msg, State) -> Upd<State, Msg, Deps>

/** The state with the given effects. */
fun <State, Msg, Deps> updOf(state: State, vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(state, effects.toSet())

/** The state with the given effects. */
fun <State, Msg, Deps> upd(state: State, vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(state, effects.toSet())

/** The state with the given effects. */
@JvmName("updOfState")
fun <State, Msg, Deps> State.upd(vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effects.toSet())

/** The state with one effect. */
@JvmName("withEffectOf")
fun <State, Msg, Deps> withEffect(state: State, effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(state, effect)

/** The state with one effect. */
infix fun <State, Msg, Deps> State.withEffect(effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effect)

/** The state with one effect. */
infix fun <State, Msg, Deps> State.withEffects(effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effect)

/** The state with the given effects. */
@JvmName("withEffectsOf")
fun <State, Msg, Deps> State.withEffects(vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effects.toSet())

/** The state with one effect. */
infix fun <State, Msg, Deps> State.updWith(effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effect)

/** The state with one effect. */
infix fun <State, Msg, Deps> State.addEff(effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effect)

/** The state with one effect. */
infix fun <State, Msg, Deps> State.with(effect: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(this, effect)

/** The state with the given effects. */
fun <State, Msg, Deps> then(state: State, vararg effects: Effekt<Deps, Msg>): Upd<State, Msg, Deps> =
    Upd(state, effects.toSet())

/** [upd] with [effects] run as well. */
fun <State, Msg, Deps> plusEffects(
    upd: Upd<State, Msg, Deps>,
    effects: Set<Effekt<Deps, Msg>>
): Upd<State, Msg, Deps> = upd.with(effects)

/** This step with [extraEffects] run as well. */
fun <State, Msg, Deps> Upd<State, Msg, Deps>.addEffects(
    extraEffects: Collection<Effekt<Deps, Msg>>
): Upd<State, Msg, Deps> = Upd(state, effects + extraEffects)
