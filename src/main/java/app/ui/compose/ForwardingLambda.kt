/*
 * Packs eight single-argument function bodies into one Function1; mode picks the body and the
 * three captured fields are cast per mode. Some bodies act and return Unit: starting
 * ResultSetterCoroutine, forwarding a value or starting a coroutine, and opening a tapped link.
 * The others build and return a value: a DefaultGooglePayRepository, a bank-account form result
 * holding a new launcher, a navigation result for a state string, a payment launcher, and the
 * result of a DAO call. A wrong mode for the captured values fails with ClassCastException.
 */
package app.ui.compose

import C0.w0_2
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao
import com.privovik.squire.data.features.barbers.storage.BarbersSyncDao_Impl
import com.stripe.android.GooglePayJsonFactory
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import javax.inject.Provider
import x0.t1_2

/**
 * Several single-argument lambdas merged into one class; [mode] selects which body runs
 * and [first], [second] and [third] hold the values each body captured.
 */
class ForwardingLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val mode: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val result = p1 as AddressLauncherResult
                val activity = third as AddressElementActivity
                val repository = second as ye.p_2
                // The coroutine waits on the repository before it sets the activity result and
                // finishes, so the activity closes only after that wait.
                val coroutine = ResultSetterCoroutine(repository, activity, result, null)
                jj.k_2.Z(first as jh.z_2, null, null, coroutine, 3)
                return zf.M_2.a
            }
            1 -> {
                val environment = p1 as Hc.h_2
                val parameters = GooglePayJsonFactory.BillingAddressParameters(false, null, false, 7, null)
                val context = first as Context
                val reporter = second as vd.h_2
                val logger = third as qc.e_2
                // Only the environment comes from the argument; context, reporter and logger come
                // from the captured fields, so each call returns a new repository.
                return DefaultGooglePayRepository(
                    context,
                    environment,
                    parameters,
                    true,
                    true,
                    null,
                    reporter,
                    logger,
                    null,
                    288,
                    null,
                )
            }
            2 -> {
                val registry = second as h.g_2
                val viewModel = first as USBankAccountFormViewModel
                val args = viewModel.Y
                val instantDebits = args.a
                val url = args.m
                val launcher: rd.c_2
                // args.a chooses the flow; both branches register a CollectBankAccountContract
                // under their own key and wrap it with args.m, and they differ only in which
                // view-model handler receives the result.
                if (instantDebits) {
                    // Bound reference that forwards each instant-debits result to
                    // handleInstantDebitsResult on this view model.
                    val callback =
                        Ec.f_2(
                            1,
                            viewModel,
                            USBankAccountFormViewModel::class.java,
                            "handleInstantDebitsResult",
                            "handleInstantDebitsResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountForInstantDebitsResult;)V",
                            0,
                            7,
                        )
                    val registered = registry.activityResultRegistry.c(
                        "CollectBankAccountForInstantDebitsLauncher",
                        CollectBankAccountContract(),
                        Hc.k_2(callback, 5),
                    )
                    launcher = rd.b_2(registered, url)
                } else {
                    // Bound reference that forwards each bank-account result to
                    // handleCollectBankAccountResult on this view model.
                    val callback =
                        Ec.f_2(
                            1,
                            viewModel,
                            USBankAccountFormViewModel::class.java,
                            "handleCollectBankAccountResult",
                            "handleCollectBankAccountResult(Lcom/stripe/android/payments/bankaccount/navigation/CollectBankAccountResultInternal;)V",
                            0,
                            8,
                        )
                    val registered = registry.activityResultRegistry.c(
                        "CollectBankAccountLauncher",
                        CollectBankAccountContract(),
                        Ad.k_2(callback, 1),
                    )
                    launcher = rd.a_2(registered, url)
                }
                // L0 is set before the wrapper is returned, so the view model already holds its
                // launcher when the caller gets the result.
                viewModel.L0 = launcher
                return Nd.k_2(third as Nd.p_2, viewModel)
            }
            3 -> {
                val value = p1 as Nf.n_2?
                val function = second as Function1<Any?, Any?>
                // A null value starts Rc.u_2 with the state and function in the captured scope; a
                // non-null value is passed to the function at once, in the same call.
                if (value == null) {
                    val state = third as t1_2
                    val coroutine = Rc.u_2(state, function, null)
                    jj.k_2.Z(first as jh.z_2, null, null, coroutine, 3)
                } else {
                    function.invoke(value)
                }
                return zf.M_2.a
            }
            4 -> {
                val navState = p1 as String
                // Mode 4 turns the string argument, together with the captured metadata and the
                // other two values, into whatever Nd.p_2.a_2.a returns.
                return Nd.p_2.a_2.a(
                    first as Yd.c_2,
                    second as PaymentMethodMetadata,
                    navState,
                    third as Xd.b_2,
                )
            }
            5 -> {
                val continuation = p1 as Df.e_2
                val dao = first as BarbersSyncDao_Impl
                val barbers = third as ArrayList<*>
                // Passing the continuation through lets the DAO's default method suspend; its
                // return value, including any suspension marker, goes straight back to the caller.
                return BarbersSyncDao.DefaultImpls.replaceShopBarbersAggregated(
                    dao,
                    second as String,
                    barbers,
                    continuation,
                )
            }
            6 -> {
                val hostActivityLauncher = p1 as h.c_2
                val provider = third as Provider<*>
                // Both providers wrap the same captured provider and differ only in the number
                // passed to Dc.a_2.
                val firstProvider = Dc.a_2(provider, 5)
                val secondProvider = Dc.a_2(provider, 6)
                val factoryArgs = (first as com.stripe.android.payments.paymentlauncher.g_2).a
                // Both factory values are read with get on each call, so every launcher built here
                // sees their current values.
                val booleanValue = factoryArgs.a.get() as Boolean
                val set = factoryArgs.b.get() as Set<*>
                val integer = second as Int?
                return com.stripe.android.payments.paymentlauncher.e_2(
                    firstProvider,
                    secondProvider,
                    hostActivityLauncher,
                    integer,
                    true,
                    booleanValue,
                    set,
                )
            }
            else -> {
                val captureUiState = p1 as T0.e_2
                val stateHolder = first as w0_2
                val uiState = stateHolder.value as r1.C_2?
                if (uiState != null) {
                    // The offset from uiState.m is passed as both bounds of the range query, so
                    // only annotations covering that one offset are matched.
                    val mapItems = uiState.m(captureUiState.a)
                    val item = Af.L_2.J((second as r1.b_2).a(mapItems, mapItems)) as r1.b_2.b_3?
                    // Only annotations tagged "URL" are opened
                    if (item != null && item.d == "URL") {
                        val link = item.a as String
                        val uriHandler = third as k1.U_2
                        val uri = Uri.parse(link)
                        // A URI that no installed app handles for ACTION_VIEW is not opened.
                        val intent = Intent("android.intent.action.VIEW", uri)
                        try {
                            uriHandler.a.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }
                return zf.M_2.a
            }
        }
    }
}
