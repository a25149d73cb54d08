// Stand-in for the registry a SettingsHolder keeps (library code under an invented name).
package config;

public class Registry {
}
