// Stand-in for the mode of kotlin-reflect's type checker (minified).
package Vg;

public interface l {
}
