/*
 * Returns PaymentFormV24's cached serializer, built lazily on first access.
 */
package app.payment

import kotlinx.serialization.KSerializer

class SerializerCompanion {
    fun serializer(): KSerializer<*> =
        (PaymentFormV24.cachedSerializer as Lazy<*>).value as KSerializer<*>
}
