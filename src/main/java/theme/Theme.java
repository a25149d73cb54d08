/*
 * Two themes, each with a fixed integer value: Dark 1, Light 2.
 */
package theme;

public enum Theme {
    Dark(1), Light(2);

    public final int value;

    Theme(int value) {
        this.value = value;
    }

}
