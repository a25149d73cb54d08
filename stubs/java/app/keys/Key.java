// Stand-in for kotlin.coroutines.CoroutineContext.Key, the key of a context element (library code under an invented name).
package app.keys;

public interface Key {
}
