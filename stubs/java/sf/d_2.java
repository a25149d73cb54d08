// Stand-in for a registry's defaults (minified).
package sf;

public final class d_2 {
}
