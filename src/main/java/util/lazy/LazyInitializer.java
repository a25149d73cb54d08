/*
 * Callable whose kind picks which holder's instance call() returns.
 */
package util.lazy;

import java.util.concurrent.Callable;

public final class LazyInitializer implements Callable {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        // 0 returns DefaultsHolder, 1 returns SerializerHolder and 2 returns ExtensionHolder; any
        // other value, such as 3 or -1, returns ProtoHolder.
        switch(this.kind) {
            case 0: {
                return DefaultsHolder.INSTANCE;
            }
            case 1: {
                return SerializerHolder.INSTANCE;
            }
            case 2: {
                return ExtensionHolder.INSTANCE;
            }
            default: {
                return ProtoHolder.INSTANCE;
            }
        }
    }
}
