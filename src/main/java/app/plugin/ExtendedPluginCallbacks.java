/*
 * Extends PluginCallbacks without adding any members of its own.
 */
package app.plugin;

public interface ExtendedPluginCallbacks extends PluginCallbacks {

}
