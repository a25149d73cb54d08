// Stand-in for a type a predicate checks for (minified).
package j2

interface u_2
