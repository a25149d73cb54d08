/*
 * Packs many small callbacks into one Function1. The constructor captures two values and an index,
 * and invoke picks a behaviour by that index, casting the captured values and the argument to the
 * types that branch expects. The branches cover several jobs: updating a payment-method selection,
 * flipping flags held in state holders, sending autofill focus notifications, sending payment
 * analytics requests, running DAO writes that take a continuation, setting up effects tied to
 * lifecycles and coroutines, and setting semantics, paging or scroll actions. Some branches return
 * a value directly; the rest fall through to one shared Unit return. The three constructor values
 * are the only state, so one instance always runs the same branch.
 */
package app.lambda

import analytics.AnalyticsSinks
import android.content.Context
import android.graphics.Rect
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.C0_2
import androidx.lifecycle.LifecycleOwner
import com.privovik.common.data.storage.UpsertDao
import com.privovik.squire.data.features.barbers.storage.BarberAggregated
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao_Impl
import com.privovik.squire.data.features.search.storage.RecentSearchDao_Impl
import com.privovik.squire.data.features.search.storage.RecentSearchEntity
import com.privovik.squire.data.features.search.storage.location.LocationFilterDao_Impl
import com.privovik.squire.data.features.search.storage.location.LocationFilterEntity
import com.privovik.squire.data.features.services.storage.ServicesDao_Impl
import com.stripe.android.core.model.Country
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.googlepaylauncher.a_2
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.payments.core.analytics.RealErrorReporter
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.PaymentSheet.CustomerConfiguration
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.view.CountryTextInputLayout
import kotlin.math.roundToInt
import launchers.PaymentSheetLauncher
import effects.DisposableEffectBlock
import effects.DisposableHandle
import autofill.AutofillNodeImpl
import autofill.AutofillNodeHolder
import autofill.ChildPositionState
import polling.PollingObserver
import polling.DisposableEffectResult
import focus.FocusState
import signup.flow.ViewModelClearer
import app.paymentsheet.ui2.CardBrandState
import app.paymentsheet.ui2.CardBrandUpdater
import app.paymentsheet.ui2.CardBrandSource
import app.paymentsheet.ui2.CardBrandListener
import coroutines.Continuation
import coroutines.CoroutineContext
import selmenix.events.ResultCallback
import customer.CustomerInfo2
import lifecycles.LifecycleOwnerKt
import scopes.ExceptionMapper
import scopes.CoroutineScope
import builders.BuildersKt
import handlers.RunnableTask
import handlers.HandlerHolder
import layout.PointerEventHolder
import unit.DensityScope
import unit.DpValue
import confirmation.ConfirmationFailure
import confirmation.EmptyConfirmationArgs
import semantics.SemanticsScope
import semantics.SemanticsSetter
import semantics.SemanticsPropertyKeys
import scroll.ScrollState
import text.TextLinkProvider
import dispatch.ResultDispatcher
import dispatch.ResultDispatcher.ResultPayload
import dependencies.AnalyticsDependencies
import dependencies.RequestHeaders
import observers.EffectObserver
import challenge.ChallengeCoroutine
import ui.dropdown.ViewPagerHolder
import ui.dropdown.ScrollCoroutine
import results.ApiRequestContext
import app.lambdas.MutableStateHolder
import app.payment.ToggleState
import navigation.Navigator

/**
 * i is fixed at construction and selects the branch. capturedFirst and capturedSecond are cast
 * inside each branch, so pairing an index with values of the wrong types only fails, with a
 * ClassCastException, when invoke runs, not when the instance is built.
 */
class MultiLambda(
    private val capturedFirst: Any?,
    private val i: Int,
    private val capturedSecond: Any?
): Function1<Any?, Any?> {

    /**
     * What arg means depends on the branch. Some branches cast it to a state, focus, offset,
     * customer configuration, continuation or request context. Branches 1, 4, 7, 9, 10, 17 to 19,
     * 23 to 25 and 28 never read it.
     */
    override fun invoke(arg: Any?): Any? {
        // Any index outside 0 to 28, including a negative one, reaches the else branch, which
        // expects a FocusState argument.
        when(i) {
            0 -> {
                // The result is a new state produced by the state's a method, using the possibly
                // reordered list and the chosen selection.
                val state = arg as CustomerSheetViewModel.b_2
                // Searches the captured list for the first method whose X equals the X of the
                // captured saved method. A match is wrapped as a Saved selection; with no match
                // the state's own b is kept. If several methods share that X, only the earliest in
                // the list is chosen.
                val currentSelection =
                    (capturedFirst as List<PaymentMethod>).firstOrNull { paymentMethod ->
                        val paymentMethodId = paymentMethod.X
                        val savedSelectionId = (capturedSecond as PaymentMethod).X
                        savedSelectionId == paymentMethodId
                    }?.let { paymentMethod ->
                        PaymentSelection.Saved(paymentMethod)
                    } ?: state.b

                // a saved selection is moved to its place in the sorted list
                val paymentMethods = capturedFirst
                    .takeIf { currentSelection is PaymentSelection.Saved }
                    ?.let { _ ->
                        val selection = currentSelection as PaymentSelection.Saved
                        val paymentMethod = selection.X
                        // Sorting on a Boolean key puts true last in ascending order, so
                        // descending order puts the selected method first, and the sort is stable
                        // for the rest. For example [A, B, C] with B selected becomes [B, A, C].
                        // The match here uses the method's own equality, not the X comparison
                        // above.
                        capturedFirst.sortedByDescending { it == paymentMethod }
                    } ?: capturedFirst

                // When the selection is not Saved, the captured list is passed on unchanged and in
                // its original order.
                return state.a(
                    paymentMethods,
                    currentSelection,
                )
            }
            1 -> {
                // The new value is the negation of what the holder currently reports, not of w0
                // itself, and it is written into the view model's w0.
                val stateFlow = capturedFirst as InputAddressViewModel
                val showOptionalFields = capturedSecond as MutableStateHolder
                val bool = ! (showOptionalFields.getValue() as Boolean)
                stateFlow.w0.value = bool
            }
            2 -> {
                val state = arg as FocusState
                val childPositionState = capturedFirst as ChildPositionState
                // Nothing is reported until bounds are present and an autofill holder exists; if
                // either is null the branch does nothing.
                val enabled = childPositionState.bounds
                if (enabled != null) {
                    val autofillNodeHolder = capturedSecond as AutofillNodeHolder?
                    if (autofillNodeHolder != null) {
                        if (state.isFocused()) {
                            // The cast requires the holder to be an AutofillNodeImpl; any other
                            // implementation throws.
                            val autofillNode = autofillNodeHolder as AutofillNodeImpl
                            // Bounds were already checked for null, but they are read again from
                            // the state, so the elvis throw can only fire if the property became
                            // null between the two reads.
                            val bounds = childPositionState.bounds
                                ?: throw IllegalStateException("requestAutofill called before onChildPositioned()")
                            // The float bounds are rounded to the nearest integers for the
                            // platform Rect. For example, a left of 10.4 becomes 10 and a right of
                            // 120.6 becomes 121.
                            val rect = Rect(
                                bounds.left.roundToInt(),
                                bounds.top.roundToInt(),
                                bounds.right.roundToInt(),
                                bounds.bottom.roundToInt(),
                            )
                            // Gaining focus reports the view as entered, passing its autofill id
                            // and this rect. Losing focus reports it as exited, passing the id
                            // only.
                            autofillNode.autofillManager.notifyViewEntered(
                                autofillNode.view,
                                childPositionState.autofillId,
                                rect
                            )
                        } else {
                            val autofillNode = autofillNodeHolder as AutofillNodeImpl
                            autofillNode.autofillManager.notifyViewExited(
                                autofillNode.view,
                                childPositionState.autofillId
                            )
                        }
                    }
                }
            }
            3 -> {
                val offset = arg as Int
                // Looks up annotations tagged "URL" in the zero-width range at the given offset.
                // Whatever comes back, possibly nothing, is handed to the captured callback.
                val linkStringTag = (capturedSecond as TextLinkProvider).findAnnotations(offset, offset, "URL")
                (capturedFirst as (Any) -> Unit).invoke(linkStringTag)
            }
            4 -> {
                // Builds a Google Pay repository that has its own error reporter. Each call
                // creates a fresh analytics executor and request factory, tagged with a single
                // product-usage token.
                val config = capturedSecond as GooglePayPaymentMethodLauncher.Config
                val remoteChangeParams = config.o0
                // The billing address parameters come from the config's o0, converted by a_2.a.
                val billingAddressParameters = a_2.a(remoteChangeParams)
                val caller = capturedFirst as Context
                // The application context is used for the headers and the request factory, while
                // the repository itself receives the original caller context.
                val applicationContext = caller.applicationContext
                val productUsage = setOf("GooglePayPaymentMethodLauncher")
                val analyticsCategory = AnalyticsSinks.DEFAULT
                val analyticsCoroutineContext = AnalyticsDependencies.workContext()
                val analyticsRequestExecutor = DefaultAnalyticsRequestExecutor(
                    analyticsCategory,
                    analyticsCoroutineContext,
                )
                val defaultHeaders = RequestHeaders.create(applicationContext)
                val paymentAnalyticsRequestFactory1 = PaymentAnalyticsRequestFactory(
                    applicationContext,
                    defaultHeaders,
                    productUsage,
                )
                val realErrorReporter = RealErrorReporter(
                    analyticsRequestExecutor,
                    paymentAnalyticsRequestFactory1,
                )
                return DefaultGooglePayRepository(
                    caller,
                    config.X,
                    billingAddressParameters,
                    config.p0,
                    config.q0,
                    errorReporter = realErrorReporter,
                )
            }
            5 -> {
                val group = arg as ViewGroup
                // Inflates the layout resource held in the input layout's N1 into the given parent
                // without attaching it, so the caller adds the view itself. The cast throws if the
                // inflated root is not a TextView.
                return LayoutInflater.from(capturedFirst as Context)
                    .inflate(
                        (capturedSecond as CountryTextInputLayout).N1,
                        group,
                        false,
                    ) as TextView
            }
            6 -> {
                val country = arg as Country?
                val countryCode = country?.X
                val layout = capturedFirst as CountryTextInputLayout
                // The code is set even when country is null, in which case null is passed. The
                // error state follows: a known country clears the error, and a null country shows
                // the captured message.
                layout.setSelectedCountryCode(countryCode)
                if (country != null) {
                    layout.setError(null as CharSequence?)
                    layout.setErrorEnabled(false)
                } else {
                    layout.setError(capturedSecond as String?)
                    layout.setErrorEnabled(true)
                }
            }
            7 -> {
                val observer = capturedSecond as EffectObserver
                // Launches the effect block in the captured scope, then returns a handle built
                // from that same scope and observer.
                val block = DisposableEffectBlock(observer, null)
                BuildersKt.launch(
                    capturedFirst as CoroutineScope,
                    null,
                    null,
                    block,
                    3,
                )
                return DisposableHandle(capturedFirst, observer)
            }
            8 -> {
                // A null customer configuration passes null on to the launcher rather than
                // failing.
                val customerConfig = arg as CustomerConfiguration?
                return PaymentSheetLauncher(
                    capturedFirst as Context,
                    customerConfig?.X,
                    capturedSecond as CoroutineContext,
                )
            }
            9 -> {
                val pollingViewModel = capturedFirst as PollingViewModel
                val pollingObserver = PollingObserver(
                    pollingViewModel,
                )
                val lifecycleOwner = capturedSecond as LifecycleOwner
                // The observer is added to the owner's lifecycle before the result is built, and
                // the returned object holds both the owner and the observer.
                lifecycleOwner.lifecycle.a(pollingObserver)
                return DisposableEffectResult(
                    lifecycleOwner,
                    pollingObserver,
                )
            }
            10 -> {
                val signupViewModel = capturedFirst as SignUpViewModel
                // The captured navigator is stored in the view model's o0 before the clearer that
                // wraps the same view model is returned.
                signupViewModel.o0 = capturedSecond as Navigator
                return ViewModelClearer(
                    signupViewModel,
                )
            }
            11 -> {
                val brandSource = capturedFirst as CardBrandSource
                val config = arg as CustomerInfo2
                val cardBrandState = capturedSecond as MutableStateHolder
                // The brand is read from the state holder at call time, so the change event
                // carries the current brand together with the argument.
                val cardBrand = (cardBrandState.getValue() as CardBrandState).brand
                val cardBrandChange = CardBrandUpdater.CardBrandChange(
                    config,
                    cardBrand,
                )

                (brandSource as CardBrandListener).onEvent(cardBrandChange)
            }
            12 -> {
                val x = arg as PointerEventHolder
                // low 32 bits of the packed size
                val width = x.size() and 4294967295L
                val density = capturedFirst as DensityScope
                // Worked example: if size() packs 100 in the high half and 200 in the low half,
                // that is (100 shl 32) or 200, the mask leaves 200. That value is converted with
                // toDp and stored in the state holder.
                val dpValue = DpValue(
                    density.toDp(width.toInt(),),
                )
                val dpState = capturedSecond as MutableStateHolder
                dpState.setValue(dpValue)
            }
            13 -> {
                val continuation = arg as Continuation
                // This branch and the next three forward a captured DAO and an entity or list,
                // plus the continuation argument, to a write call and return whatever that call
                // returns.
                return BarbersSyncDao.DefaultImpls.insertBarberAggregated(
                    capturedFirst as BarbersSyncDao_Impl,
                    capturedSecond as BarberAggregated,
                    continuation,
                )
            }
            14 -> {
                val continuation = arg as Continuation
                return RecentSearchDao_Impl.saveRecentSearch(
                    capturedFirst as RecentSearchDao_Impl,
                    capturedSecond as RecentSearchEntity,
                    continuation,
                )
            }
            15 -> {
                val continuation = arg as Continuation
                return LocationFilterDao_Impl.saveLocationFilter(
                    capturedFirst as LocationFilterDao_Impl,
                    capturedSecond as LocationFilterEntity,
                    continuation,
                )
            }
            16 -> {
                val continuation = arg as Continuation
                // upsertAll receives the captured ArrayList as it is; the element type is not
                // checked here.
                return UpsertDao.upsertAll(
                    capturedFirst as ServicesDao_Impl,
                    capturedSecond as ArrayList<*>,
                    continuation,
                )
            }
            17 -> {
                // Builds a token-creation analytics request from the card's Y tokens and its X
                // type, then passes it to the repository's executor. Nothing is returned, so the
                // branch falls through to Unit.
                val stripeApiRepository = capturedFirst as StripeApiRepository
                val cardParams = capturedSecond as CardParams
                val productUsageTokens = cardParams.Y
                val analyticsRequestFactory = stripeApiRepository.f
                val tokenType = cardParams.X
                val analyticsRequest = analyticsRequestFactory.c(
                    PaymentAnalyticsEvent.TokenCreate,
                    productUsageTokens,
                    tokenType = tokenType,
                )
                val analyticsRequestExecutor = stripeApiRepository.d
                (analyticsRequestExecutor as DefaultAnalyticsRequestExecutor)
                    .a(analyticsRequest)
            }
            18 -> {
                val stripeApiRepository = capturedFirst as StripeApiRepository
                val card = capturedSecond as PaymentMethodUpdateParams.Card
                // The payment method code is read two levels down, from card.X.X.
                val paymentMethodCode = card.X.X
                val analyticsRequestFactory = stripeApiRepository.f
                val productUsageTokens = card.q0
                val analyticsRequest = analyticsRequestFactory.c(
                    PaymentAnalyticsEvent.PaymentMethodUpdate,
                    productUsageTokens,
                    paymentMethodCode,
                )
                val analyticsRequestExecutor = stripeApiRepository.d
                (analyticsRequestExecutor as DefaultAnalyticsRequestExecutor)
                    .a(analyticsRequest)
            }
            19 -> {
                val stripeApiRepository = capturedFirst as StripeApiRepository
                val analyticsRequestFactory = stripeApiRepository.f
                val paymentMethodCreateParams = capturedSecond as PaymentMethodCreateParams
                val paymentMethodType = paymentMethodCreateParams.X
                // Here the product-usage tokens come from calling c() on the params, whereas the
                // two previous branches read a field.
                val productUsageTokens = paymentMethodCreateParams.c()
                val analyticsRequest = analyticsRequestFactory.c(
                    PaymentAnalyticsEvent.PaymentMethodCreate,
                    productUsageTokens,
                    paymentMethodType,
                )
                val analyticsRequestExecutor = stripeApiRepository.d
                (analyticsRequestExecutor as DefaultAnalyticsRequestExecutor)
                    .a(analyticsRequest)
            }
            20 -> {
                val apiRequestContext = arg as ApiRequestContext
                val confirmPaymentIntentParams = capturedFirst as ConfirmPaymentIntentParams
                // falls back to the source type, mapped onto the known source types
                val paymentMethodId = confirmPaymentIntentParams.X?.X
                    ?: confirmPaymentIntentParams.Z?.let { source ->
                        when (source.X) {
                            "bancontact", "alipay", "sofort", "three_d_secure",
                            "wechat", "eps", "p24", "card",
                            "giropay", "ideal", "multibanco",
                            "sepa_debit", "unknown" -> source.X

                            else -> "unknown"
                        }
                    }

                val stripeApiRepository = capturedSecond as StripeApiRepository
                val analyticsRequestFactory = stripeApiRepository.f
                // The request id is obtained by passing the context's value to the repository's w.
                val requestId = stripeApiRepository.w(apiRequestContext.value)
                val analyticsRequest = analyticsRequestFactory.c(
                    PaymentAnalyticsEvent.PaymentIntentConfirm,
                    paymentMethodCode = paymentMethodId,
                    requestId = requestId,
                )
                val analyticsRequestExecutor = stripeApiRepository.d
                (analyticsRequestExecutor as DefaultAnalyticsRequestExecutor)
                    .a(analyticsRequest)
            }
            21 -> {
                val apiRequestContext = arg as ApiRequestContext
                val stripeApiRepository = capturedFirst as StripeApiRepository
                val confirmSetupIntentParams = capturedSecond as ConfirmSetupIntentParams
                // Unlike the payment intent branch, there is no fallback to a source, so a missing
                // Z leaves the code null.
                val paymentMethodId = confirmSetupIntentParams.Z?.X
                val requestId = stripeApiRepository.w(apiRequestContext.value)
                val analyticsRequestFactory = stripeApiRepository.f
                val analyticsRequest = analyticsRequestFactory.c(
                    PaymentAnalyticsEvent.SetupIntentConfirm,
                    paymentMethodCode = paymentMethodId,
                    requestId = requestId,
                )
                val analyticsRequestExecutor = stripeApiRepository.d
                (analyticsRequestExecutor as DefaultAnalyticsRequestExecutor)
                    .a(analyticsRequest)
            }
            22 -> {
                val x = arg as Parcelable
                // Reads the stored parameters by calling the mediator's a.b with its d. The cast
                // allows null, which selects the failure path below.
                val confirmationParameters =
                    (capturedFirst as ConfirmationMediator).let { mediator -> mediator.a.b(mediator.d) }
                        as ConfirmationMediator.Parameters?

                val result = capturedFirst.let { mediator ->
                    if (confirmationParameters != null) {
                        // Passes the three stored parameters, followed by the incoming Parcelable,
                        // to the mediator's b.b.
                        mediator.b.b(
                            confirmationParameters.X,
                            confirmationParameters.Y,
                            confirmationParameters.Z,
                            x,
                        )
                    } else {
                        // Missing parameters produce a failure value instead of a throw, so the
                        // callback receives a result on both paths.
                        val th = IllegalStateException(
                            "Arguments should have been initialized before handling result!"
                        )
                        val message = ExceptionMapper.errorMessage(th)
                        ConfirmationFailure(
                            th,
                            message,
                            EmptyConfirmationArgs,
                        )
                    }
                }

                (capturedSecond as ResultCallback).invoke(result)
            }
            23 -> {
                val caller = capturedFirst as HandlerHolder
                // Removes the captured task from the holder's handler; arg is not used.
                caller.handler.removeCallbacks(capturedSecond as RunnableTask)
            }
            24 -> {
                // The same negation toggle as branch 1, but the value is written to the
                // ToggleState's valueFlow.
                val x = ! ((capturedSecond as MutableStateHolder).getValue() as Boolean)
                val toggle = capturedFirst as ToggleState
                toggle.valueFlow.value = x
            }
            25 -> {
                val resultPayload = capturedSecond as ResultPayload
                // The payload's value is read at call time and passed to the dispatcher; arg is
                // ignored.
                val deserialized = resultPayload.value
                val caller = capturedFirst as ResultDispatcher
                caller.dispatch(deserialized,)
            }
            26 -> {
                val challengeResult = arg as ChallengeResult
                // Launches the challenge coroutine in the activity's lifecycle scope with the
                // activity, the challenge result and the captured C0_2, and returns what launch
                // returns.
                return BuildersKt.launch(
                    LifecycleOwnerKt.lifecycleScope(
                        capturedFirst as Stripe3ds2TransactionActivity
                    ),
                    null,
                    null,
                    ChallengeCoroutine(
                        capturedFirst,
                        challengeResult,
                        capturedSecond as C0_2,
                        null,
                    ),
                    3,
                )
            }
            27 -> {
                val semantics = arg as SemanticsScope
                // The description comes from the first captured string and the value key from the
                // second. Both casts are non-null, so a null in either fails.
                SemanticsSetter.setDescription(semantics, capturedFirst as String)
                SemanticsPropertyKeys.valueKey.setValue(semantics, capturedSecond as String)
            }
            28 -> {
                val offset = (capturedSecond as MutableStateHolder).getValue() as Number
                // The holder's number is truncated by toInt, so for example 2.7 selects index 2.
                return (capturedFirst as ViewPagerHolder).pager.select(offset.toInt())
            }
            else -> {
                val x = arg as FocusState
                // Only gaining focus starts the scroll coroutine in the captured scope; losing
                // focus does nothing.
                if (x.isFocused()) {
                    BuildersKt.launch(
                        capturedFirst as CoroutineScope,
                        null,
                        null,
                        ScrollCoroutine(
                            capturedSecond as ScrollState,
                            null,
                        ),
                        3,
                    )
                }
            }
        }
        // Every branch that does not return earlier reaches this shared Unit result.
        val unit: Unit = Unit
        return unit
    }
}
