/*
 * Builds the composable content for SepaMandateActivity in two layers. Any non-zero kind shows
 * PaymentSheetBar and hands it a composable lambda that wraps a new kind 0 instance with the same
 * activity and text. Kind 0 remembers the app icon and a finish callback for the activity, then
 * renders them through ListRenderer with a body built from the text.
 */
package app.paymentsheet.ui2;

import address.FinishActivityReference;
import compose.ComposableLambdaKt;
import functions.BinaryFunction;
import functions.Callback;
import icons.IconPainter;
import interop.AppIcons;
import app.lambdas.Composer;
import lambdas.ComposerEmpty;
import app.lambdas.ComposerImpl;
import app.lambdas.ComposeDefaults;
import app.lambdas.ComposeTheme;
import render.ListRenderer;
import sheet.PaymentSheetBar;
import com.stripe.android.paymentsheet.ui.SepaMandateActivity;
import kotlin.Unit;
import kotlin.reflect.KFunction;

public final class SepaMandateLambda implements BinaryFunction {

    public final int kind;
    public final SepaMandateActivity activity;
    public final String text;

    public SepaMandateLambda(SepaMandateActivity activity, String text, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        String sepaText = this.text;
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                int flags = ((Number) p2).intValue();
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer is skipping; in that case the composer jumps to the group end instead.
                if ((flags & 3) != 2 || !((ComposerImpl) composer).skipping()) {
                    ComposeTheme theme = ComposeDefaults.defaultTheme;
                    IconPainter icon = AppIcons.rememberAppIcon(null, composer, 3);
                    ComposerImpl impl = (ComposerImpl) composer;
                    // The replaceable group opened here is closed by endGroup below before render
                    // runs, so the remembered finish reference is kept inside that group.
                    impl.startReplaceableGroup(-934017577);
                    SepaMandateActivity activity = this.activity;
                    // A new finish reference is made only when the composer reports the activity
                    // changed or nothing has been remembered yet; otherwise the remembered one is
                    // reused across recompositions.
                    boolean changed = impl.changed(activity);
                    Object value = impl.rememberedValue();
                    // Remembers a reference to activity.finish() used as the dismiss callback.
                    if (changed || value == ComposerEmpty.INSTANCE) {
                        value = new FinishActivityReference(0, activity, SepaMandateActivity.class, "finish", "finish()V", 0, 11);
                        impl.updateRememberedValue(value);
                    }
                    KFunction finish = (KFunction) value;
                    impl.endGroup(false);
                    ListRenderer.render(icon, null, (Callback) finish,
                            ComposableLambdaKt.composableLambda(-380837143, impl,
                                    new com.stripe.android.paymentsheet.ui.g_2(sepaText, activity)),
                            impl, 3080);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) p1;
                int flags2 = ((Number) p2).intValue();
                if ((flags2 & 3) != 2 || !((ComposerImpl) composer2).skipping()) {
                    ComposeTheme theme2 = ComposeDefaults.defaultTheme;
                    // The nested lambda rebuilds kind 0 with this activity and text, so the bar's
                    // content runs the branch above.
                    PaymentSheetBar.show(null, null, null,
                            ComposableLambdaKt.composableLambda(-620021374, composer2,
                                    new SepaMandateLambda(this.activity, sepaText, 0)),
                            composer2, 3072, 7);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return unit;
        }
    }
}
