/*
 * Binds a list and an index to a selection function, so a no-argument callback reports one item.
 */
package app.paymentsheet.ui2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.util.Callback;

public final class ListItemAction implements Callback {
    public final Function1 onSelect;
    public final List items;
    public final int index;

    public ListItemAction(Function1 onSelect, List items, int index) {
        this.onSelect = onSelect;
        this.items = items;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // The item is looked up at invoke time, so it reflects the list's current contents; an
        // index out of range throws.
        Object item = this.items.get(this.index);
        this.onSelect.invoke(item);
        return Unit.INSTANCE;
    }
}
