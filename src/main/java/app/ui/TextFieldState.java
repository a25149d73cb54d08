/*
 * Holds the state of one editable text field: the current TextValue, layout and input handles, and
 * nine snapshot-backed states that Compose observes for recomposition. The constructor gives every
 * state its starting value. It also creates a TextScroller on the EditController, focus and layout
 * callbacks that refer back to this object, an EditBuffer and a TouchHandler. Reads go through
 * typed accessors that cast or unbox the stored values.
 */
package app.ui;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import graphics.EditController;
import kotlin.jvm.functions.Function1;
import layoutnodes.LayoutCoordinates;
import runtime.RecomposeHandle;
import runtime.SnapshotPolicy;
import runtime.StateFactory;
import textinput.EditBuffer;
import textinput.InputSession;
import textlayout.AnnotatedText;
import touch.TouchHandler;
import units.DpValue;

public final class TextFieldState {
    public final RecomposeHandle scope;
    public Function1 onTextChange;
    public final EditController editProcessor;

    public final ParcelableSnapshotMutableState handleSizeState;
    public final ParcelableSnapshotMutableState selectionHelperState;
    public final ParcelableSnapshotMutableState selectionModeState;
    public final ParcelableSnapshotMutableState showHandlesState;
    public final ParcelableSnapshotMutableState showCursorState;
    public final ParcelableSnapshotMutableState dragState;
    public final ParcelableSnapshotMutableState magnifierState;
    public final ParcelableSnapshotMutableState focusedState;

    public final ParcelableSnapshotMutableState enabledState;

    public final TextScroller scrollHelper;

    public TextValue textFieldValue;

    public LayoutCoordinates layoutResult;
    public final TextFieldCallback onLayoutChange;
    public AnnotatedText layoutHelper;
    public InputSession layoutInput;
    public final TouchHandler touchHandler;

    public final TextFieldCallback onFocusChange;
    public final EditBuffer buffer;

    public boolean initialized = true;

    public TextFieldState(
            TextValue textFieldValue,
            RecomposeHandle scope,
            EditController editProcessor
    ) {
        this.textFieldValue = textFieldValue;
        this.scope = scope;
        this.editProcessor = editProcessor;
        this.buffer = new EditBuffer();
        var falseValue = false;
        // All nine states share this one default snapshot policy.
        var policy = SnapshotPolicy.DEFAULT;
        this.focusedState = StateFactory.mutableStateOf(falseValue, policy);
        this.handleSizeState = StateFactory.mutableStateOf(new DpValue(0), policy);
        // The selection helper starts as null, so selectionHelper() returns null until a
        // TextLayoutHelper is stored.
        this.selectionHelperState = StateFactory.mutableStateOf(null, policy);
        this.selectionModeState = StateFactory.mutableStateOf(SelectionMode.None, policy);
        this.showHandlesState = StateFactory.mutableStateOf(false, policy);
        this.showCursorState = StateFactory.mutableStateOf(false, policy);
        this.dragState = StateFactory.mutableStateOf(false, policy);
        this.magnifierState = StateFactory.mutableStateOf(false, policy);
        this.enabledState = StateFactory.mutableStateOf(true, policy);
        // The scroller takes this state's EditController, so it has to be created after
        // editProcessor is assigned.
        this.scrollHelper = new TextScroller(this.editProcessor);
        // onTextChange starts as a no-op until a caller replaces it; the two callbacks below keep
        // a reference back to this state.
        this.onTextChange = NoOpCallback.INSTANCE;
        this.onFocusChange = new TextFieldCallback(this, 4);
        this.onLayoutChange = new TextFieldCallback(this, 3);
        this.touchHandler = new TouchHandler();
    }

    public final SelectionMode selectionMode() {
        return (SelectionMode) this.selectionModeState.getValue();
    }

    public final boolean isFocused() {
        return ((Boolean) this.focusedState.getValue()).booleanValue();
    }

    /**
     * Returns the stored coordinates only while they are attached; a detached or missing layout
     * both yield null, so callers must check for null before using the result.
     */
    public final LayoutCoordinates visibleLayout() {
        LayoutCoordinates layoutResult = this.layoutResult;
        if (layoutResult == null || !layoutResult.isAttached()) {
            layoutResult = null;
        }
        return layoutResult;
    }

    /**
     * Returns the current TextLayoutHelper from snapshot state, or null until one is stored; a
     * read made during composition subscribes the reader to changes.
     */
    public final TextLayoutHelper selectionHelper() {
        return (TextLayoutHelper)selectionHelperState.getValue();
    }
}
