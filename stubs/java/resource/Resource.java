// Stand-in for the resource an HTTP call fetches (library code under an invented name).
package resource;

public interface Resource {
}
