/*
 * Packs many unrelated zero-argument actions into one Function0 object. Each instance holds a
 * receiver, an argument and a case number, and invoke casts the two stored values to the types
 * that case expects before running that case's work. Nothing runs at construction: all work and
 * every cast happen inside invoke, so a receiver or argument of the wrong type fails there with
 * ClassCastException. Some cases return Unit after a side effect; others return a value such as a
 * message string, a File, a descriptor or a list. The three constructor values are the only state,
 * and the secondary constructor fixes the case at 16.
 */
package app.lambdas

import android.content.Context
import android.view.View

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import C0.p_2
import C0.r0_2
import C0.z_2

import com.fullstory.FS

import java.io.File
import java.util.Locale

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/**
 * A lambda that can be used in many ways, based on the id of the usage
 */
class SwitchLambda(
    val receiver: Any?,
    val caseId: Int,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds a case-16 lambda that stores the navigation state as the receiver and the fragment as
     * the argument.
     */
    constructor(
        fragment: Fragment,
        entry: androidx.navigation.c_2,
        state: androidx.navigation.e_2.b_2
    ) : this(state, 16, fragment)

    /**
     * Runs the branch chosen by caseId; branches that only cause side effects return Unit, so
     * callers get a non-null result from them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any caseId outside 0 to 28, including a negative one, falls through to the last branch,
        // which casts the receiver to pg.i_2.
        return when (caseId) {
            0 -> {
                // Unpacks three fields of the argument and passes them, with the receiver, to the
                // static p_2.b.
                val reference = argument as r0_2
                p_2.b(receiver as p_2, reference.a, reference.g, reference.b)
                Unit
            }
            1 -> {
                // walks every occupied slot of the set and hands its element on
                val set = receiver as h0.B_2
                val elements = set.b
                val metadata = set.a
                // The last metadata word is not scanned as a group. For example, 5 words give
                // lastIndex 3, so groups 0 to 3 are visited; with fewer than 2 words lastIndex is
                // negative and nothing is visited.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var index = 0
                    while (true) {
                        var slot = metadata[index]
                        // When this masked test equals the constant, the group's eight bytes are
                        // skipped without being read one by one.
                        if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // Yields 8 for every group before the last and 7 for the last. For
                            // index 2 and lastIndex 3, (−1).inv() is 0, which shifts to 0, giving
                            // 8; for index 3 the difference is 0, whose inverse is −1, which
                            // shifts to 1, giving 7.
                            val bitCount = 8 - ((index - lastIndex).inv() ushr 31)
                            for (offset in 0 until bitCount) {
                                // Only a low byte below 128 marks a slot whose element is passed
                                // on; shifting right by 8 after each byte moves the next slot into
                                // the low byte.
                                if ((0xffL and slot) < 128L) {
                                    // Each metadata word covers eight elements, so group 2 at
                                    // offset 5 reads element 21.
                                    val element = elements[(index shl 3) + offset]
                                    (argument as z_2).A(element)
                                }
                                slot = slot shr 8
                            }
                            // Only the last group has a bit count other than 8, so this ends the
                            // walk after it.
                            if (bitCount != 8) {
                                break
                            }
                        }
                        if (index == lastIndex) {
                            break
                        }
                        index++
                    }
                }
                Unit
            }
            2 -> {
                val tracker = (receiver as K4.e_2).a
                val listener = argument as K4.c_2
                // Removing the listener and checking for emptiness both happen while holding
                // tracker.c, so no other block synchronized on it can run between them.
                synchronized(tracker.c) {
                    // tracker.d() runs only when the listener was present and its removal left the
                    // collection empty; removing an absent listener does nothing.
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }
            3 -> {
                val stackCapture = argument as Throwable
                // Drops the first line of the text produced from the throwable and keeps the lines
                // after it, joined by newlines.
                val stackTrace = q7.b_2.d(stackCapture)
                    .lines()
                    .drop(1)
                    .joinToString("\n")
                // Formats with Locale.US so the message does not depend on the device locale; the
                // receiver supplies the name and the trimmed trace fills the second placeholder.
                String.format(
                    Locale.US,
                    "SDK instance with name %s is not found, returning no-op implementation." +
                            " Please make sure to call Datadog.initialize([instanceName]) before getting" +
                            " the instance. SDK instance was requested from:\n%s",
                    receiver as String,
                    stackTrace
                )
            }
            4 -> {
                // Passes the argument and the context's b to components.e.b and returns what that
                // call returns.
                val context = (receiver as Qg.M_2).a
                val components = context.a
                val nameResolver = context.b
                components.e
                    .b(
                        argument as xg.T_2,
                        nameResolver
                    )
            }
            5 -> {
                (receiver as R0.b_2)
                    .z0
                    .invoke(
                        argument as R0.c_2
                    )
                Unit
            }
            6 -> {
                // Stores the result of the focus node's D0() into the receiver's X field.
                val lastFocusedChild = (argument as FocusTargetNode).D0()
                (receiver as kotlin.jvm.internal.D_2).X = lastFocusedChild
                Unit
            }
            7 -> {
                // Invokes the argument's Z, casts the result to Yg.f_2, hands it to the receiver's
                // f and returns f's result.
                val type = (argument as Ug.P_2)
                    .Z
                    .invoke() as Yg.f_2
                (receiver as Vg.i_2).f(type)
            }
            8 -> {
                // A null value from the lazy list is treated as empty, so the result is then an
                // empty list rather than null.
                val supertypes = ((receiver as Vg.l).e as Lazy<*>).value as List<*>?
                (supertypes ?: emptyList<Any?>()).map {
                    (it as Ug.G0_2).A0(
                        argument as Vg.i_2
                    )
                }
            }
            9 -> {
                val function = receiver as Xf.Y_2
                val jClass = function.p0
                val name = argument as String
                val jvmDescriptor = function.q0
                // The name "<init>" selects the list from jClass.k(); any other name is looked up
                // through jClass.l.
                val members = if (name == "<init>") {
                    jClass.k().toList()
                } else {
                    jClass.l(Cg.f_2.e(name))
                }
                val matching = members.filter {
                    Xf.N0_2.c(it as dg.y_2).a() == jvmDescriptor
                }
                // Resolution needs exactly one member with the same descriptor. Zero or several
                // matches throw, and the message lists every candidate, or "no members found" when
                // the joined list is empty.
                if (matching.size != 1) {
                    val allMembers = members.joinToString("\n", transform = Xf.c_2.q0)
                    throw KotlinReflectionInternalError(
                        "Function '" + name + "' (JVM signature: " + jvmDescriptor + ") not resolved in " +
                                jClass + ":" +
                                (if (allMembers.isEmpty()) " no members found" else "\n" + allMembers)
                    )
                }
                matching.single() as dg.y_2
            }
            10 -> {
                // Returns a File under the app cache directory, named by a fixed prefix followed
                // by the argument; the file itself is not created here.
                val cacheDir = (receiver as Context).cacheDir
                File(
                    cacheDir,
                    String.format(
                        Locale.US,
                        "datadog-%s",
                        argument as String
                    )
                )
            }
            11 -> {
                val builder = StringBuilder()
                builder.append('@')
                // canonicalName is null for local and anonymous classes, so the text then reads
                // "@null".
                builder.append((receiver as Class<*>).canonicalName)
                (argument as Map<*, *>)
                    .entries
                    .joinTo(
                        builder,
                        ", ",
                        "(",
                        ")",
                        transform = Yf.e_2.X
                    )
                builder.toString()
            }
            12 -> {
                val customizer = receiver as cg.h_2
                val moduleDescriptor = customizer.a
                val containingDeclaration = customizer.b.invoke(moduleDescriptor) as dg.m_2
                // The new declaration gets exactly one supertype, taken from the module
                // descriptor.
                val supertypes = listOf(moduleDescriptor.h().e())
                val storageManager = argument as Tg.o_2
                // Builds an abstract interface-kind descriptor from the containing declaration
                // resolved through the customizer's b.
                gg.n_2(
                    containingDeclaration,
                    cg.h_2.g,
                    dg.D_2.ABSTRACT,
                    dg.h_2.INTERFACE,
                    supertypes,
                    dg.c0_2.a,
                    false,
                    storageManager
                ).apply {
                    // t0 is called on the finished instance, because the cg.a_2 it receives needs
                    // that instance as its second argument.
                    t0(
                        cg.a_2(storageManager, this),
                        emptySet<Any?>(),
                        null
                    )
                }
            }
            13 -> {
                val builtIns = receiver as cg.j_2
                val module = builtIns.k()
                val settings = cg.k_2(builtIns)
                cg.t_2(
                    module,
                    argument as Tg.o_2,
                    settings
                )
            }
            14 -> {
                val descriptor = receiver as qg.g_2
                val context = descriptor.v0
                val components = context.a
                // Copies all 23 component values in constructor order except the seventh, which
                // becomes ng.j_2.a. Keeping the positions aligned matters, because a shifted
                // argument would land in the wrong slot.
                val newComponents = pg.b_2(
                    components.a,
                    components.b,
                    components.c,
                    components.d,
                    components.e,
                    components.f,
                    ng.j_2.a,
                    components.h,
                    components.i,
                    components.j,
                    components.k,
                    components.l_2,
                    components.m,
                    components.n,
                    components.o,
                    components.p,
                    components.q,
                    components.r,
                    components.s,
                    components.t,
                    components.u,
                    components.v,
                    components.w
                )
                // The new context keeps the old context's b and c; only its components differ.
                val newContext = pg.i_2(
                    newComponents,
                    context.b,
                    context.c
                )
                val containingDeclaration = descriptor.i_3()
                val javaClass = argument as dg.g_2
                // Builds a descriptor matching the receiver's container and t0, but built on the
                // altered context and the given Java class.
                qg.g_2(
                    newContext,
                    containingDeclaration,
                    descriptor.t0,
                    javaClass
                )
            }
            15 -> {
                (receiver as d4.q_2)
                    .i(argument as androidx.navigation.c_2, false)
                Unit
            }
            16 -> {
                val state = receiver as androidx.navigation.e_2.b_2
                // Calls state.b on each entry in the current value of state.f.X.
                for (entry in state.f.X.value as Iterable<androidx.navigation.c_2>) {
                    // Level 2 is Android's verbose level, so the log line is written only when
                    // fragment verbose logging is on.
                    if (FragmentManager.isLoggingEnabled(2)) {
                        FS.log_v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment " +
                                    "${argument as Fragment} viewmodel being cleared"
                        )
                    }
                    state.b(entry)
                }
                Unit
            }
            17 -> {
                val regex = receiver as gh.m_2
                val input = argument as CharSequence
                // The search starts at index 0. It returns gh.l's result for the first match, or
                // null when the input has no match.
                val matcher = regex.X.matcher(input)
                if (matcher.find(0)) gh.l(matcher, input) else null
            }
            // Builds a message naming both values through their string forms.
            18 -> "Unexpected consent migration from ${receiver as I7.a_2} to ${argument as I7.a_2}"
            19 -> {
                val component = (argument as h8.a_2).a.l()
                l8.a_2(
                    receiver as String,
                    component
                )
            }
            // Names the rejected file's path and the folder path taken from the argument's a.
            20 -> {
                String.format(
                    Locale.US,
                    "The file provided (%s) doesn't belong to the current folder (%s)",
                    (receiver as File).path,
                    (argument as i7.a_2)
                        .a.path
                )
            }
            21 -> {
                // visits the semantics modifier nodes (kind bit 8) and collects their configuration
                val target = (receiver as androidx.compose.ui.node.e_2).G0
                // The aggregate mask of the chain's head is checked first, so a chain with no
                // flagged node is never walked.
                if ((target.e.n0 and 8) != 0) {
                    var child: O0.l? = target.d
                    while (child != null) {
                        // Only children flagged with bit 8 start an inner walk; others are passed
                        // over through o0_3.
                        if ((child.Z and 8) != 0) {
                            var mutableVector: E0.b_2? = null
                            // The inner loop walks one flagged child and the delegates under it,
                            // keeping any extra nodes in mutableVector.
                            var aggregateChild: O0.l? = child
                            while (aggregateChild != null) {
                                if (aggregateChild is j1.i0_2) {
                                    val modifier = aggregateChild
                                    val mergeDescendants = modifier.E()
                                    val configurationRef = argument as kotlin.jvm.internal.D_2
                                    // When E() is true, X is replaced by a new p1.n_2 with Z set,
                                    // so later nodes write to that object instead.
                                    if (mergeDescendants) {
                                        val focusState = p1.n_2()
                                        configurationRef.X = focusState
                                        focusState.Z = true
                                    }
                                    // Marks the current object's Y before the modifier's v writes
                                    // into it.
                                    if (modifier.p0()) {
                                        (configurationRef.X as p1.n_2).Y = true
                                    }
                                    modifier.v(configurationRef.X as p1.n_2)
                                } else if ((aggregateChild.Z and 8) != 0 && aggregateChild is j1.m_2) {
                                    // Scans the delegate chain through p0, counting delegates
                                    // flagged with bit 8.
                                    var delegate: O0.l? = aggregateChild.y0
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.Z and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                aggregateChild = delegate
                                            } else {
                                                // The vector is created only when a second flagged
                                                // delegate appears, with room for 16 nodes. The
                                                // first flagged delegate is then moved into it,
                                                // followed by each later one.
                                                if (mutableVector == null) {
                                                    mutableVector = E0.b_2(arrayOfNulls<O0.l>(16), 0)
                                                }
                                                if (aggregateChild != null) {
                                                    mutableVector.b(aggregateChild)
                                                    aggregateChild = null
                                                }
                                                mutableVector.b(delegate)
                                            }
                                        }
                                        delegate = delegate.p0
                                    }
                                    // With exactly one flagged delegate, continue reruns the loop
                                    // on it without reading the vector.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // In every other case the next node is taken from the vector
                                // through J.o_2.n. The inner walk ends when that gives null,
                                // including when the vector was never created.
                                aggregateChild = J.o_2.n(mutableVector)
                            }
                        }
                        child = child.o0_3
                    }
                }
                Unit
            }
            22 -> {
                (receiver as androidx.compose.ui.node.t_2).B0(
                    argument as U0.t_2
                )
                Unit
            }
            23 -> {
                (receiver as lh.k_2).s(argument)
                Unit
            }
            24 -> {
                // The holder is detached with removeViewInLayout, which removes the child without
                // requesting a new layout.
                val view = receiver as AndroidComposeView
                val holder = argument as AndroidViewHolder
                view.androidViewsHandler.removeViewInLayout(holder)
                // Drops both directions of the mapping: removing the holder from
                // holderToLayoutNode returns its layout node, which is the key removed from
                // layoutNodeToHolder.
                view.androidViewsHandler.layoutNodeToHolder.remove(
                    view.androidViewsHandler
                        .holderToLayoutNode
                        .remove(holder)
                )
                // Resets the detached view's accessibility importance to AUTO.
                holder.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                Unit
            }
            25 -> {
                val scope = receiver as k1.E0_2
                val horizontal = scope.o0
                val vertical = scope.p0
                val oldX = scope.Z
                val oldY = scope.n0
                // Each delta is the current value minus the stored one, and is 0 when either is
                // missing. For example, stored 10 and current 25 give 15.
                val xValue = if (horizontal != null && oldX != null) {
                    (horizontal.a.invoke() as Number).toFloat() - oldX
                } else {
                    0F
                }
                val yValue = if (vertical != null && oldY != null) {
                    (vertical.a.invoke() as Number).toFloat() - oldY
                } else {
                    0F
                }
                // The node bounds and maps are updated only when at least one axis moved.
                if (xValue != 0F || yValue != 0F) {
                    val delegate = argument as androidx.compose.ui.platform.g_2
                    val virtualViewId = delegate.G(scope.X)
                    val oldNode = delegate.t().get(delegate.w0) as k1.F0_2?
                    if (oldNode != null) {
                        // An IllegalStateException from computing the old node's bounds leaves
                        // those bounds unchanged, and the rest of the update still runs.
                        try {
                            val currentNodeInfo = delegate.x0
                            if (currentNodeInfo != null) {
                                currentNodeInfo.setBoundsInScreen(delegate.l(oldNode))
                            }
                        } catch (e: IllegalStateException) {
                            // the bounds are left as they were
                        }
                    }
                    // The host view is invalidated before the new node is looked up under the id
                    // from G.
                    delegate.n0.invalidate()
                    val newNode = delegate.t().get(virtualViewId) as k1.F0_2?
                    if (newNode != null) {
                        val semanticsNode = newNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                // Each axis present is stored under the virtual view id before C
                                // runs on the layout node.
                                if (horizontal != null) {
                                    delegate.z0.put(virtualViewId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.A0.put(virtualViewId, vertical)
                                }
                                delegate.C(layoutNode)
                            }
                        }
                    }
                }
                // The current values are stored even when nothing moved, so the next call measures
                // from here. On the first call a null stored value gives delta 0, then sets it.
                if (horizontal != null) {
                    scope.Z = horizontal.a.invoke() as Float
                }
                if (vertical != null) {
                    scope.n0 = vertical.a.invoke() as Float
                }
                Unit
            }
            26 -> {
                (receiver as AbstractComposeView).removeOnAttachStateChangeListener(
                    argument as k1.N0_2
                )
                Unit
            }
            27 -> {
                val observer = argument as b4.g_2
                (receiver as androidx.lifecycle.A_2).c(observer)
                Unit
            }
            28 -> {
                // Stores the result of Da.o_2.G into the receiver's X field.
                val value = Da.o_2.G(
                    argument as l0.M_2,
                    h1.l0_2.a
                )
                (receiver as kotlin.jvm.internal.D_2).X = value
                Unit
            }
            else -> (receiver as pg.i_2).a
                .o
                .h()
                .i((argument as ng.b_2).a)
                .l()
        }
    }

}
