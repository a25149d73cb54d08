// Stand-in for a component made from a context (library code under an invented name).
package component

class ContextComponent(val context: android.content.Context)
