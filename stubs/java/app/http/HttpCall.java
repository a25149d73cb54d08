// Stand-in for an HTTP call of an HTTP client (library code under an invented name).
package app.http;

public interface HttpCall {
}
