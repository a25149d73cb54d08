/*
 * Declares an abstract module type with no members beyond an empty companion object.
 */
package payments

abstract class GooglePayModule {
    companion object
}
