package com.privovik.mvu.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

/**
 * A side effect of a feature. The runtime runs [block] with the feature's deps on [dispatcher]:
 * a message it returns is sent back to the feature, each message of a [Flow] it returns is sent
 * as it comes, and Unit or null sends nothing.
 *
 * Effects are usually declared as `object X : Effekt<Deps, Msg> by Effekt({ deps -> ... })`, so
 * that equal effects are equal when gathered in a set.
 */
interface Effekt<in Deps, out Msg> {

    val block: suspend CoroutineScope.(Deps) -> Any?

    val dispatcher: Dispatcher
        get() = Dispatcher.Main

    companion object {

        /** The dispatcher of [DispatchersHolder] that an effect runs on. */
        enum class Dispatcher { Main, Io, Default }

        fun <Deps, Msg> create(
            dispatcher: Dispatcher,
            block: suspend CoroutineScope.(Deps) -> Any?
        ): Effekt<Deps, Msg> = Simple(dispatcher, block)

        /** An effect whose result (a message, a flow of messages or Unit) goes back to the feature. */
        operator fun <Deps, Msg> invoke(block: suspend CoroutineScope.(Deps) -> Any?): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        /** An effect that sends nothing back. */
        fun <Deps, Msg> sideEffect(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun sideEffect(): Builder = Builder(Dispatcher.Main)

        fun noMsg(): Builder = Builder(Dispatcher.Main)

        fun builder(): Builder = Builder(Dispatcher.Main)

        @JvmName("typedBuilder")
        fun <Deps, Msg> builder(): Builder = Builder(Dispatcher.Main)

        fun <Deps, Msg> oneShot(): OneShot<Deps, Msg> = OneShot()

        val factory: Builder = Builder(Dispatcher.Main)

        val on: On = On()

        fun <Deps, Msg> fireAndForget(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> ofAction(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> ofUnit(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> of(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> withoutResult(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        /** An effect that sends back the one message it returns. */
        fun <Deps, Msg> withMsg(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> ofMsg(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> withResult(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> single(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> produce(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> producing(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> launch(block: suspend CoroutineScope.(Deps) -> Any?): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        /** An effect that sends back each message of the flow it returns. */
        fun <Deps, Msg> ofFlow(block: suspend CoroutineScope.(Deps) -> Flow<Msg>): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> fromFlow(block: suspend CoroutineScope.(Deps) -> Flow<Msg>): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> flow(block: suspend CoroutineScope.(Deps) -> Flow<Msg>): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        fun <Deps, Msg> subscribe(block: suspend CoroutineScope.(Deps) -> Flow<Msg>): Effekt<Deps, Msg> =
            create(Dispatcher.Main, block)

        /** An effect run with the deps as receiver, sending messages through `dispatch`. */
        fun <Deps, Msg> withDispatch(block: suspend Deps.(dispatch: suspend (Msg) -> Unit) -> Unit): Effekt<Deps, Msg> =
            dispatching(Dispatcher.Main, block)

        fun <Deps, Msg> subscription(block: suspend Deps.(dispatch: suspend (Msg) -> Unit) -> Unit): Effekt<Deps, Msg> =
            dispatching(Dispatcher.Main, block)

        operator fun <Deps, Msg> invoke(block: ScopeBlock<Deps, Any?>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> sideEffect(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> withMsg(block: ScopeBlock<Deps, Msg>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> fromMsg(block: ScopeBlock<Deps, Msg>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> fromFlow(block: ScopeBlock<Deps, Flow<Msg>>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> fromAction(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> withoutMsg(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> simple(block: ScopeBlock<Deps, Any?>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        fun <Deps, Msg> create(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block.run(this, deps) }

        /** Runs on the io dispatcher. */
        fun <Deps, Msg> background(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                create(Dispatcher.Io) { deps -> block.run(this, deps) }

        /** `{ deps, dispatch -> }`: sends each message given to `dispatch.emit`. */
        fun <Deps, Msg> subscribe(block: DispatchBlock<Deps, Msg>): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps ->
                    channelFlow<Msg> { block.run(deps, FlowCollector { send(it) }) }
                }

        fun <Deps, Msg> dispatching(
            dispatcher: Dispatcher,
            block: suspend Deps.(dispatch: suspend (Msg) -> Unit) -> Unit
        ): Effekt<Deps, Msg> = create(dispatcher) { deps ->
            channelFlow<Msg> { deps.block { send(it) } }
        }

        /** Builds effects that run on [dispatcher]. */
        class Builder(val dispatcher: Dispatcher) {

            fun <Deps, Msg> build(block: suspend CoroutineScope.(Deps) -> Any?): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> launch(block: suspend CoroutineScope.(Deps) -> Any?): Effekt<Deps, Msg> =
                create(dispatcher, block)

            operator fun <Deps, Msg> invoke(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> of(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> action(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> fireAndForget(block: suspend CoroutineScope.(Deps) -> Unit): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> single(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> withResult(block: suspend CoroutineScope.(Deps) -> Msg): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> msgFlow(block: suspend CoroutineScope.(Deps) -> Flow<Msg>): Effekt<Deps, Msg> =
                create(dispatcher, block)

            fun <Deps, Msg> build(block: ScopeBlock<Deps, Any?>): Effekt<Deps, Msg> =
                    create(dispatcher) { deps -> block.run(this, deps) }

            fun <Deps, Msg> create(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                    create(dispatcher) { deps -> block.run(this, deps) }

            fun <Deps, Msg> effect(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                    create(dispatcher) { deps -> block.run(this, deps) }

            fun <Deps, Msg> of(block: ScopeBlock<Deps, Unit>): Effekt<Deps, Msg> =
                    create(dispatcher) { deps -> block.run(this, deps) }

            /** An effect that sends messages into the channel it is given. */
            fun <Deps, Msg> observe(block: suspend ProducerScope<Msg>.(Deps) -> Unit): Effekt<Deps, Msg> =
                create(dispatcher) { deps -> channelFlow { block(deps) } }
        }

        /** Effects whose block takes the deps and the effect's scope. */
        class OneShot<Deps, Msg> {

            fun action(block: suspend (Deps, CoroutineScope) -> Unit): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block(deps, this) }

            fun result(block: suspend (Deps, CoroutineScope) -> Msg): Effekt<Deps, Msg> =
                create(Dispatcher.Main) { deps -> block(deps, this) }
        }

        /** Effects run with the deps as receiver on the main or the io dispatcher. */
        class On {

            fun <Deps, Msg> main(block: suspend Deps.(dispatch: suspend (Msg) -> Unit) -> Unit): Effekt<Deps, Msg> =
                dispatching(Dispatcher.Main, block)

            fun <Deps, Msg> io(block: suspend Deps.(dispatch: suspend (Msg) -> Unit) -> Unit): Effekt<Deps, Msg> =
                dispatching(Dispatcher.Io, block)
        }
    }

    private class Simple<Deps, Msg>(
        override val dispatcher: Dispatcher,
        override val block: suspend CoroutineScope.(Deps) -> Any?
    ) : Effekt<Deps, Msg>
}

/** The block of an effect written `{ scope, deps -> }`. */
fun interface ScopeBlock<in Deps, out R> {
    suspend fun run(scope: CoroutineScope, deps: Deps): R
}

/** The block of an effect written `{ deps, dispatch -> }`, sending messages by `dispatch.emit`. */
fun interface DispatchBlock<in Deps, Msg> {
    suspend fun run(deps: Deps, dispatch: FlowCollector<Msg>)
}
