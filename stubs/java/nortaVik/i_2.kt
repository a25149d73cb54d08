// Stand-in for kotlin-reflect's LazyJavaResolverContext (minified).
package nortaVik

interface i_2
