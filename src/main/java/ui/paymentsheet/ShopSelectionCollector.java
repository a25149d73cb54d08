/*
 * Collects either search results or item lists into an EnabledTouchListener, chosen by caseIndex.
 * Both cases share the owner's notified flag, so onEnabled fires at most once across them. It
 * reports true or false depending on which case reaches it first.
 */
package ui.paymentsheet;

import app.cards.CardInput;
import app.collections.CollectionPlusUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class ShopSelectionCollector implements FlowCollector
{
    public final int caseIndex;
    public final EnabledTouchListener owner;

    public ShopSelectionCollector(EnabledTouchListener touchListener, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = touchListener;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation)
    {
        switch(caseIndex)
        {
            case 0:
                // Case 0 receives a StringSearch. Nothing happens while it is loading or after it
                // has failed.
                StringSearch searchState = (StringSearch)obj;
                // Auto-select when exactly one item is available
                if (!searchState.loading && !searchState.failed)
                {
                    List items = searchState.items;
                    // onSelected runs on every emission that holds exactly one item.
                    // getAndSet(true) returns the previous flag, so onEnabled(true) follows only
                    // the first time. For example, a first one-item result selects that item and
                    // enables once, and a later one-item result selects again without another
                    // onEnabled call.
                    if(items.size() == 1)
                    {
                        CardInput card = (CardInput) CollectionPlusUtils.single(items);
                        EnabledTouchListener.Touch companion = EnabledTouchListener.DEFAULT;
                        this.owner.onSelected.invoke(card);
                        if(!this.owner.notified.getAndSet(true))
                        {
                            Boolean enabled = true;
                            this.owner.onEnabled.invoke(enabled);
                        }
                    }
                }
                break;
            default:
                // Other cases receive a List. An empty list sends onEnabled(false) only if no
                // earlier emission has set the flag, and a non-empty list does nothing.
                if(((List)obj).isEmpty())
                {
                    EnabledTouchListener.Touch companion = EnabledTouchListener.DEFAULT;
                    if(!this.owner.notified.getAndSet(true))
                    {
                        Boolean enabled = false;
                        this.owner.onEnabled.invoke(enabled);
                    }
                }
                break;
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
