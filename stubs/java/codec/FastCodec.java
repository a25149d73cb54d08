// Stand-in for the fast codec of a crypto engine (library code under an invented name).
package codec;

public class FastCodec {
}
