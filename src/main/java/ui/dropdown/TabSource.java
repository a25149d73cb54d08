/*
 * Source of a tab's id, name, icon, position, style, label and selection state, plus string
 * formatters and lookup of a Selectable by key.
 */
package ui.dropdown;

public interface TabSource {
    Integer getId();

    mh.E0_2 getSelectionState();

    String formatLabel(String value);

    mh.C0_2 getLabelState();

    x1.S_2 getStyle();

    String getName();

    int getIconId();

    String formatTitle(String value);

    int getPosition();

    String formatDescription(String value);

    Selectable findSelectable(String key);
}
