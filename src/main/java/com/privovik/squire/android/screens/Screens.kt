/*
 * Groups navigation screen descriptors under nested objects, with one function per destination.
 * Most functions wrap their argument in SquireFragmentScreen together with a lambda that builds
 * the fragment, sometimes adding a key string. Other destinations go through
 * PermissionsFragmentScreen, which pairs a key string with a factory: either SimpleScreenFactory
 * chosen by an int, or one of the factory classes in this package. Each call constructs a new
 * descriptor. The only stored value is TakePhoto's creator, which Kotlin makes once, on first use
 * of that object.
 */
package com.privovik.squire.android.screens

import androidx.fragment.app.Fragment
import navigation.ActivityScreen
import navigation.FragmentScreenFactory
import navigation.PermissionsFragmentScreen
import com.privovik.common.presentation.navigation.SquireFragmentScreen
import com.privovik.common.utils.OptionalArgs
import com.privovik.features.permissions.AskPermissionsFragment
import com.privovik.features.permissions.Permission
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.screens.account.deletion.action.AccountDeletionActionFragment
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelectionFragment
import com.privovik.squire.screens.account.disabled.AccountDisabledFragment
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_details.add_promo.data.AppointmentAddPromoArgs
import com.privovik.squire.screens.appointment_details.cancel.data.AppointmentCancelArgs
import com.privovik.squire.screens.appointment_details.data.AppointmentDetailsArgs
import com.privovik.squire.screens.appointment_list.data.AppointmentListArgs
import com.privovik.squire.screens.appt_reviews.content_policy.ApptReviewsContentPolicyFragment
import com.privovik.squire.screens.appt_reviews.main.ApptReviewsFragment
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import com.privovik.squire.screens.auth_flow.auth_home.AuthHomeFragment
import com.privovik.squire.screens.auth_flow.flow.AuthFlowFragment
import com.privovik.squire.screens.auth_flow.flow.data.AuthFlowArgs
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformationFragment
import com.privovik.squire.screens.auth_flow.required_information.data.RequiredInformationArgs
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.data.SignUpStep2Args
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPromptsFragment
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.data.BookingAgreementPromptsArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.data.BookingAboutLocationArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.data.BookingChooseLocationFlowArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.data.BookingChooseTimeFlowArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFeesFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.data.TaxesAndFeesArgs
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.screens.engage_campaign.EngageCampaignDetailsFragment
import com.privovik.squire.screens.engage_campaign.data.EngageCampaignDetailsArgs
import com.privovik.squire.screens.home.appointments.HomeAppointmentsFragment
import com.privovik.squire.screens.home.appointments.data.HomeAppointmentsArgs
import com.privovik.squire.screens.home.locations.HomeLocationsFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlowFragment
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberArgs
import com.privovik.squire.screens.home.personalapp.barber.HomeBarberFragment
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetailsFragment
import com.privovik.squire.screens.home.personalapp.search.details.data.SearchProfessionalDetailsArgs
import com.privovik.squire.screens.otp.OtpFlowFragment
import com.privovik.squire.screens.otp.data.OtpFlowArgs
import com.privovik.squire.screens.otp.email.OtpEmailFragment
import com.privovik.squire.screens.otp.email.data.OtpEmailArgs
import com.privovik.squire.screens.otp.phone.OtpPhoneFragment
import com.privovik.squire.screens.otp.phone.data.OtpPhoneArgs
import com.privovik.squire.screens.surveys.SurveysFragment
import com.privovik.squire.screens.webview.WebViewerFragment
import com.privovik.squire.screens.webview.data.WebViewerArgs
import com.privovik.surveys.data.popup.SurveyCampaignPopUpMessage

object Screens {

    /**
     * Kotlin initialises this object, and with it the single FlagshipPhotoScreensCreator below,
     * the first time TakePhoto is accessed; every caller then shares that one instance.
     */
    object TakePhoto {
        val flagshipPhotoScreensCreator = FlagshipPhotoScreensCreator()

        class PhotoFromGallery
    }

    object Account {
        /**
         * The lambda passes its own parameter to the fragment, and that parameter is typed
         * DisabledCustomer by inference from the first constructor argument.
         */
        fun accountDisabled(disabledCustomer: DisabledCustomer): SquireFragmentScreen<*> =
                SquireFragmentScreen(disabledCustomer, "AccountDisabledFragment") { AccountDisabledFragment.newInstance(it) }

        object DisableOrDelete {
            /**
             * Unlike accountDisabled, the lambda ignores its parameter and captures args directly,
             * so the fragment gets the object given here whatever SquireFragmentScreen passes in;
             * no key string is given.
             */
            fun action(args: AccountDeletionActionArgs): SquireFragmentScreen<*> =
                    SquireFragmentScreen(args) { AccountDeletionActionFragment.newInstance(args) }

            /**
             * The explicit <Void?> fixes the type argument, since a bare null would be inferred as
             * Nothing?; the fragment takes no input.
             */
            fun typeSelection(): SquireFragmentScreen<*> =
                    SquireFragmentScreen<Void?>(null) { AccountDeletionTypeSelectionFragment.newInstance() }

        }

        /**
         * The account flow and the payment cards flow take no arguments; their fragments come from
         * the kind-coded and dedicated factories.
         */
        fun flow() = PermissionsFragmentScreen("AccountFlowFragment", SimpleScreenFactory(7))

        fun paymentCardsFlow() = PermissionsFragmentScreen("CardsFlowFragment", PaymentCardsFlowScreenFactory())
    }

    /**
     * Has no members. Booking, Main and NewFeature below are empty too, and Booking's nested
     * ChooseLocation is a separate type from BookingV3.ChooseLocation.
     */
    class Android

    object AskPermissions {
        /**
         * Unlike its neighbours, this returns a plain PermissionsFragmentScreen rather than a SquireFragmentScreen, so it
         * carries no argument value and no string key. The vararg arrives as an Array<Permission>,
         * which is passed on unchanged.
         */
        fun askPermissions(vararg permissions: Permission): PermissionsFragmentScreen =
                PermissionsFragmentScreen(fragmentCreator = FragmentScreenFactory { AskPermissionsFragment.newInstance(permissions) })
    }

    object Auth {
        /**
         * authFlow and requiredInformation pass no key string, while authHome, signIn and both
         * sign-up steps do; only signUpStep2 reads the lambda parameter instead of the captured
         * args.
         */
        fun authFlow(args: AuthFlowArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { AuthFlowFragment.newInstance(args) }
        fun authHome(): SquireFragmentScreen<*> = SquireFragmentScreen<Void?>(null, "AuthHome") { AuthHomeFragment.newInstance() }
        fun  requiredInformation(args: RequiredInformationArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { RequiredInformationFragment.newInstance(args) }
        fun signIn(args: SignInArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args, "SignIn") { SignInFragment.newInstance(args) }
        fun signUpStep1(): SquireFragmentScreen<*> = SquireFragmentScreen<Void?>(null, "SignUpStep1") { SignUpStep1Fragment.newInstance() }
        fun signUpStep2(args: SignUpStep2Args): SquireFragmentScreen<*> = SquireFragmentScreen(args, "SignUpStep2") { SignUpStep2Fragment.newInstance(it) }
    }

    class Booking {
        class ChooseLocation {
        }
    }

    object BookingV3 {
        /**
         * agreementPrompt, flow and thankYou declare no return type, so callers get
         * SquireFragmentScreen with its concrete argument type instead of the star-projected type
         * used elsewhere.
         */
        fun agreementPrompt(args: BookingAgreementPromptsArgs) =
                SquireFragmentScreen(args) { BookingAgreementPromptsFragment.newInstance(it) }

        fun flow(args: BookingFlowArgs) =
            SquireFragmentScreen(args) { BookingFlowFragment.newInstance(args) }

        fun thankYou(args: BookingThankYouArgs) =
            SquireFragmentScreen(args) { BookingThankYouFragment.newInstance(args) }

        object ChooseBarber {
            /**
             * OptionalArgs<*> accepts any wrapped argument type; it is stored and passed to the
             * fragment as is, under a fixed key string.
             */
            fun chooseBarberFlow(args: OptionalArgs<*>) =
                    SquireFragmentScreen(args, "BookingChooseBarberFlowFragment") { BookingChooseBarberFlowFragment.newInstance(args) }
        }

        object ChooseLocation {
            /**
             * aboutLocation declares the star-projected return type and no key, while flow below
             * is typed by inference and carries a key string.
             */
            fun aboutLocation(args: BookingAboutLocationArgs): SquireFragmentScreen<*> =
                    SquireFragmentScreen(args) { BookingAboutLocationFragment.newInstance(it) }

            fun flow(args: BookingChooseLocationFlowArgs) = SquireFragmentScreen(args, "BookingChooseLocationFlowFragment") { BookingChooseLocationFlowFragment.newInstance(it) }
        }

        object ChooseService {
            fun serviceSelection(args: BookingChooseServiceArgs): SquireFragmentScreen<*> {
                // Wrapping once in a local gives the screen and the fragment the same
                // OptionalArgs.Content instance; calling the constructor in both places would make
                // two separate wrappers.
                val content = OptionalArgs.Content(args)
                return SquireFragmentScreen(content, "BookingChooseServiceFragment") { BookingChooseServiceFragment.newInstance(content) }
            }
        }

        object ChooseTime {
            /**
             * Keyed and typed by inference like ChooseLocation.flow; the fragment gets the lambda
             * parameter.
             */
            fun flow(args: BookingChooseTimeFlowArgs) =
                SquireFragmentScreen(args, "BookingChooseTimeFlowFragment") { BookingChooseTimeFlowFragment.newInstance(it) }
        }

        object Confirm {
            /**
             * Both confirm screens capture args and pass no key string.
             */
            fun cardEntry(args: CardEntryArgs): SquireFragmentScreen<*> =
                    SquireFragmentScreen(args) { CardEntryFragment.newInstance(args) }

            fun taxesAndFees(args: TaxesAndFeesArgs): SquireFragmentScreen<*> =
                    SquireFragmentScreen(args) { TaxesAndFeesFragment.newInstance(args) }
        }
    }

    object EngageCampaign {
         /**
          * Forwards the lambda parameter, typed EngageCampaignDetailsArgs by inference from args,
          * with no key string.
          */
         fun engageCampaignModal(args: EngageCampaignDetailsArgs): SquireFragmentScreen<*> =
                SquireFragmentScreen(args) { EngageCampaignDetailsFragment.newInstance(it) }
    }

    object Home {
        /**
         * homeAppointments captures args; the two functions after it take no input and pass null
         * with an explicit Void? type argument and no key string.
         */
        fun homeAppointments(args: HomeAppointmentsArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { HomeAppointmentsFragment.newInstance(args) }

        fun homeLocations(): SquireFragmentScreen<*> = SquireFragmentScreen<Void?>(null) { HomeLocationsFragment.newInstance() }

        /**
         * barberHomeMainFlow below makes a new BarberHomeMainFlowScreenFactory on each build and
         * hands it the lambda's Void? parameter. Its Any result is cast to Fragment, which would
         * throw ClassCastException for any other type.
         */
        fun homeMainFlow(): SquireFragmentScreen<*> = SquireFragmentScreen<Void?>(null) { HomeMainFlowFragment.newInstance() }

        /** The personal app's home flow, built by its own factory. */
        fun barberHomeMainFlow(): SquireFragmentScreen<*> = SquireFragmentScreen<Void?>(null) { BarberHomeMainFlowScreenFactory()(it) as Fragment }
    }

    class Main

    class NewFeature

    object Otp {
        /**
         * All three OTP screens forward the lambda parameter and pass no key string.
         */
        fun confirmEmail(args: OtpEmailArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { OtpEmailFragment.newInstance(it) }
        fun confirmPhone(args: OtpPhoneArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { OtpPhoneFragment.newInstance(it) }
        fun flow(args: OtpFlowArgs): SquireFragmentScreen<*> = SquireFragmentScreen(args) { OtpFlowFragment.newInstance(it) }
    }

    object Surveys {
        /**
         * With no declared return type, SurveyCampaignPopUpMessage, inferred from message, becomes
         * the screen's type argument.
         */
        fun flow(message: SurveyCampaignPopUpMessage) = SquireFragmentScreen(message) { SurveysFragment.newInstance(it) }
    }



    object PersonalApp {

        /**
         * welcome and searchForProfessional take no input from the caller and differ only in their
         * key string and the int given to SimpleScreenFactory.
         */
        fun welcome() = PermissionsFragmentScreen("HomeWelcomeBarberFragment", SimpleScreenFactory(19))

        fun searchForProfessional() = PermissionsFragmentScreen("SearchForProfessionalFragment", SimpleScreenFactory(18))

        /**
         * home captures args under a key string; searchProfessionalDetails forwards the lambda
         * parameter without one.
         */
        fun home(args: HomeBarberArgs): SquireFragmentScreen<*> =
            SquireFragmentScreen(args, "HomeBarberFragment") { HomeBarberFragment.newInstance(args) }

        fun searchProfessionalDetails(args: SearchProfessionalDetailsArgs): SquireFragmentScreen<*> =
            SquireFragmentScreen(args) { SearchProfessionalDetailsFragment.newInstance(it) }
    }

    object Root {
        /**
         * rootFlow and appointmentLookup use factory classes that implement FragmentScreenFactory
         * and ignore their create argument.
         */
        fun rootFlow() = PermissionsFragmentScreen("RootFlowFragment", RootFlowScreenFactory())

        /**
         * AppointmentsListScreenFactory is an (Any?) -> Any function object, not a
         * FragmentScreenFactory, so it is wrapped by FragmentScreenFactory(...); its Any?
         * parameter accepts create's Any.
         */
        fun appointmentsList(args: AppointmentListArgs) =
            PermissionsFragmentScreen("AppointmentListFragment", FragmentScreenFactory(AppointmentsListScreenFactory(args)))

        fun appointmentLookup() = PermissionsFragmentScreen("AppointmentLookupFragment", AppointmentLookupScreenFactory())

        /**
         * appointmentAddPromoCode and appointmentCancel use the same wrapping. Each factory object
         * holds its args and builds a new fragment from them on every invoke.
         */
        fun appointmentAddPromoCode(args: AppointmentAddPromoArgs) =
            PermissionsFragmentScreen("AppointmentAddPromoFragment", FragmentScreenFactory(AppointmentAddPromoCodeScreenFactory(args)))

        fun appointmentCancel(args: AppointmentCancelArgs) =
            PermissionsFragmentScreen("AppointmentCancelFragment", FragmentScreenFactory(AppointmentCancelScreenFactory(args)))

        /**
         * Opens the URL in whatever app views it, outside this activity.
         */
        fun browser(url: String) = ActivityScreen(intentCreator = StringArgScreenFactory(url, 2))

        /**
         * Takes no input; as in Account.flow and the PersonalApp screens, the fragment comes from
         * SimpleScreenFactory selected by its int.
         */
        fun disconnectFromBarber() = PermissionsFragmentScreen("DisconnectFromBarberFragment", SimpleScreenFactory(17))

        /**
         * appointmentDetails and webViewer capture args under key strings; apptReviews forwards
         * the lambda parameter without one.
         */
        fun appointmentDetails(
            args: AppointmentDetailsArgs
        ): SquireFragmentScreen<*> = SquireFragmentScreen(args, "AppointmentDetailsFragment") { AppointmentDetailsFragment.newInstance(args) }

        fun apptReviews(args: ApptReviewsArgs): SquireFragmentScreen<*> =
            SquireFragmentScreen(args) { ApptReviewsFragment.newInstance(it) }

        /**
         * Passes null with an explicit Void? type argument plus a key string, because the
         * content-policy fragment takes no input.
         */
        fun apptReviewsContentPolicy(): SquireFragmentScreen<*> =
            SquireFragmentScreen<Void?>(null, "ApptReviewsContentPolicy") { ApptReviewsContentPolicyFragment.newInstance() }

        fun webViewer(
            args: WebViewerArgs
        ): SquireFragmentScreen<*> = SquireFragmentScreen(args, "WebViewerFragment") { WebViewerFragment.newInstance(args) }
    }
}
