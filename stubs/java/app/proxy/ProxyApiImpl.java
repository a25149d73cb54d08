// Stand-in for play-services-auth's auth proxy API (an internal class).
package app.proxy;

public final class ProxyApiImpl {
}
