/*
 * Holds three K0.c_2 wrappers, created at class initialization, around PreviewVariant instances 9,
 * 10 and 11, each with its own integer key and false as the second argument.
 */
package ui.compose.lambdas;

/**
 * Composable lambda singletons built from preview variants.
 */
public final class PreviewGroupB {

    public static final PreviewGroupB instance = new PreviewGroupB();

    public static final K0.c_2 composableB0 = new K0.c_2(364257093, false, PreviewVariant.variant9);

    public static final K0.c_2 composableB1 = new K0.c_2(70331818, false, PreviewVariant.variant10);

    public static final K0.c_2 composableB2 = new K0.c_2(-146893741, false, PreviewVariant.variant11);
}
