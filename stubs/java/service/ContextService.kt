// Stand-in for a service made from a context (library code under an invented name).
package service

class ContextService(val context: android.content.Context)
