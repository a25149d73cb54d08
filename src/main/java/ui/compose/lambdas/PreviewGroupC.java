/*
 * Holds four K0.c_2 wrappers, created at class initialization, around PreviewSlots.variant1 and
 * PreviewSlotsC variants 0 to 2, each with its own integer key and false as the second argument.
 */
package ui.compose.lambdas;

/**
 * Composable lambda singletons built from preview slots.
 */
public final class PreviewGroupC {

    public static final PreviewGroupC instance = new PreviewGroupC();

    public static final K0.c_2 composableC0 = new K0.c_2(-1312086109, false, PreviewSlots.variant1);

    public static final K0.c_2 composableC1 = new K0.c_2(1719353850, false, PreviewSlotsC.variant0);

    public static final K0.c_2 composableC2 = new K0.c_2(-575243520, false, PreviewSlotsC.variant1);

    public static final K0.c_2 composableC3 = new K0.c_2(186637791, false, PreviewSlotsC.variant2);
}
