// Stand-in for the address layout of a country, as a payment SDK's address form reads it (library code under an invented name).
package address;

public interface AddressFormatSpec {
  java.util.List getAddressFields();
}
