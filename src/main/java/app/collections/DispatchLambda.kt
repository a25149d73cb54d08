/*
 * Runs one of several unrelated computations, picked by a case number, against a single stored
 * receiver and returns the result as a zero-argument lambda and Callback. Each call to invoke
 * casts the receiver to the type its case expects, so receiver and case number must be paired
 * correctly when the object is built. Some cases only read the receiver and return a value, a
 * message or a new object. Others change it: case 2 flips a stored flag, case 5 resumes a waiting
 * continuation, and case 19 drains and clears the receiver's focus queues.
 */
package app.collections

import android.graphics.Shader

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.window.PopupLayout

import app.arrays.ItemConversions
import app.builtins.BuiltInTypes
import app.builtins.PrimitiveKind
import app.capture.CaptureStateMapper
import app.compact.ListCompaction
import app.constants.IntegerLiteralConstructor
import app.core.CoreFeatureHost
import app.delegation.DelegatingChainNode
import app.descriptors.CallableMember
import app.descriptors.PropertyMember
import app.errors.ExecutorUtil
import app.errortypes.ErrorKind
import app.errortypes.ErrorTypes
import app.flow.Callback
import app.focus.FocusInvalidations
import app.focus.FocusPropertiesOwner
import app.focus.FocusStateKind
import app.focusutil.FocusUtils
import app.geometry.PackedSize
import app.http.TlsConnection
import app.javascope.ClassScopeNames
import app.javascope.LazyAnnotationsOwner
import app.lambdas.GroupKeyEntry
import app.lambdas.GroupMultiMap
import app.lambdas.JoinedGroupKey
import app.lambdas.PendingGroups
import app.lambdas.RecomposeLoop
import app.lambdas.RecomposeState
import app.lambdas.RuntimeTokens
import app.lazytypes.DeferredList
import app.maps.OpenHashMap
import app.members.FakeOverrideCollector
import app.members.MemberScopeImpl
import app.members.ScopeMembers
import app.ndk.NativeCrashStore
import app.nodes.ChainNode
import app.overrides.OverrideResolver
import app.properties.ObservableValue
import app.renderer.ConfiguredRenderer
import app.renderer.OptionProperty
import app.renderer.OptionsChange
import app.renderer.RendererOptions
import app.rum.ResourceEventScope
import app.rum.ViewEventScope
import app.runtime.AwaitingContinuation
import app.runtime.AwaitingContinuationImpl
import app.runtime.ScopeQueries
import app.saver.SaveableHolder
import app.sdk.SdkInstance
import app.strings.StringChecks
import app.telemetry.LoggingReporter
import app.text.BrushSpan
import app.traversal.NodeTraversal
import app.types.TypeArgument
import app.types.TypeArrayHolder
import app.types.TypeParameterRef
import app.types.TypeSubstitutorRef
import app.types.VarianceKind
import app.types.VarianceProjection
import app.typeutil.TypeReplacements
import app.ui.ToggleState
import app.vectors.NodeVector

import java.security.cert.X509Certificate
import java.util.Locale

import kotlin.jvm.internal.Lambda

/**
 * Binds one receiver to one case number for the object's whole life. Each invoke reruns that case
 * against the same receiver, so a case that changes its receiver (2, 19) changes it again on every
 * call.
 */
class DispatchLambda(@JvmField val receiver: Any?, @JvmField val caseIndex: Int) : Lambda<Any?>(0), Callback {
    /**
     * Returns Unit for the cases that only act and the computed value otherwise. A receiver of the
     * wrong type fails with ClassCastException at that case's cast, before the case does any work.
     */
    override fun invoke(): Any? {
        when (this.caseIndex) {
            // The receiver must be a reference array; a primitive array such as IntArray fails
            // this cast.
            0 -> return kotlin.jvm.internal.l.j(receiver as Array<Any?>)
            1 -> return (receiver as Iterable<*>).iterator()
            2 -> {
                val receiver = receiver as ToggleState
                // Flips the stored flag, so two invocations restore the first value. The cast
                // requires a non-null Boolean in the state, so a null value throws here instead of
                // toggling.
                receiver.toggled.value = !(receiver.toggled.value as Boolean)
                return Unit
            }
            3 -> {
                val receiver = receiver as BrushSpan
                val packed = (receiver.sizeState.value as PackedSize).packedValue
                // Returns null when the size is PackedSize.UNSPECIFIED or when PackedSize.isEmpty
                // reports it as empty, so only a usable size reaches the brush.
                return if (packed == PackedSize.UNSPECIFIED || PackedSize.isEmpty((receiver.sizeState.value as PackedSize).packedValue)) {
                    null
                } else {
                    (receiver.sizeState.value as PackedSize).packedValue
                    // createShader takes no size argument, so the size checked above only decides
                    // whether a shader is made at all.
                    val shader: Shader? = receiver.brush.createShader()
                    shader
                }
            }
            4 -> {
                // Groups the pending entries by their (possibly joined) key; repeated keys collect into a list.
                val receiver = receiver as PendingGroups
                // Each entry adds at most one new key, so the entry count is an upper bound on the
                // number of distinct keys the map must hold.
                val size: Int = receiver.keyInfos.size
                RuntimeTokens.DEFAULT
                val groupsByKey = OpenHashMap(size)

                for (i in 0 until receiver.keyInfos.size) {
                    val item = receiver.keyInfos[i] as GroupKeyEntry
                    val namespaceKey = item.objectKey

                    var key: Any? = item.key
                    // An entry with a non-null objectKey is filed under a JoinedGroupKey built
                    // from both of its keys instead of under its plain key.
                    if (namespaceKey != null) {
                        key = JoinedGroupKey(item.key, item.objectKey)
                    }

                    // A non-negative result is the slot of a key already present. A negative
                    // result is the bitwise inverse of the free slot, which inv() decodes below;
                    // for example -4 means free slot 3.
                    val toIndex: Int = groupsByKey.findIndex(key)
                    val isNewKey = toIndex < 0
                    val existing = if (isNewKey) null else groupsByKey.values[toIndex]
                    // The first entry for a key is stored bare. A later entry is appended when the
                    // stored value is already a MutableList, or is paired with a bare value
                    // through listOfPair; for example A then B under one key gives listOfPair(A,
                    // B).
                    val result: Any? = if (existing != null) {
                        if (existing is MutableList<*>) {
                            (existing as MutableList<Any?>).apply { add(item) }
                        } else {
                            ListBuilders.listOfPair(existing, item)
                        }
                    } else item

                    // A new key writes both arrays at the decoded free slot. An existing key only
                    // has its value replaced, because listOfPair can return a different object
                    // from the one stored.
                    if (isNewKey) {
                        val indexToInsert = toIndex.inv()
                        groupsByKey.keys[indexToInsert] = key
                        groupsByKey.values[indexToInsert] = result
                    } else {
                        groupsByKey.values[toIndex] = result
                    }
                }

                return GroupMultiMap(groupsByKey)
            }
            5 -> {
                val receiver = receiver as RecomposeLoop
                var awaiter: AwaitingContinuation?
                synchronized(receiver.stateLock) {
                    awaiter = receiver.takeFrameAwaiter()
                    // A run state that compareTo places at or before ShuttingDown ends the call
                    // with a cancellation carrying closeCause instead of resuming anything.
                    if ((receiver.runState.value as RecomposeState).compareTo(RecomposeState.ShuttingDown) <= 0) {
                        throw ExecutorUtil.newCancellation(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            receiver.closeCause
                        )
                    }
                }

                if (awaiter != null) {
                    (awaiter as AwaitingContinuationImpl).resumeWith(Result.success(Unit))
                }
                return Unit
            }
            // Only builds the message text. The path is read when invoke runs, so it reflects
            // reportFile at that moment.
            6 -> return CaptureStateMapper.join(
                "Unable to clear the NDK crash report file: ",
                (receiver as NativeCrashStore).reportFile.absolutePath
            )
            7 -> {
                // Copies every observable option into a fresh options instance, then applies the changes.
                val changeOptions = OptionsChange.INSTANCE
                val receiver = receiver as ConfiguredRenderer

                val oldProperties = receiver.options
                val newProperties = RendererOptions()

                // getDeclaredFields lists only the fields declared on RendererOptions itself, so
                // inherited fields are not copied.
                for (field in RendererOptions::class.java.declaredFields) {
                    // Modifier bit 8 is java.lang.reflect.Modifier.STATIC, so static fields are
                    // skipped and only per-instance options are visited.
                    if (field.modifiers and 8 != 0) {
                        continue
                    }
                    // Lets the get and set calls below work whatever visibility the field is
                    // declared with.
                    field.isAccessible = true
                    val ogProperty = field.get(oldProperties)
                    val property =
                        if (ogProperty is ObservableValue<*>) ogProperty else null
                    if (property != null) {
                        StringChecks.startsWith(field.name, "is", false)
                        // Only the first character is upper-cased, so "color" becomes "Color" and
                        // "isEnabled" becomes "IsEnabled". An empty name is left as it is.
                        var capitalizedFieldName = field.name
                        if (capitalizedFieldName.length > 0) {
                            capitalizedFieldName = capitalizedFieldName[0].uppercaseChar() + capitalizedFieldName.substring(1)
                        }
                        kotlin.jvm.internal.v_2(RendererOptions::class, field.name, "get" + capitalizedFieldName)

                        // Each copied option gets a new OptionProperty tied to newProperties, so
                        // the copy shares no property objects with the old options. The value
                        // inside is passed over as the same reference.
                        field.set(newProperties, OptionProperty(property.value, newProperties))
                    }
                }

                // The changes are applied before locked is set to true. The returned renderer
                // holds the new options, and the receiver keeps its old ones.
                changeOptions.invoke(newProperties)
                newProperties.locked = true
                return ConfiguredRenderer(newProperties)
            }
            8 -> {
                val receiver = receiver as PopupLayout
                // True only when both h(receiver) and popupContentSize are non-null. Because &&
                // short-circuits, popupContentSize is not read when the first check fails.
                return PopupLayout.h(receiver) != null && receiver.popupContentSize != null
            }
            9 -> return (receiver as TypeArgument).getType()
            10 -> {
                val receiver = receiver as TlsConnection
                // A null handshake throws NullPointerException through !!. A peer certificate that
                // is not an X509Certificate fails the cast instead of being skipped.
                return receiver.handshake!!.peerCertificates
                    .map { it as X509Certificate }
            }
            11 -> {
                val receiver = receiver as IntegerLiteralConstructor
                val module = receiver.module

                // Every literal gets Comparable as a supertype. Its default arguments are replaced
                // with a single IN-variance projection of the literal's own type, giving
                // Comparable<in literalType>.
                val superType = module.getBuiltIns().builtInClass("Comparable").getDefaultType()
                // A mutable list is used because Number may be appended below.
                val supertypes = ListBuilders.mutableListOfAll(
                    TypeReplacements.replaceArguments(
                        superType,
                        SingletonLists.listOf(VarianceProjection(VarianceKind.IN_VARIANCE, receiver.literalType)),
                        null,
                        2
                    )
                )

                val numberTypes = ListBuilders.listOfAll(
                    module.getBuiltIns().primitiveType(PrimitiveKind.INT),
                    module.getBuiltIns().primitiveType(PrimitiveKind.LONG),
                    module.getBuiltIns().primitiveType(PrimitiveKind.BYTE),
                    module.getBuiltIns().primitiveType(PrimitiveKind.SHORT),
                )
                // Number is added only when Int, Long, Byte or Short appears in possibleTypes. For
                // example, possibleTypes holding Int and Long gives [Comparable<in literalType>,
                // Number], while a set with none of the four gives only the Comparable entry.
                if (numberTypes.any { it in receiver.possibleTypes }) {
                    val numberType = module.getBuiltIns().builtInClass("Number").getDefaultType()
                    if (numberType == null) {
                        BuiltInTypes.reportNull(55)
                        throw NullPointerException()
                    }
                    supertypes.add(numberType)
                }
                return supertypes
            }
            12 -> return String.format(
                Locale.US,
                "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.",
                (receiver as SdkInstance).name
            )
            13 -> {
                val receiver = receiver as SaveableHolder
                val key = receiver.saver
                val value = receiver.value

                // A null value is rejected with IllegalArgumentException before the saver is
                // called. Otherwise the saver receives the holder itself together with the value.
                if (value != null) {
                    return key.save(receiver, value)
                }

                throw IllegalArgumentException("Value should be initialized")
            }
            14 -> {
                val receiver = receiver as MemberScopeImpl
                val functions = receiver.declaredFunctions()
                // Holds the fake overrides that the resolver callbacks produce; the capacity of 3
                // only sizes the first allocation.
                val result = ArrayList<Any?>(3)

                // Members from each supertype the class's type constructor reports are pooled into
                // one list before grouping.
                val superTypes = receiver.containingClass.getTypeConstructor().getSupertypes()

                val memberDescriptors = ArrayList<Any?>()
                for (superType in superTypes) {
                    CollectionAdditions.addTo(
                        ScopeQueries.contributedDescriptors(superType.getMemberScope(), null, 3),
                        memberDescriptors
                    )
                }

                val functionsByNames =
                    memberDescriptors.filterIsInstance<CallableMember>().groupBy { it.getName() }

                for ((name, allFunctionsWithSameName) in functionsByNames) {
                    // Properties and functions sharing a name are resolved separately, and only
                    // functions are matched against declared members of that name.
                    val byKind = allFunctionsWithSameName.groupBy { it is PropertyMember }
                    for ((isProperty, members) in byKind) {
                        val resolveKotlinPropertiesWithSameNameAndSignature = OverrideResolver.DEFAULT

                        val propertyGetters =
                            if (!isProperty) functions.filter {
                                (it as CallableMember).getName() == name
                            } else EmptyCollection.INSTANCE
                        // A new collector is built for each name and kind, but every one of them
                        // is given the same result list and receiver.
                        val createFakeOverride = FakeOverrideCollector(result, receiver)
                        resolveKotlinPropertiesWithSameNameAndSignature.resolve(
                            name, members, propertyGetters, receiver.containingClass, createFakeOverride
                        )
                    }
                }

                return CollectionPlusUtils.plus(ListCompaction.compact(result), functions)
            }
            15 -> {
                val loadResources = receiver as ScopeMembers
                return loadResources.computeFrom(ScopeQueries.contributedDescriptors(loadResources.scope, null, 3))
            }
            16 -> {
                val substitution = (receiver as TypeSubstitutorRef).getSubstitution()
                // A new substitutor is built from the receiver's substitution on every call
                // instead of returning the receiver.
                return TypeSubstitutorRef.create(substitution)
            }
            17 -> return String.format(
                Locale.US,
                "The computed duration for your resource: %s was 0 or negative. In order to keep the resource event we forced it to 1ns.",
                (receiver as ResourceEventScope).resourceKey
            )
            18 -> return String.format(
                Locale.US,
                "The computed duration for the view: %s was 0 or negative. In order to keep the view we forced it to 1ns.",
                (receiver as ViewEventScope).viewKey.name
            )
            19 -> {
                val receiver = receiver as FocusInvalidations

                // Collect the focus targets found on and below each invalidated properties node.
                val iterator = receiver.focusPropertiesNodes.iterator()
                // Targets are gathered into the receiver's own focusTargetNodes collection. The
                // later phases read it, and the end of this case clears it.
                val focusTargetNodeList = receiver.focusTargetNodes
                while (iterator.hasNext()) {
                    val propertiesNode = (iterator.next() as FocusPropertiesOwner) as ChainNode
                    val selfNode = propertiesNode.node
                    // A detached properties node is skipped entirely, so none of its targets are
                    // collected.
                    if (selfNode.isAttached) {
                        // The first walk covers the properties node and its delegates. A
                        // FocusTargetNode is recorded, and a DelegatingChainNode carrying the
                        // 0x400 bit is unwrapped. With one matching delegate the walk moves
                        // straight into it. With more, each is pushed onto a stack created on
                        // first use, and popOrNull drains that stack. For example, matching
                        // delegates D1 and D2 set current to D1, then push D1 and D2 and clear
                        // current.
                        var current: ChainNode? = selfNode
                        var stack: NodeVector? = null
                        while (current != null) {
                            if (current is FocusTargetNode) {
                                focusTargetNodeList.add(current)
                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingChainNode) {
                                var delegateNode = current.delegate
                                var count = 0
                                while (delegateNode != null) {
                                    if ((delegateNode.kindSet and 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegateNode
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegateNode)
                                        }
                                    }
                                    delegateNode = delegateNode.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = NodeTraversal.popOrNull(stack)
                        }

                        // The child walk needs an attached root and fails with
                        // IllegalStateException otherwise.
                        if (!propertiesNode.node.isAttached) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // The child walk starts from root.child when there is one; with no child,
                        // addChildren fills the branch stack from root instead.
                        val branches = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                        val root = propertiesNode.node
                        val firstChild = root.child
                        if (firstChild == null) {
                            NodeTraversal.addChildren(branches, root)
                        } else {
                            branches.add(firstChild)
                        }
                        while (branches.isNotEmpty()) {
                            val popped = branches.removeAt(branches.size - 1) as ChainNode
                            // When aggregateChildKindSet lacks the 0x400 bit, the chain below the
                            // popped node is not followed; addChildren queues that node's children
                            // instead.
                            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addChildren(branches, popped)
                                continue
                            }
                            // Otherwise the walk follows child links to the first node carrying
                            // the bit and unwraps it the same way as the first walk. break then
                            // ends this chain, so later nodes on the same chain are not visited
                            // here.
                            var branch: ChainNode? = popped
                            while (branch != null) {
                                if ((branch.kindSet and 0x400) != 0) {
                                    var branchStack: NodeVector? = null
                                    while (branch != null) {
                                        if (branch is FocusTargetNode) {
                                            focusTargetNodeList.add(branch)
                                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingChainNode) {
                                            var delegateNode = branch.delegate
                                            var count = 0
                                            while (delegateNode != null) {
                                                if ((delegateNode.kindSet and 0x400) != 0) {
                                                    if (++count == 1) {
                                                        branch = delegateNode
                                                    } else {
                                                        if (branchStack == null) {
                                                            branchStack = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                                                        }
                                                        if (branch != null) {
                                                            branchStack.add(branch)
                                                            branch = null
                                                        }
                                                        branchStack.add(delegateNode)
                                                    }
                                                }
                                                delegateNode = delegateNode.child
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        branch = NodeTraversal.popOrNull(branchStack)
                                    }
                                    break
                                }
                                branch = branch.child
                            }
                        }
                    }
                }

                receiver.focusPropertiesNodes.clear()
                // Holds collected targets found again beneath an event node. Such an event node is
                // not dispatched here, and these targets are invalidated in the last phase even
                // when their value is unchanged.
                val changedFocusTargetNodeList = LinkedHashSet<FocusTargetNode>()

                // Dispatch a focus state to each invalidated event node whose targets did not change.
                val nodeList = receiver.focusEventNodes
                for (eventNode in nodeList) {
                    val eventChainNode = eventNode as ChainNode
                    val propertiesNode = eventChainNode.node
                    var focusProperties = FocusStateKind.Inactive
                    // A detached event node is sent Inactive at once, with no walk.
                    if (!propertiesNode.isAttached) {
                        eventNode.dispatchState(focusProperties)
                    } else {
                        var hasMultipleFocusTargetNodes = false
                        var needsDispatch = true
                        var focusTargetNode: FocusTargetNode? = null
                        var current: ChainNode? = propertiesNode
                        var stack: NodeVector? = null
                        // This is the same two-part walk as for properties nodes. Here, each
                        // FocusTargetNode found also updates the flags below and becomes the
                        // latest focusTargetNode.
                        while (current != null) {
                            if (current is FocusTargetNode) {
                                // A second target sets the flag. focusTargetNode always holds the
                                // last target seen.
                                if (focusTargetNode != null) {
                                    hasMultipleFocusTargetNodes = true
                                }
                                // Finding any target that the first phase collected cancels
                                // dispatch for this event node.
                                if (focusTargetNodeList.contains(current)) {
                                    changedFocusTargetNodeList.add(current)
                                    needsDispatch = false
                                }
                                focusTargetNode = current
                            } else if ((current.kindSet and 0x400) != 0 && current is DelegatingChainNode) {
                                var delegateNode = current.delegate
                                var count = 0
                                while (delegateNode != null) {
                                    if ((delegateNode.kindSet and 0x400) != 0) {
                                        if (++count == 1) {
                                            current = delegateNode
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegateNode)
                                        }
                                    }
                                    delegateNode = delegateNode.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = NodeTraversal.popOrNull(stack)
                        }

                        if (!eventChainNode.node.isAttached) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        val branches = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                        val root = eventChainNode.node
                        val firstChild = root.child
                        if (firstChild == null) {
                            NodeTraversal.addChildren(branches, root)
                        } else {
                            branches.add(firstChild)
                        }
                        while (branches.isNotEmpty()) {
                            val popped = branches.removeAt(branches.size - 1) as ChainNode
                            if ((popped.aggregateChildKindSet and 0x400) == 0) {
                                NodeTraversal.addChildren(branches, popped)
                            } else {
                                var branch: ChainNode? = popped
                                while (branch != null) {
                                    if ((branch.kindSet and 0x400) != 0) {
                                        var branchStack: NodeVector? = null
                                        while (branch != null) {
                                            if (branch is FocusTargetNode) {
                                                if (focusTargetNode != null) {
                                                    hasMultipleFocusTargetNodes = true
                                                }
                                                if (focusTargetNodeList.contains(branch)) {
                                                    changedFocusTargetNodeList.add(branch)
                                                    needsDispatch = false
                                                }
                                                focusTargetNode = branch
                                            } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingChainNode) {
                                                var delegateNode = branch.delegate
                                                var count = 0
                                                while (delegateNode != null) {
                                                    if ((delegateNode.kindSet and 0x400) != 0) {
                                                        if (++count == 1) {
                                                            branch = delegateNode
                                                        } else {
                                                            if (branchStack == null) {
                                                                branchStack = NodeVector(arrayOfNulls<ChainNode>(16), 0)
                                                            }
                                                            if (branch != null) {
                                                                branchStack.add(branch)
                                                                branch = null
                                                            }
                                                            branchStack.add(delegateNode)
                                                        }
                                                    }
                                                    delegateNode = delegateNode.child
                                                }
                                                if (count == 1) {
                                                    continue
                                                }
                                            }
                                            branch = NodeTraversal.popOrNull(branchStack)
                                        }
                                        break
                                    }
                                    branch = branch.child
                                }
                            }
                        }

                        // With several targets the value comes from FocusUtils.resolveState. With
                        // exactly one, E0()'s result is used when it is non-null. With none,
                        // Inactive is sent. For example, a single uncollected target whose E0()
                        // returns a non-null value has that value dispatched.
                        if (needsDispatch) {
                            if (hasMultipleFocusTargetNodes) {
                                focusProperties = FocusUtils.resolveState(eventNode)
                            } else if (focusTargetNode != null) {
                                val targetState = focusTargetNode.E0()
                                if (targetState != null) {
                                    focusProperties = targetState
                                }
                            }
                            eventNode.dispatchState(focusProperties)
                        }
                    }
                }
                // Every event node has now been either dispatched or skipped, so the queue is
                // emptied.
                nodeList.clear()

                // For each collected target that is still attached, E0() is read before and after
                // F0(). Events are invalidated when the two reads differ or when the target was
                // found beneath an event node. Detached targets are dropped without invalidation.
                for (focusTargetNode in focusTargetNodeList) {
                    if (focusTargetNode.isAttached) {
                        val focusProperties = focusTargetNode.E0()
                        focusTargetNode.F0()
                        if (focusProperties == focusTargetNode.E0() && !changedFocusTargetNodeList.contains(focusTargetNode)) {
                            continue
                        }
                        FocusUtils.invalidateEvents(focusTargetNode)
                    }
                }

                focusTargetNodeList.clear()
                changedFocusTargetNodeList.clear()

                if (receiver.focusPropertiesNodes.isNotEmpty()) {
                    throw IllegalStateException("Unprocessed FocusProperties nodes")
                }

                if (nodeList.isNotEmpty()) {
                    throw IllegalStateException("Unprocessed FocusEvent nodes")
                }

                if (focusTargetNodeList.isNotEmpty()) {
                    throw IllegalStateException("Unprocessed FocusTarget nodes")
                }

                return Unit
            }
            20 -> {
                (receiver as FocusTargetNode).D0()
                return Unit
            }
            21 -> {
                val receiver = receiver as ClassScopeNames
                val memberIndex = receiver.nonDeclaredNames()
                // A null result from nonDeclaredNames makes the whole result null rather than a
                // partial set. Otherwise the declared names, the memberMap keys and the
                // non-declared names are combined through SetPlusUtils.plus.
                val nameSet =
                    if (memberIndex == null) null else SetPlusUtils.plus(
                        SetPlusUtils.plus(
                            receiver.declaredNames(),
                            receiver.context.memberMap.keys
                        ), memberIndex
                    )
                return nameSet
            }
            22 -> {
                val receiver = receiver as LazyAnnotationsOwner
                val typeParameters = receiver.context.components
                val typeAliasDescriptor = receiver.context.typeResolver
                // Annotations for annotationsOwner are loaded by the components' loader using the
                // context's typeResolver, and the result is copied into a List.
                return CollectionPlusUtils.toList(typeParameters.loader.load(receiver.annotationsOwner, typeAliasDescriptor))
            }
            23 -> return ItemConversions.convert((receiver as TypeArrayHolder).items)
            24 -> return ErrorTypes.createErrorType(
                ErrorKind.CANNOT_COMPUTE_ERASED_BOUND,
                (receiver as TypeParameterRef).toString()
            )
            25 -> {
                val receiver = receiver as CoreFeatureHost
                // ensureReady runs on every invocation before the reporter is built, and each
                // invocation returns a new LoggingReporter.
                receiver.ensureReady()
                return LoggingReporter(receiver.internalLogger)
            }
            // Returns the receiver itself after the type check; no copy is made.
            26 -> return receiver as List<*>
            27 -> {
                val receiver = receiver as DeferredList
                val initializer = receiver.initializer
                // A null initializer yields null. Otherwise the initializer runs on every
                // invocation, and its result must be a non-null List or the cast throws.
                return if (initializer != null) initializer.invoke() as List<*> else null
            }
            // Returns the receiver itself after the type check; no copy is made.
            28 -> return receiver as ArrayList<*>

            else -> return "This collections cannot be empty! input types: " +
                CollectionPlusUtils.joinToString(receiver as LinkedHashSet<*>, null, null, null, null, 63)
        }
    }
}
