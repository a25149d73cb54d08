/*
 * Singleton holding shared scroll defaults: a spring spec made by AnimationSpecs.spring(7, null)
 * and a Wrapper made with 15.
 */
package scroll;

import animation.AnimationSpecs;
import animation.SpringAnimationSpec;
import support.Wrapper;

public final class ScrollDefaults {
    public static final ScrollDefaults INSTANCE = new ScrollDefaults();
    public static final SpringAnimationSpec spring = AnimationSpecs.spring(7, null);
    public static final Wrapper wrapper = new Wrapper(15);
}
