// Stand-in for kotlin-reflect's JavaResolverCache (minified).
package ng

interface j_2
