// Stand-in for the presence value of a library's flags (library code under an invented name).
package app.status

enum class Presence { PRESENT }
