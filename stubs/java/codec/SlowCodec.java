// Stand-in for the slow codec of a crypto engine (library code under an invented name).
package codec;

public class SlowCodec {
}
