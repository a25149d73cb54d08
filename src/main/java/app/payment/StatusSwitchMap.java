package app.payment;

public abstract class StatusSwitchMap
{
    // Maps card brand ordinals to switch case labels.
    public static final int[] $SwitchMap$ed$d_2;

    static {
        // Every ordinal not set below stays 0.
        final int[] ordinals = new int[ed.d_2.values().length];
        // A missing constant throws NoSuchFieldError, which is caught so the class can still load.
        try {
            ordinals[ed.d_2.Unknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ed$d_2 = ordinals;
    }
}
