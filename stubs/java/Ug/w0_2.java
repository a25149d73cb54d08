// Stand-in for a type of kotlin-reflect's type checker (minified).
package Ug;

public interface w0_2 {
}
