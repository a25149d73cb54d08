// Stand-in for a type parameter of kotlin-reflect's type checker (minified).
package rg;

public interface h_2 {
}
