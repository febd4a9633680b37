/*
 * Runs the backend calls against an OkHttp MockWebServer. Each test queues canned BaseEntity
 * answers, calls through a service built for the server's /api/ URL, and then reads the recorded
 * request to check its path and JSON body. alipayAuth and ascribeReport emit into a flow that is
 * collected into a list, so all their emitted values are compared at once. reportEcpm is fired
 * through a UserViewModel.
 */
package com.dorlarex.wz.network

import android.provider.Settings
import com.dorlarex.wz.App
import com.dorlarex.wz.network.repository.AscribeRepository
import com.dorlarex.wz.network.repository.AuthRepository
import com.dorlarex.wz.network.repository.alipayAuth
import com.dorlarex.wz.network.repository.ascribeReport
import com.dorlarex.wz.ui.viewmodels.UserViewModel
import com.dorlarex.wz.utils.Status
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()

    private lateinit var service: ApiService

    @Before
    fun startServer() {
        server.start()
        // Retrofit needs a base URL that ends in "/"; the relative paths then resolve to
        // /api/alipayAuth and so on.
        service = ApiClient.create(server.url("/api/").toString())
        UserSession.currentUser = UserSession.User("user-1")
        // A device answers ANDROID_ID through Settings.System too; Robolectric's table starts empty.
        Settings.System.putString(App.sContext!!.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * The body's status is set apart from the HTTP code, which defaults to 200. Queued answers are
     * served in order.
     */
    private fun answer(status: Int, msg: String, httpCode: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(httpCode).setBody("""{"status":$status,"msg":"$msg"}"""))

    private fun sentBody(path: String): JSONObject {
        // takeRequest gives null after five seconds without a request, and !! then fails the test.
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals(path, request.path)
        return JSONObject(request.body.readUtf8())
    }

    /**
     * runBlocking collects everything alipayAuth emits on the flow's collector into a list.
     */
    private fun auth() = runBlocking { flow { alipayAuth(AuthRepository(service), "code-1") }.toList() }

    private fun ascribe() = runBlocking { flow { ascribeReport(AscribeRepository(service)) }.toList() }

    @Test
    fun alipayAuthSendsUserAndCodeAndIsTrueOnSuccess() {
        answer(200, "bound")
        assertEquals(listOf(true), auth())
        val body = sentBody("/api/alipayAuth")
        assertEquals("user-1", body.getString("appUserId"))
        assertEquals("code-1", body.getString("code"))
    }

    @Test
    fun alipayAuthIsFalseOnFailureStatusHttpErrorAndNoServer() {
        // Two answers serve the next two calls: status 400 at HTTP 200, then HTTP 500.
        answer(400, "code is bound to another user")
        answer(0, "", 500)
        assertEquals(listOf(false), auth())
        assertEquals(listOf(false), auth())
        // With the server down the connection fails, and the result is still false rather than an
        // exception.
        server.shutdown()
        assertEquals(listOf(false), auth())
    }

    @Test
    fun ascribeReportSendsTheDeviceAndEmitsLoadingThenSuccess() {
        answer(200, "stored report 1")
        val emitted = ascribe()
        // LOADING is emitted before the result.
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), emitted.map { it.status })
        assertEquals("stored report 1", emitted[1].data!!.msg)
        val body = sentBody("/api/reportAscribe")
        // Comes from the ANDROID_ID entry written in startServer.
        assertEquals("device-1", body.getString("deviceId"))
        assertEquals("1.0.0", body.getString("appVersion"))
        assertEquals("official", body.getString("channelCode"))
    }

    @Test
    fun ascribeReportErrorsOnFailureStatusHttpErrorAndNoServer() {
        answer(400, "deviceId is required")
        answer(0, "", 500)
        // A failure status and an HTTP 500 give different messages.
        assertEquals("请求失败", ascribe()[1].message)
        assertEquals("出现错误，请稍后再试", ascribe()[1].message)
        server.shutdown()
        val down = ascribe()
        // With no server, the second value is an ERROR with a third message.
        assertEquals(listOf(Status.LOADING, Status.ERROR), down.map { it.status })
        assertEquals("网络错误", down[1].message)
    }

    @Test
    fun reportEcpmSendsTheShownAdsValues() {
        answer(200, "stored report 1")
        // The view model launches the call and returns; sentBody waits up to five seconds for the
        // request to arrive.
        UserViewModel(service).reportEcpm("pangle", "103390038", "1250", 2)
        val body = sentBody("/api/reportEcpm")
        assertEquals("user-1", body.getString("appUserId"))
        assertEquals("103390038", body.getString("adId"))
        assertEquals("1250", body.getString("ecpm"))
        // The values in the request map are strings, so adType arrives as "2".
        assertEquals("2", body.getString("adType"))
    }
}
