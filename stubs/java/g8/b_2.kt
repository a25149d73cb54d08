// Stand-in for Datadog's span event mapper (minified; the SDK is not served).
package g8

interface b_2
