// Stand-in for the helper of Datadog's trace configuration builder (minified; the SDK is not served).
package g8

class a_2
