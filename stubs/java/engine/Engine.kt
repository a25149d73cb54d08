// Stand-in for an engine made from a context and its settings (library code under an invented name).
package engine

class Engine(val context: android.content.Context, val config: engineconfig.EngineConfig)
