/*
 * Exposes the expansion and selection state of an item, together with its OptionSet.
 */
package ui.dropdown;

public interface Selectable {
    boolean isExpanded();

    boolean isCollapsed();

    OptionSet getOptions();

    boolean setExpanded(boolean expanded);

    boolean isSelected();
}
