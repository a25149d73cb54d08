/*
 * Shared effect forwarding getBlock to an effect built from a ReviewPromptAction of kind 2, which
 * that action treats as the needs work outcome.
 */
package reviewprompt;

import kotlin.jvm.functions.Function3;

public final class NeedsWorkEffect implements com.privovik.mvu.v2.Effekt {
    public static final NeedsWorkEffect instance = new NeedsWorkEffect();
    public final com.privovik.mvu.v2.Effekt effect;
    public NeedsWorkEffect() {
        effect = com.privovik.mvu.v2.Effekt.Companion.invoke(new ReviewPromptAction(3, null, 2));
    }

    // com.privovik.mvu.v2.Effekt
    @Override
    public final Function3 getBlock() {
        return effect.getBlock();
    }
}
