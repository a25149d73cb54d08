/*
 * Shared effect forwarding getBlock to an effect built from a ReviewPromptAction of kind 1, the
 * love it outcome.
 */
package reviewprompt;

import com.privovik.mvu.v2.Effekt;

import kotlin.jvm.functions.Function3;

public final class LoveItEffect implements Effekt {
    public static final LoveItEffect instance = new LoveItEffect();
    public final Effekt effect;
    public LoveItEffect() {
        effect = Effekt.Companion.invoke(new ReviewPromptAction(3, null, 1));
    }

    // Effekt
    @Override
    public final Function3 getBlock() {
        return effect.getBlock();
    }
}
