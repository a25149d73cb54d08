// Stand-in for kotlin-reflect's builder of predefined function signatures: the qualifiers of each parameter and of the return value (an internal class).
package testdata.annotations

import app.scopes.PrimitiveKind

class AnnotationBuilder {
    val parameters = mutableListOf<Pair<String, List<String>>>()
    val returns = mutableListOf<Pair<String, List<String>>>()
    var returnKind: PrimitiveKind? = null

    fun annotate(name: String, vararg targets: String) {
        parameters += name to targets.toList()
    }

    fun call(name: String, vararg targets: String) {
        returns += name to targets.toList()
    }

    fun emit(kind: PrimitiveKind) {
        returnKind = kind
    }
}
