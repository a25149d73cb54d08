/*
 * Captures eleven arguments plus changed flags for one call to ExceptionMapper.mapException, so
 * that a composer can replay the call as a two-argument function.
 */
package app.paymentsheet.ui2;

import image.loader.ImageRepository;
import app.lambdas.ComposeChangedFlags;
import app.lambdas.Composer;
import app.modifier.Modifier;
import app.util.BinaryFunction;
import app.util.Callback;
import kotlin.Unit;

public final class TextFieldComposable implements BinaryFunction {
    public final float weight;
    public final int count;
    public final String label;
    public final ImageRepository repository;
    public final String hint;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean focused;
    /**
     * Passed on as given; nothing here checks whether it is empty or null.
     */
    public final String errorText;
    public final Modifier modifier;
    public final Callback onChange;
    public final int changed;

    public TextFieldComposable(
        float weight,
        int count,
        String label,
        ImageRepository repository,
        String hint,
        boolean enabled,
        boolean readOnly,
        boolean focused,
        String errorText,
        Modifier modifier,
        Callback onChange,
        int changed
    ) {
        this.weight = weight;
        this.count = count;
        this.label = label;
        this.repository = repository;
        this.hint = hint;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.focused = focused;
        this.errorText = errorText;
        this.modifier = modifier;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // The changed value captured at construction has its lowest bit forced on, so 10 becomes
        // 11. It then goes through updateChangedFlags and is passed as the last argument.
        int updated = ComposeChangedFlags.updateChangedFlags(this.changed | 1);
        // Arguments keep constructor order, with the composer inserted after onChange and before
        // the flags. Swapping two values of the same type, such as two of the three booleans or
        // two of the strings, would still compile.
        app.mapping.ExceptionMapper.mapException(
            this.weight,
            this.count,
            this.label,
            this.repository,
            this.hint,
            this.enabled,
            this.readOnly,
            this.focused,
            this.errorText,
            this.modifier,
            this.onChange,
            composer,
            updated
        );
        return Unit.INSTANCE;
    }
}
