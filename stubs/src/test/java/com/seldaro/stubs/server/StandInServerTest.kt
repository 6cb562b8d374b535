package com.seldaro.stubs.server

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class StandInServerTest {
    private val server = StandInServer(port = 0).start()
    private val client = HttpClient.newHttpClient()

    @After
    fun tearDown() = server.stop()

    private fun call(method: String, path: String, body: String = "", vararg headers: String): HttpResponse<ByteArray> {
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port}/$path"))
            .method(method, if (body.isEmpty()) HttpRequest.BodyPublishers.noBody() else HttpRequest.BodyPublishers.ofString(body))
        if (headers.isNotEmpty()) request.headers(*headers)
        return client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray())
    }

    private fun HttpResponse<ByteArray>.json(): JsonObject = Json.parseToJsonElement(body().decodeToString()).jsonObject
    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content

    @Test
    fun otpSignInGivesATokenThatOnlyLogoutEnds() {
        val console = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(console, true))
        val sent = try {
            call("POST", "api/v1/otp/send", """{"mobileNumber":"9000000001","countryPhoneCode":"+91","appId":"app"}""").json()
        } finally {
            System.setOut(out)
        }
        val otpId = sent.getValue("payload").jsonObject.str("otpId")
        val code = Regex("OTP for \\+91 9000000001: (\\d{6})").find(console.toString())!!.groupValues[1]
        val verify = """{"otpId":"$otpId","countryPhoneCode":"+91","mobileNumber":"9000000001","otp":"%s"}"""

        val wrong = call("POST", "api/v1/otp/verify", verify.format(if (code == "000000") "111111" else "000000"))
        assertEquals(401, wrong.statusCode())
        assertEquals("FAILURE", wrong.json().str("status"))

        val signedIn = call("POST", "api/v1/otp/verify", verify.format(code)).json()
        val token = signedIn.str("token")
        assertEquals("", signedIn.getValue("payload").jsonObject.str("name"))
        val me = call("GET", "api/v1/auth/me", "", "Authorization", "Bearer $token")
        assertEquals("9000000001", me.json().getValue("payload").jsonObject.str("mobile"))

        assertEquals(200, call("POST", "api/v1/auth/logout", "{}", "Authorization", "Bearer $token").statusCode())
        assertEquals(401, call("GET", "api/v1/auth/me", "", "Authorization", "Bearer $token").statusCode())
    }

    @Test
    fun vocabularyAnswers304ForItsETag() {
        val first = call("GET", "api/v1/vocabulary?businessId=biz-1&locale=en&verifiedOnly=true")
        val etag = first.headers().firstValue("ETag").get()
        val terms = first.json().getValue("terms").jsonObject
        assertEquals("Shoppers", terms.str("entity.customer.plural"))
        assertEquals("Catalog", terms.str("nav.catalog"))
        assertEquals(null, terms["entity.catalog"])
        assertEquals(etag, first.json().str("etag"))
        assertEquals(304, call("GET", "api/v1/vocabulary?businessId=biz-1&locale=en&verifiedOnly=true", "", "If-None-Match", etag).statusCode())
        assertEquals(200, call("GET", "api/v1/vocabulary?businessId=biz-2&locale=en", "", "If-None-Match", etag).statusCode())
    }

    @Test
    fun uploadedBytesAreServedAtTheirFileUrl() {
        val bytes = byteArrayOf(-119, 80, 78, 71, 1, 2, 3)
        val request = HttpRequest.newBuilder(URI("http://127.0.0.1:${server.port}/api/v1/media/upload?mimeType=image/png&featureObjectId=obj-1"))
            .POST(HttpRequest.BodyPublishers.ofByteArray(bytes)).build()
        val media = Json.parseToJsonElement(client.send(request, HttpResponse.BodyHandlers.ofString()).body()).jsonObject
        val file = client.send(HttpRequest.newBuilder(URI(media.str("fileUrl"))).build(), HttpResponse.BodyHandlers.ofByteArray())
        assertArrayEquals(bytes, file.body())
        assertEquals("image/png", file.headers().firstValue("Content-Type").get())
    }
}
