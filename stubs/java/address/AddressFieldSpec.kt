// Stand-in for one field of a country's address layout (library code under an invented name).
package address

class AddressFieldSpec(val key: AddressKey, val required: Boolean, val options: FieldOptions?) {
    companion object
}
