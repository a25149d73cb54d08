// Stand-in for the options of an address field (library code under an invented name).
package address;

public class FieldOptions {
  public final boolean isNumeric;
  public final AddressPart nameType;

  public FieldOptions(boolean isNumeric, Object examples, AddressPart nameType, int defaults, Object marker) {
    this.isNumeric = isNumeric;
    this.nameType = nameType;
  }
}
