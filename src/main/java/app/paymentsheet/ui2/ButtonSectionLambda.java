/*
 * Captures the sixteen arguments of one button section and, when invoked with a composer, forwards
 * them unchanged to SpacerSection.buttonSection. Two changed-flag words are passed: one derived
 * from flags with its lowest bit set, the other derived from padding as given. index goes through
 * as a trailing int after the composer and both flag words.
 */
package app.paymentsheet.ui2;

import functions.BinaryFunction;
import functions.Callback;
import modifier.Modifier;
import app.lambdas.Composer;
import app.lambdas.ComposeChangedFlags;
import core.Unit;

public final class ButtonSectionLambda implements BinaryFunction {
    public final float size;
    public final boolean enabled;
    public final SectionStyle style;
    public final boolean showIcon;
    public final boolean isVisible;
    public final int labelRes;
    public final Modifier colors;
    /**
     * Stays a boxed Integer and is passed through without unboxing, so a null here reaches
     * buttonSection as null.
     */
    public final Integer iconRes;
    public final String title;
    public final String subtitle;
    public final Callback onClick;
    public final String contentDescription;
    public final Callback onDismiss;
    public final int flags;
    public final int padding;
    public final int index;

    public ButtonSectionLambda(float size, boolean enabled, SectionStyle style, boolean showIcon, boolean isVisible, int labelRes, Modifier colors, Integer iconRes, String title, String subtitle, Callback onClick, String contentDescription, Callback onDismiss, int flags, int padding, int index) {
        this.size = size;
        this.enabled = enabled;
        this.style = style;
        this.showIcon = showIcon;
        this.isVisible = isVisible;
        this.labelRes = labelRes;
        this.colors = colors;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.contentDescription = contentDescription;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.padding = padding;
        this.index = index;
    }

    @Override
    public final Object invoke(Object value0, Object value1) {
        Composer composer = (Composer) value0;
        ((Integer) value1).getClass();
        // Only the first word gets bit 0 set: flags of 4 become 5, while padding of 4 stays 4 in
        // the line below.
        int changedA = ComposeChangedFlags.updateChangedFlags(flags | 1);
        int changedB = ComposeChangedFlags.updateChangedFlags(padding);
        SectionStyle localStyle = style;
        Callback localOnDismiss = this.onDismiss;
        int localIndex = this.index;
        // The argument order must match buttonSection: composer first, then the two changed words
        // in the order built above, then index.
        SpacerSection.buttonSection(size, enabled, localStyle, showIcon, isVisible, labelRes, colors, iconRes, title, subtitle, onClick, contentDescription, localOnDismiss, composer, changedA, changedB, localIndex);
        return Unit.INSTANCE;
    }
}
