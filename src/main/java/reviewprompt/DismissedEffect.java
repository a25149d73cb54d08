/*
 * Shared effect whose block is that of a ReviewPromptAction with kind 0, the closed outcome;
 * getBlock only forwards to the wrapped effect.
 */
package reviewprompt;

import com.privovik.mvu.v2.Effekt;

import kotlin.jvm.functions.Function3;

public final class DismissedEffect implements Effekt {
    public static final DismissedEffect instance = new DismissedEffect();
    public final Effekt effect;
    public DismissedEffect() {
        effect = Effekt.Companion.invoke(new ReviewPromptAction(3, null, 0));
    }

    // Effekt
    @Override
    public final Function3 getBlock() {
        return effect.getBlock();
    }
}
