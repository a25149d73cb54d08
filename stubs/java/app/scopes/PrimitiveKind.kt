// Stand-in for kotlin-reflect's JvmPrimitiveType (an internal class).
package app.scopes

enum class PrimitiveKind { BOOLEAN }
