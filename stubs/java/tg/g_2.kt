// Stand-in for kotlin-reflect's JavaClass (minified).
package tg

interface g_2
