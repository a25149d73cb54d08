/*
 * Enumerates four modality constants, each carrying a fixed number from 0 to 3 that getNumber
 * returns.
 */
package proto.model;

public enum Modality implements Eg.q_2 {
    FINAL(0),
    OPEN(1),
    ABSTRACT(2),
    SEALED(3);

    public final int value;

    Modality(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
