/*
 * Holds the sixteen uppercase hexadecimal digit characters, so a digit's value indexes its
 * character.
 */
package app.inspect;

public abstract class HexUtils {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
