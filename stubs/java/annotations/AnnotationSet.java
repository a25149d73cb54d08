// Stand-in for kotlin-reflect's Annotations of a descriptor (an internal class).
package annotations;

public interface AnnotationSet {
  AnnotationSet EMPTY = new AnnotationSet() {
  };
}
