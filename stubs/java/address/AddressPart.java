// Stand-in for the names an address field is shown under (library code under an invented name).
package address;

public enum AddressPart {
  Cedex, City, PostTown, Postal, Province, Zip
}
