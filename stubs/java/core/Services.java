// Stand-in for the debug report library (not served): counts the sections and errors reported.
package core;

public final class Services {
    private static int sections;
    private static int errors;

    public static int sections() {
        return ++sections;
    }

    public static int errors() {
        return ++errors;
    }
}
