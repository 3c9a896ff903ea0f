package com.elritix.common.network

import backend.BackendServer
import com.elritix.data.network.ApiService
import com.elritix.data.network.model.AuthUuidModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.HttpException

/** The API client reaches the server that fingerread.api.url names, through Retrofit and Moshi. */
class ApiClientTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic
        @BeforeClass
        fun start() {
            server = BackendServer.start()
            // This must be set before ApiClient() runs in the test, which asserts that baseUrl
            // equals this URL.
            System.setProperty("fingerread.api.url", server.url)
            ApiConfig.UA = "test"
            ApiConfig.APP_VERSION = "1.0"
            ApiConfig.DEVICE_ID = "device-1"
            ApiConfig.LANG = "en"
            ApiConfig.TIMEZONE = "UTC"
            ApiConfig.OPERATOR_INFO = ""
        }

        @JvmStatic
        @AfterClass
        fun stop() = server.stop()
    }

    @Test
    fun guestRegistersAndLaterCallsCarryItsToken() {
        val client = ApiClient()
        assertEquals(server.url, client.baseUrl)
        val api = client.create(ApiService::class.java)
        // If the call succeeds or fails with anything other than an HttpException, the cast on the
        // next line throws and fails the test.
        val error = runCatching { api.getUserInfo().blockingGet() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())

        // The timestamp is in seconds, for example 1700000000123 ms becomes 1700000000.
        val auth = api.autoRegister(AuthUuidModel("device-1", System.currentTimeMillis() / 1000)).blockingGet()
        assertTrue(auth.token.isNotEmpty())
        // The token is set after the api was created, and the next call through it is expected to
        // carry it.
        client.mHeaderInterceptor.value.authorization = "Bearer ${auth.token}"
        assertEquals(auth.user.userId, api.getUserInfo().blockingGet().userId)
    }
}
