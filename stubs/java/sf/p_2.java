// Stand-in for a registry's protocol (minified).
package sf;

public final class p_2 {
}
