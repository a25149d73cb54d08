/*
 * Describes one input field, combining InputField and StatefulField. Most text-like properties
 * come back as mh.C0_2 values, alongside style, icon, position and enabled state, and
 * findSelectable looks up a Selectable by key.
 */
package ui.dropdown;

public interface FieldValue extends InputField, StatefulField {
    mh.C0_2 getColor();

    mh.C0_2 getLength();

    mh.C0_2 getValue();

    x1.S_2 getStyle();

    mh.C0_2 getHint();

    int getIconId();

    mh.C0_2 getContentDescription();

    void setEnabled(boolean enabled);

    int getPosition();

    mh.C0_2 getLabel();

    Selectable findSelectable(String key);

    mh.C0_2 getError();

    mh.C0_2 getPlaceholder();

    P0.j_2 getIcon();

    String getName();

    void onIconEvent(IconSpec.Action.Event event);

    boolean isEnabled();
}
