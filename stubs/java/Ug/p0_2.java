// Stand-in for kotlin-reflect's TypeSubstitution (minified).
package Ug;

public abstract class p0_2 {
}
