// Stand-in for the settings of a crypto engine (library code under an invented name).
package settings;

public class Settings {
}
