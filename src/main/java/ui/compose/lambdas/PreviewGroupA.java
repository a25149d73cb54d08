/*
 * Builds K0.c_2 wrappers around PreviewVariant and PreviewSlots instances once, when the class is
 * initialized, each with its own integer key and false as the second argument. composableA2, A4,
 * A6 and A8 are read back by PreviewVariant cases 3, 5, 7 and 0 as the content passed to
 * ResultScreen.showResult.
 */
package ui.compose.lambdas;

/**
 * Composable lambda singletons built from preview variants.
 */
public final class PreviewGroupA {

    public static final PreviewGroupA instance = new PreviewGroupA();

    public static final K0.c_2 composableA0 = new K0.c_2(-1809105951, false, PreviewSlots.variant0);

    public static final K0.c_2 composableA1 = new K0.c_2(-686866256, false, PreviewVariant.variant1);

    public static final K0.c_2 composableA2 = new K0.c_2(741088751, false, PreviewVariant.variant2);

    static {
        new K0.c_2(-184689997, false, PreviewVariant.variant3);
    }

    public static final K0.c_2 composableA4 = new K0.c_2(337978242, false, PreviewVariant.variant4);

    static {
        new K0.c_2(-587800506, false, PreviewVariant.variant5);
    }

    public static final K0.c_2 composableA6 = new K0.c_2(957945807, false, PreviewVariant.variant6);

    static {
        new K0.c_2(-1787374957, false, PreviewVariant.variant7);
    }

    public static final K0.c_2 composableA8 = new K0.c_2(-814816706, false, PreviewVariant.variant8);

    static {
        new K0.c_2(1668432634, false, PreviewVariant.variant0);
    }
}
