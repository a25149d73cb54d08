// Stand-in for a registry's extensions (minified).
package sf;

public final class i_2 {
}
