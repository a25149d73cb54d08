package app.plugin;

import android.content.Context;

import events.Publisher;

///
/// Core plugin lifecycle.
///
public interface PluginCallbacks {

    ///
    /// Called when the plugin is attached to the given context.
    ///
    void onAttach(Context context);

    ///
    /// Sets up the plugin.
    ///
    void initialize(Publisher publisher, Context owner);

}
