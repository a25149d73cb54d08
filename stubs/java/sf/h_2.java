// Stand-in for a registry's serializers (minified).
package sf;

public final class h_2 {
}
