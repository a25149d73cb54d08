/*
 * Renders one preview body chosen by the index fixed at construction. invoke takes a C0.n_2
 * composer as its first argument and an int mask as its second. Every case first returns after
 * calling Q when the mask's low bits are 0b10 and B() is true on the C0.p_2 cast. Indices 0, 3, 5
 * and 7 call ResultScreen.showResult with a PreviewGroupA composable as content, and 1 calls
 * x0.O0_2.b. Indices 2, 4, 6 and 8 render a FormElement with an ActionCallback and a
 * ValueChangeHandler obtained through the composer's L and g0 calls, and 9 upward delegate to
 * PreviewContent.
 */
package ui.compose.lambdas;

import actions.ActionCallback;

import components.FormComponents;

import handlers.ValueChangeHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import screens.ResultScreen;

import theme.ThemeKt;

/**
 * Individual preview variants; each instance renders the content selected by its index.
 */
public final class PreviewVariant implements Function2 {

    /**
     * Fixed at construction and read only by the switch in invoke; indices 0 to 10 have their own
     * case, and 11 or any other value takes the default branch.
     */
    public final int index;

    public PreviewVariant(int index) {
        this.index = index;
    }

    /**
     * Shared instances, one per index, that PreviewGroupA and PreviewGroupB wrap in K0.c_2
     * objects.
     */
    public static final PreviewVariant variant0 = new PreviewVariant(0);
    public static final PreviewVariant variant1 = new PreviewVariant(1);
    public static final PreviewVariant variant2 = new PreviewVariant(2);
    public static final PreviewVariant variant3 = new PreviewVariant(3);
    public static final PreviewVariant variant4 = new PreviewVariant(4);
    public static final PreviewVariant variant5 = new PreviewVariant(5);
    public static final PreviewVariant variant6 = new PreviewVariant(6);
    public static final PreviewVariant variant7 = new PreviewVariant(7);
    public static final PreviewVariant variant8 = new PreviewVariant(8);
    public static final PreviewVariant variant9 = new PreviewVariant(9);
    public static final PreviewVariant variant10 = new PreviewVariant(10);
    public static final PreviewVariant variant11 = new PreviewVariant(11);

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Compared by identity against what composerImpl.L returns in cases 2, 4, 6 and 8, to
        // decide whether a new callback must be built.
        C0.m0_2 empty = C0.m_2.a;
        C0.n_2 $composer = (C0.n_2) p1;
        // The second argument must be a Number; its two lowest bits drive the early return that
        // opens every case.
        int $changed = ((Number) p2).intValue();

        switch(index) {
            case 0:
                // Skip when nothing changed and the composer allows skipping
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Index 0 passes composableA8 as content; the nulls, zeros and the two trailing
                // ints are forwarded as given.
                ResultScreen.showResult(null, null, 0L, 0L, null, 0.0F, PreviewGroupA.composableA8, $composer, 1572864, 63);

                return Unit.INSTANCE;

            case 1:
                // Worked values: a $changed of 2 gives 2 & 3 = 2, so B is consulted and a true
                // result returns after Q. A $changed of 3 or 0 gives 3 or 0, so that case always
                // renders.
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Index 1 calls x0.O0_2.b with z0.b_2.a(), a string looked up through
                // FormComponents.stringResource, null, and the theme colors from ThemeKt.themeOf.
                x0.O0_2.b(
                    z0.b_2.a(),
                    FormComponents.stringResource(2131952728, $composer),
                    null,
                    ThemeKt.themeOf($composer).colors,
                    $composer,
                    0,
                    4
                );

                return Unit.INSTANCE;

            case 2: {
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Cases 2, 4, 6 and 8 differ only in these constructor arguments and in the
                // integers handed to W. Cases 2 and 4 share the first three arguments, as do 6 and
                // 8, and within each pair one passes an example address and the other null.
                FormElement FormElementA_formElement$iv = new FormElement(2131231682, true, true, "email@example.com");

                C0.p_2 composerImpl = (C0.p_2) $composer;
                // Each W call here is followed by L, an optional g0 and s(false) before the next
                // W, and both blocks keep that order in every form case.
                composerImpl.W(312363313);
                Object f = composerImpl.L();

                // Only when L returns the C0.m_2.a value is a new ActionCallback(9) built and
                // passed to g0; any other result is reused as it is.
                if (f == empty) {
                    f = new ActionCallback(9);
                    composerImpl.g0(f);
                }

                // The cast requires whatever L returned to be a Function0, so ActionCallback must
                // implement Function0 for the first pass to succeed.
                Function0 pLambdaUnit = (Function0) f;
                composerImpl.s(false);
                composerImpl.W(312364753);
                Object f2 = composerImpl.L();

                // Same pattern for the Function1 handler, which is built as ValueChangeHandler(20)
                // when L yields the C0.m_2.a value.
                if (f2 == empty) {
                    f2 = new ValueChangeHandler(20);
                    composerImpl.g0(f2);
                }

                Function1 pLambdaUnit2 = (Function1) f2;
                composerImpl.s(false);
                // Receives the same object as $composer, through its C0.p_2 cast, together with
                // both callbacks and the fixed int 432.
                FormComponents.renderFormElement(FormElementA_formElement$iv, pLambdaUnit, pLambdaUnit2, composerImpl, 432);
                return Unit.INSTANCE;
            }

            case 3:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Index 3 differs from index 0 only in using composableA2 as content.
                ResultScreen.showResult(null, null, 0L, 0L, null, 0.0F, PreviewGroupA.composableA2, $composer, 1572864, 63);

                return Unit.INSTANCE;

            case 4: {
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Same element as case 2, but with null in place of the example address.
                FormElement FormElementA_formElement$iv1 = new FormElement(2131231682, true, true, null);

                C0.p_2 composerImpl = (C0.p_2) $composer;
                composerImpl.W(-967485069);
                Object f3 = composerImpl.L();

                if (f3 == empty) {
                    f3 = new ActionCallback(9);
                    composerImpl.g0(f3);
                }

                Function0 pLambdaUnit3 = (Function0) f3;
                composerImpl.s(false);
                composerImpl.W(-967483629);
                Object f4 = composerImpl.L();

                if (f4 == empty) {
                    f4 = new ValueChangeHandler(20);
                    composerImpl.g0(f4);
                }

                Function1 pLambdaUnit4 = (Function1) f4;
                composerImpl.s(false);
                FormComponents.renderFormElement(FormElementA_formElement$iv1, pLambdaUnit3, pLambdaUnit4, composerImpl, 432);
                return Unit.INSTANCE;
            }

            case 5:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Index 5 uses composableA4.
                ResultScreen.showResult(null, null, 0L, 0L, null, 0.0F, PreviewGroupA.composableA4, $composer, 1572864, 63);

                return Unit.INSTANCE;

            case 6: {
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Uses a different first argument from cases 2 and 4, with both flags false.
                FormElement FormElementA_formElement$iv2 = new FormElement(2131231679, false, false, "email@example.com");

                C0.p_2 composerImpl = (C0.p_2) $composer;
                composerImpl.W(2047634485);
                Object f5 = composerImpl.L();

                if (f5 == empty) {
                    f5 = new ActionCallback(9);
                    composerImpl.g0(f5);
                }

                Function0 pLambdaUnit5 = (Function0) f5;
                composerImpl.s(false);
                composerImpl.W(2047635925);
                Object f6 = composerImpl.L();

                if (f6 == empty) {
                    f6 = new ValueChangeHandler(20);
                    composerImpl.g0(f6);
                }

                Function1 pLambdaUnit6 = (Function1) f6;
                composerImpl.s(false);
                FormComponents.renderFormElement(FormElementA_formElement$iv2, pLambdaUnit5, pLambdaUnit6, composerImpl, 432);
                return Unit.INSTANCE;
            }

            case 7:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Index 7 uses composableA6.
                ResultScreen.showResult(null, null, 0L, 0L, null, 0.0F, PreviewGroupA.composableA6, $composer, 1572864, 63);

                return Unit.INSTANCE;

            case 8: {
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Same as case 6, with null instead of the example address.
                FormElement FormElementA_formElement$iv3 = new FormElement(2131231679, false, false, null);

                C0.p_2 composerImpl = (C0.p_2) $composer;
                composerImpl.W(767786487);
                Object f7 = composerImpl.L();

                if (f7 == empty) {
                    f7 = new ActionCallback(9);
                    composerImpl.g0(f7);
                }

                Function0 pLambdaUnit7 = (Function0) f7;
                composerImpl.s(false);
                composerImpl.W(767787927);
                Object f8 = composerImpl.L();

                if (f8 == empty) {
                    f8 = new ValueChangeHandler(20);
                    composerImpl.g0(f8);
                }

                Function1 pLambdaUnit8 = (Function1) f8;
                composerImpl.s(false);
                FormComponents.renderFormElement(FormElementA_formElement$iv3, pLambdaUnit7, pLambdaUnit8, composerImpl, 432);
                return Unit.INSTANCE;
            }

            case 9:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                // Indices 9 and 10 make the same PreviewContent.body(0, ...) call.
                PreviewContent.body(0, $composer);
                return Unit.INSTANCE;

            case 10:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                PreviewContent.body(0, $composer);
                return Unit.INSTANCE;

            // Index 11, and any index outside 0 to 11, renders PreviewContent.altBody.
            default:
                if (($changed & 0b0011) == 0b0010 && ((C0.p_2) $composer).B()) {
                    ((C0.p_2) $composer).Q();
                    return Unit.INSTANCE;
                }

                PreviewContent.altBody(0, $composer);
                return Unit.INSTANCE;
        }
    }
}
