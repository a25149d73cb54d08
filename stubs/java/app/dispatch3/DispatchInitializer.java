// Stand-in for play-services-auth's sign-in API (an internal class).
package app.dispatch3;

public final class DispatchInitializer {
}
