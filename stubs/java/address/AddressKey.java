// Stand-in for the keys of an address form's fields (library code under an invented name).
package address;

public enum AddressKey {
  AddressLine1, AddressLine2, AdministrativeArea, Locality, PostalCode, SortingCode
}
