// Stand-in for kotlin-reflect's LookupLocation (minified).
package Bf

interface b_2
