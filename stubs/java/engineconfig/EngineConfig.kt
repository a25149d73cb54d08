// Stand-in for an engine's settings (library code under an invented name).
package engineconfig

class EngineConfig
