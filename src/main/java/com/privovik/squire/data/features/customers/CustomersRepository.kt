/*
 * Connects a remote customer API, a local payment-card table and the store that holds the
 * signed-in customer. Each call goes to the API and returns a Try. On success the response is
 * mapped to a domain model and often written back locally: cards are inserted into or deleted from
 * paymentCardsDao, and customer responses go through saveCustomer into currentCustomerRepository.
 * getPaymentCards streams cached cards first and network cards second, while the avatar upload
 * shrinks large files, uploads, removes the previous photo and then reloads the customer.
 */
package com.privovik.squire.data.features.customers

import android.graphics.BitmapFactory
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.data.payment.cards.toPaymentCard
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.flatMap
import com.privovik.common.trymonad.onFailure
import com.privovik.common.trymonad.onSuccess
import com.privovik.common.trymonad.recover
import com.privovik.common.trymonad.toLce
import com.privovik.common.utils.compressPhoto
import com.privovik.mvu.v2.DispatchersHolder
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.api.ChangeEmailWithVerificationRequest
import com.privovik.squire.data.features.customers.api.ChangePhoneWithVerificationRequest
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.NewPaymentCardRequest
import com.privovik.squire.data.features.customers.api.NotificationChannelsRequest
import com.privovik.squire.data.features.customers.api.NotificationResponse
import com.privovik.squire.data.features.customers.api.NotificationSettingsRequest
import com.privovik.squire.data.features.customers.api.PaymentCardUpdateRequest
import com.privovik.squire.data.features.customers.api.UpdateCustomerRequest
import com.privovik.squire.data.features.customers.api.UpdateCustomerRequiredInformationRequest
import com.privovik.squire.data.features.customers.api.VerifyEmailChangeRequest
import com.privovik.squire.data.features.customers.api.VerifyPhoneChangeRequest
import com.privovik.squire.data.features.customers.storage.PaymentCardsDao
import com.privovik.squire.data.features.customers.storage.toPaymentCardEntity
import com.privovik.squire.data.features.users.NotificationSettings
import com.privovik.squire.data.migration.CustomerPhoto
import com.privovik.squire.data.repositories.CurrentCustomerRepository
import java.io.File
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import logging.BookingLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class CustomersRepository @Inject constructor(
        private val api: CustomersV3Api,
        private val paymentCardsDao: PaymentCardsDao,
        private val currentCustomerRepository: CurrentCustomerRepository,
        private val dispatchersHolder: DispatchersHolder
) {

    /**
     * The card the server returns, not the request, is cached under customerId. If the API call
     * fails, the DAO is never touched.
     */
    suspend fun createPaymentCard(customerId: String, cardToken: String, isDefault: Boolean): Try<PaymentCard> = api.addPaymentCard(customerId, NewPaymentCardRequest(cardToken, isDefault))
            .map { it.toPaymentCard() }
            .onSuccess { card -> paymentCardsDao.insertAll(listOf(card.toPaymentCardEntity(customerId))) }

    /**
     * The local row is removed only after the server confirms the delete, and the DAO call is
     * moved onto the io dispatcher.
     */
    suspend fun deletePaymentCard(customerId: String, paymentCardId: String): Try<Unit> = api.deletePaymentCard(customerId, paymentCardId)
            .onSuccess { withContext(dispatchersHolder.io) { paymentCardsDao.deleteById(paymentCardId) } }

    /**
     * Network only, with no caching here; getPaymentCards uses this and writes the result to the
     * DAO itself.
     */
    suspend fun fetchPaymentCards(customerId: String): Try<List<PaymentCard>> {
        return api.getPaymentCards(customerId)
                .map { cards -> cards.map { it.toPaymentCard()} }
    }

    /**
     * Entries whose resource type is UNKNOWN become null and are dropped by filterIsInstance, so
     * the list can be shorter than the response: three entries with one UNKNOWN give two
     * notifications.
     */
    suspend fun getApptReviewsNotifications(customerId: String): Try<List<Notification.AppointmentReviews>> {
        return api.getNotifications(customerId, notificationType = "appointmentReview", resourceType = "appointment")
                .map { list ->
                    list.map {
                        when (it.resourceType) {
                            NotificationResponse.ResourceType.APPOINTMENT -> Notification.AppointmentReviews(it.id, it.resourceId)
                            NotificationResponse.ResourceType.UNKNOWN -> null
                        }
                    }.filterIsInstance<Notification.AppointmentReviews>()
                }
    }

    /**
     * The "photos" include makes the photo list available to saveCustomer. The raw response is
     * saved before it is mapped, so the current-customer store is refreshed as a side effect.
     */
    suspend fun getCustomerById(customerId: String): Try<Customer> {
        return api.getCustomer(customerId, "photos")
                .onSuccess { saveCustomer(it) }
                .map { it.toCustomer() }
    }

    /**
     * Emits exactly two values. The first holds the cached cards with the flag set to true. The
     * second holds the network result, or the cached cards as fallback when the fetch fails.
     */
    fun getPaymentCards(customerId: String): Flow<Lce<List<PaymentCard>>> = flow {
        val cachedCards = paymentCardsDao.findByCustomerId(customerId).map { PaymentCard(it.id, it.brand, it.isDefault, it.last4, it.expirationMonth, it.expirationYear) }
        emit(Lce(null, cachedCards, true))

        val result = fetchPaymentCards(customerId).onSuccess {
            paymentCardsDao.findAll()
            // Fetched cards are written under customerId, so the next collection's first emission
            // shows them.
            paymentCardsDao.insertAll(it.map { card -> card.toPaymentCardEntity(customerId) })
        }

        emit(result.toLce(fallbackValue = cachedCards))
    }

    /**
     * Not suspending and returns nothing. The response is copied into the migration Customer
     * model, and nothing is stored unless it belongs to the signed-in customer.
     */
    fun saveCustomer(customerResponse: CustomerResponse) {
        val customer = com.privovik.squire.data.migration.Customer().apply {
            id = customerResponse.id
            firstName = customerResponse.firstName
            lastName = customerResponse.lastName
            phone = customerResponse.phone
            email = customerResponse.email
            gender = customerResponse.gender
            emailVerified = customerResponse.emailVerified
            phoneVerified = customerResponse.phoneVerified
            photos = customerResponse.photos.map {
                CustomerPhoto().apply {
                    // A missing photo id becomes an empty string, a missing thumbnail reuses the
                    // display URL, and a missing creation date becomes the current time.
                    id = it.id ?: ""
                    url = it.displayUrl
                    thumbnail = it.thumbnailUrl ?: it.displayUrl
                    createdAt = it.createdAt?.let { date -> Date.from(date.toInstant()) } ?: Date()
                }
            }
        }

        // When current() is null or holds another id, the built customer is simply discarded.
        if (currentCustomerRepository.current()?.id == customer.id) {
            currentCustomerRepository.update(customer)
        }
    }

    /**
     * Only the returned card is upserted. Other cached cards keep whatever default flag they had
     * until the next fetch rewrites them.
     */
    suspend fun makeCardDefault(customerId: String, card: PaymentCard): Try<PaymentCard> = api.updatePaymentCard(customerId, card.id, PaymentCardUpdateRequest(isDefault = true))
            .map { it.toPaymentCard() }
            .onSuccess { paymentCardsDao.insertAll(listOf(it.toPaymentCardEntity(customerId))) }

    /**
     * Loads the customer behind the current session, with no explicit token, and saves it. A
     * failure is logged and still returned to the caller.
     */
    suspend fun refreshCustomer(): Try<Customer> {
        return api.getCurrentCustomer(token = null, include = "photos")
                .onSuccess { saveCustomer(it) }
                .onFailure { BookingLogger.d("refresh customer failed", it)}
                .map { it.toCustomer() }
    }

    /**
     * The response is mapped but not saved, so the stored customer keeps the old email until
     * verifyEmailChange succeeds.
     */
    suspend fun requestEmailChangeWithVerification(customerId: String, email: String): Try<Customer> {
        return api.changeEmail(customerId, ChangeEmailWithVerificationRequest(email))
                .map { it.toCustomer() }
    }

    /**
     * As with email, the stored customer is only updated by verifyPhoneChange.
     */
    suspend fun requestPhoneChangeWithVerification(customerId: String, phone: String): Try<Customer> {
        return api.changePhone(customerId, ChangePhoneWithVerificationRequest(phone))
                .map { it.toCustomer() }
    }

    /**
     * Runs in three stages: size check and optional compression on the default dispatcher,
     * multipart upload, then a reload of the customer. The reload falls back to a locally patched
     * copy when it fails.
     */
    suspend fun updateCustomerAvatar(customer: Customer, photoPath: String): Try<Customer> {
        val jpegPhoto = withContext(dispatchersHolder.default) {
            // The limit is 7 × 1024 × 1024 = 7,340,032 bytes. An 8 MB file goes through
            // compressPhoto, while a 5 MB file is sent unchanged.
            val isOver7MB = File(photoPath).length().let { it > 7 * 1024 * 1024L }
            if (isOver7MB) {
                val option = BitmapFactory.Options()
                // An inSampleSize of 1 decodes at full resolution, so any size reduction comes
                // from compressPhoto itself.
                option.inSampleSize = 1
                photoPath.compressPhoto(option)
            } else photoPath
        }

        val photo = File(jpegPhoto)
        // Whatever file was chosen is sent as "image/jpg" in the form field "image" with the file
        // name "avatar.jpg".
        val body: RequestBody = photo.asRequestBody("image/jpg".toMediaType())
        return api.uploadPhoto(customer.id, MultipartBody.Part.createFormData("image", "avatar.jpg", body))
                .map {
                    val photo = it.toPhoto()
                    val oldPhoto = customer.mainPhoto
                    // The old photo is deleted only when one exists and its URL differs from the
                    // new one. If it has no id, return@map yields the new photo without attempting
                    // a delete.
                    if (oldPhoto != null
                            && oldPhoto.url != photo.url) {
                        // A failed delete is only logged, and the upload still counts as success.
                        api.deletePhoto(customer.id, oldPhoto.id ?: return@map photo)
                                .onFailure { BookingLogger.d("avatar delete error", it) }
                    }
                    photo
                }
                .flatMap { uploadedPhoto ->
                    getCustomerById(customer.id).recover { error ->
                        BookingLogger.d("customer refresh failed", error)
                        // Any other photos the customer had are absent from this fallback copy.
                        customer.copy(photos = listOf(uploadedPhoto))
                    }
                }
    }

    /**
     * The update response is discarded and a second request fetches and saves the fresh customer,
     * so a failure in either call becomes the result.
     */
    suspend fun updateCustomerName(customerId: String, name: Name): Try<Customer> {
        return api.updateCustomer(customerId, UpdateCustomerRequest(name.firstName, name.lastName),"photos")
                .flatMap { getCustomerById(customerId) }
    }

    suspend fun dismissNotification(notificationId: String): Try<Unit> = api.dismissNotification(notificationId)

    /**
     * The cancel, confirm and reschedule settings each copy their push, email and phone flags one
     * to one. The response is reduced to Unit and nothing is saved locally.
     */
    suspend fun updateCustomerNotificationSettings(customerId: String, notificationSettings: NotificationSettings): Try<Unit> = api.updateCustomer(
            customerId,
            UpdateCustomerRequest(
                    notifications = NotificationSettingsRequest(
                            cancel = NotificationChannelsRequest(
                                    push = notificationSettings.cancel.push,
                                    email = notificationSettings.cancel.email,
                                    phone = notificationSettings.cancel.phone
                            ),
                            confirm = NotificationChannelsRequest(
                                    push = notificationSettings.confirm.push,
                                    email = notificationSettings.confirm.email,
                                    phone = notificationSettings.confirm.phone
                            ),
                            reschedule = NotificationChannelsRequest(
                                    push = notificationSettings.reschedule.push,
                                    email = notificationSettings.reschedule.email,
                                    phone = notificationSettings.reschedule.phone
                            )
                    )
            ),
            include = "photos"
    ).map { Unit }

    /**
     * firstName and lastName must be non-null; the !! throws before any request is made. A
     * successful response is saved to the current-customer store before mapping.
     */
    suspend fun updateCustomerRequiredInformation(customerId: String, name: Name, firstAdditionalInfo: String, secondAdditionalInfo: String): Try<Customer> = api.updateCustomerRequiredInformation(
            customerId = customerId,
            updateRequest = UpdateCustomerRequiredInformationRequest(
                    firstName = name.firstName!!,
                    lastName = name.lastName!!,
                    firstAdditionalInfo = firstAdditionalInfo,
                    secondAdditionalInfo = secondAdditionalInfo
            ),
            include = "photos"
    ).onSuccess { saveCustomer(it) }
            .onFailure { }
            .map { it.toCustomer() }

    /**
     * On a correct code the server returns the updated customer, which is saved and mapped.
     * verifyPhoneChange below follows the same path for phone numbers.
     */
    suspend fun verifyEmailChange(customerId: String, code: String): Try<Customer> = api.verifyEmailChange(VerifyEmailChangeRequest(customerId, code))
            .onSuccess { saveCustomer(it) }
            .onFailure { }
            .map { it.toCustomer() }

    suspend fun verifyPhoneChange(customerId: String, code: String): Try<Customer> = api.verifyPhoneChange(VerifyPhoneChangeRequest(customerId, code))
            .onSuccess { saveCustomer(it) }
            .onFailure { }
            .map { it.toCustomer() }
}
