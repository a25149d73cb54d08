// Stand-in for the capture status of kotlin-reflect's type checker (minified).
package Vg;

public interface b_2 {
}
