// Stand-in for the source of a captured type in kotlin-reflect's type checker (minified).
package Hg;

public interface b_2 {
}
