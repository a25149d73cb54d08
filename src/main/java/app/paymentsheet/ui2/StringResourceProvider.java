/*
 * Interface whose only member is a constant pointing at the shared StringResourceHolder.
 */
package app.paymentsheet.ui2;

public interface StringResourceProvider {

    StringResourceHolder strings = StringResourceHolder.INSTANCE;
}
