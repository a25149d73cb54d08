/*
 * Two constants telling Java and Kotlin sources apart, with no other state.
 */
package app.reflect.call;

public enum SourceLanguage {
    JAVA,
    KOTLIN;

    SourceLanguage() {
    }
}
