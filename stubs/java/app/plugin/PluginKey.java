// Stand-in for a plugin's key (library code under an invented name).
package app.plugin;

public interface PluginKey {
}
