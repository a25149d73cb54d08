/*
 * Holds the appointment details screen state as immutable values: either a first-loading object
 * with no data, or a MainContent snapshot split into nested sections for header, rating,
 * per-appointment rows, costs, referral, payment source and footer buttons. Most sections pair a
 * Boolean visibility flag with its value, so the non-null values must be supplied even when
 * hidden. Data classes are changed by copying with new fields, and equality compares every nested
 * field.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.features.common.Photo
import com.privovik.squireui.rows.RowPayment

/**
 * Because the class is sealed, a when over UiModel can be exhaustive with its two subtypes,
 * MainContent and MainContentFirstLoading.
 */
sealed class UiModel {

    /**
     * isLoading lets a filled MainContent signal loading while keeping its sections.
     * internalApptsInfo is the only field here with a default, an empty list.
     */
    data class MainContent(
        val isLoading: Boolean,
        val headerInfo: HeaderInfo,
        val ratingInfo: RatingInfo,
        val internalApptsInfo: List<InternalApptInfo> = emptyList(),
        val costsInfo: CostsInfo,
        val referralProgramInfo: ReferralProgramInfo,
        val paymentSourceInfo: PaymentSourceInfo,
        val actionButtonsInfoFooter: ActionButtonsInfoFooter
    ) : UiModel() {

        data class HeaderInfo(
            val staticMapUrl: String? = null,
            val shopId: String,
            val shopName: Text,

            val showCanceledStatus: Boolean,
            val canceledStatusText: Text,

            val showAddress: Boolean,
            val shopAddressAndPhone: Text,
            val orderDetailsLabel: Text,
        )

        data class RatingInfo(
            val showAppointmentRatingButton: Boolean,
            val currentRatingInfo: CurrentRatingInfo?,
        ) {
            /**
             * currentRatingInfo is nullable in RatingInfo, so this whole block can be absent.
             * barberLogo may be null while barberInitials is a non-null String. Each of the five
             * stars has its own Image field rather than a list.
             */
            data class CurrentRatingInfo(
                val appointmentRating: Text,
                val barberLogo: Photo?,
                val barberInitials: String,

                val star1Image: Image,
                val star2Image: Image,
                val star3Image: Image,
                val star4Image: Image,
                val star5Image: Image,
            )
        }

        data class InternalApptInfo(
            val apptId: String,
            val barberName: String,
            val serviceNames: String,
            val serviceTimeText: Text,
            val confirmationCode: String,
            val tipText: Text?,
            val isTipClickable: Boolean,
        )

        /**
         * Amounts are held as display Text, not numbers, so no arithmetic happens here.
         * refundsAmount is required even though showRefunds defaults to false.
         */
        data class CostsInfo(
            val paymentSubtotal: Text,

            val taxesInfo: TaxesInfo,

            val paymentFees: Text,
            val showFees: Boolean,
            val paymentTotal: Text,

            val wholeOrderTipText: Text? = null,

            val showMembershipDiscount: Boolean = false,
            val membershipDiscountAmount: Text? = null,

            val refundsAmount: Text,
            val showRefunds: Boolean = false,

            val promoInfo: PromoInfo,
        ) {

            /**
             * taxes holds name and amount pairs and is empty by default. taxesExpanded and
             * showTaxesDetailsArrowIcon are set independently of showTaxes.
             */
            data class TaxesInfo(
                val paymentTaxes: Text,
                val showTaxes: Boolean,
                val showTaxesDetailsArrowIcon: Boolean,
                val taxes: List<Pair<String, Text>> = emptyList(),
                val taxesExpanded: Boolean,
            )

            /**
             * promoCodeValue is nullable and not tied to showPromoCode, so the flags do not
             * guarantee that a value is present.
             */
            data class PromoInfo(
                val showAddPromo: Boolean,
                val showPromoCode: Boolean,
                val canRemovePromo: Boolean,
                val promoCodeValue: Text?,
                val isProcessingPromo: Boolean
            )
        }

        data class ReferralProgramInfo(
            val showReferral: Boolean,
        )

        /**
         * The primary and additional sources are both nullable, and each has its own show flags.
         * paymentInfoText is restricted to Text.ResText.
         */
        data class PaymentSourceInfo(
            val paymentSource: RowPayment.PaymentSource?,
            val showPaymentSource: Boolean,

            val showPaymentInfoText: Boolean,
            val paymentInfoText: Text.ResText,

            val additionalPaymentSource: RowPayment.PaymentSource?,
            val showAdditionalPaymentSource: Boolean,
            val showAdditionalPaymentInfoText: Boolean,
        )

        data class ActionButtonsInfoFooter(
            val showCancel: Boolean,
            val showRebook: Boolean,
            val showRescheduleButton: Boolean,
        )
    }

    /**
     * As a data object it has a single instance and a readable toString, and it carries no section
     * data.
     */
    data object MainContentFirstLoading : UiModel()
}
