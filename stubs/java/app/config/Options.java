// Stand-in for the parameters an entry is made for (library code under an invented name).
package app.config;

public class Options {
}
