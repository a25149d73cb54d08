/*
 * Abstract channel descriptor built from a width and a length, with Single and Dual variants;
 * SpecPreset creates one of each variant for every size.
 */
package app.crypto;

public abstract class ChannelSpec {
    public static class Single extends ChannelSpec {
        public Single(int width, int length) {
            super(width, length);
        }
    }

    public static class Dual extends ChannelSpec {
        public Dual(int width, int length) {
            super(width, length);
        }
    }

    public ChannelSpec(int width, int length) {

    }
}
