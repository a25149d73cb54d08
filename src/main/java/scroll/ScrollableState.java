/*
 * Scrollable node that connects a ScrollingDriver to drag-gesture handling by delegating to two
 * child nodes. The constructor first delegates to a DriverNode for the driver. It then builds the
 * drag controller, drag delegate and velocity lambda, and hands them to a ScrollableContainerNode
 * together with orientation, enabled flag and owner; that container is delegated to as well.
 */
package scroll;

import app.flow.FlowOwner;
import callbacks.DragDelegate;
import nestedscroll.ScopeProvider;
import node.ScrollableBase;

public final class ScrollableState extends ScrollableBase {
    public final ScrollingDriver driver;
    public final ScopeProvider scopeProvider;
    public final UserDragController userDrag;
    public final DragDelegate dragDelegate;
    public final DragDeltaContinuation deltaContinuation;
    public final ScrollableContainerNode containerNode;

    public ScrollableState(ScrollingDriver driver, Orientation orientation, boolean enabled, ScopeProvider scopeProvider, FlowOwner owner) {
        this.driver = driver;
        this.scopeProvider = scopeProvider;
        this.delegate(new DriverNode(driver));
        this.userDrag = new UserDragController(driver);
        this.dragDelegate = new DragDelegate(this, 14);
        // scopeProvider is assigned earlier in this constructor, and the lambda reads it each time
        // a velocity arrives to find the scope to launch in.
        this.deltaContinuation = new DragDeltaContinuation(this, null);
        DragCondition condition = androidx.compose.foundation.gestures.a_2.a;
        DragStartCondition startCondition = androidx.compose.foundation.gestures.a_2.b;
        // userDrag, dragDelegate and deltaContinuation must already be set here, because the
        // container node receives their current values.
        ScrollableContainerNode scrollableContainerNode = new ScrollableContainerNode(this.userDrag, condition, orientation, enabled, owner, this.dragDelegate, startCondition, this.deltaContinuation, false);
        this.delegate(scrollableContainerNode);
        this.containerNode = scrollableContainerNode;
    }
}
