// Stand-in for kotlin-reflect's SourceElement (an internal class).
package descriptor;

public interface SourceInfo {
}
