package com.privovik.squire.data

import backend.BackendServer
import com.privovik.common.firebase.FirebaseServicesHolder
import com.privovik.common.firebase.FirebaseServicesModule
import com.privovik.squire.data.auth.AuthManager
import com.google.gson.Gson
import com.privovik.squire.data.migration.Customer
import com.privovik.squire.data.network.di.qualifiers.Unauthorized
import com.privovik.squire.android.app.AppModule
import com.privovik.squire.android.main.closeStarted
import com.privovik.squire.data.storage.StorageModule
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.Toothpick
import toothpick.configuration.Configuration

/**
 * The backend stand-in for one test (or, as a class rule, for a test class whose app start reads the
 * API base URL): started at once, the setting pointed at it before the tests; after them the activities
 * started are destroyed, the scopes closed, the server stopped and the setting cleared.
 */
class StandInServer : ExternalResource() {
    val server = BackendServer(0).apply { start() }

    override fun before() {
        System.setProperty("squire.apiBaseUrl", server.baseUrl())
    }

    override fun after() {
        closeStarted()
        server.stop()
        System.clearProperty("squire.apiBaseUrl")
    }
}

/**
 * The app's root scope with the modules the scope initializer installs, its API base URL set to
 * the backend stand-in. The scope the app's start opened is dropped first, since its environment
 * was read before the setting; tests close this one with Toothpick.reset().
 */
fun rootScopeOn(server: BackendServer): Scope {
    System.setProperty("squire.apiBaseUrl", server.baseUrl())
    val application = RuntimeEnvironment.getApplication()
    Toothpick.reset()
    Toothpick.setConfiguration(Configuration.forProduction())
    return Toothpick.openScope(application).apply {
        installModules(
            AppModule(application),
            StorageModule(application),
            FirebaseServicesModule(FirebaseServicesHolder(application, false)),
        )
    }
}

/**
 * Signs a seeded customer (cus_1 unless told) in with a one-time code, on the scope's unauthorized
 * client, and hands the session to the scope's auth manager.
 */
fun Scope.signInSeededCustomer(server: BackendServer, customerId: String = "cus_1", phone: String = "+12125550100") {
    val client = getInstance(OkHttpClient::class.java, Unauthorized::class.java.name)
    fun post(path: String, json: String) = client.newCall(Request.Builder().url(server.baseUrl() + path)
        .post(json.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
    post("auth-code", """{"phone":"$phone"}""")
    val login = post("code-login", """{"customerId":"$customerId","phoneVerificationToken":"${BackendServer.lastCodeFor(phone)}"}""")
    val token = Regex("\"token\":\"([^\"]+)\"").find(login)!!.groupValues[1]
    // The customer as the login answer gives them, as the app's sign-in keeps them.
    val customer = Gson().fromJson(JSONObject(login).getJSONObject("user").getJSONObject("customer").toString(), Customer::class.java)
    getInstance(AuthManager::class.java).onSignedIn(token, customer, "")
}
