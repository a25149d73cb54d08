package navigation

import androidx.lifecycle.LifecycleObserver

/**
 * A host that follows the lifecycle of the child fragments it adds by tag: a tag waits in
 * [pendingTags] until its fragment attaches, then [observer] watches that fragment.
 */
interface ChildFragmentTracker {
    val pendingTags: MutableSet<String?>
    val tags: MutableSet<String?>
    val observer: LifecycleObserver
}
