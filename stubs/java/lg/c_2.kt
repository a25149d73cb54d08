// Stand-in for kotlin-reflect's NoLookupLocation (minified).
package lg

enum class c_2 { FROM_JAVA_LOADER }
