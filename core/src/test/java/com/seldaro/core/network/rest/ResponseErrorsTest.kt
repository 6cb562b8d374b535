/*
 * Checks how the REST layer turns error bodies into ApiError.Server and how much of a body it will
 * read, using Ktor's MockEngine instead of a network.
 */
package com.seldaro.core.network.rest

import com.seldaro.core.error.ApiError
import io.ktor.client.HttpClient
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ResponseErrorsTest {
    private fun client(body: ByteArray, status: HttpStatusCode = HttpStatusCode.OK) =
        HttpClient(MockEngine { respond(body, status) })

    @Test
    fun errorBodyGivesTheServerCodeAndMessageElseTheStatusAndBody() {
        // A JSON body supplies code and message, and the status passed in becomes httpCode.
        val json = apiErrorForErrorBody(404, """{"code":"not_found","message":"No such file"}""") as ApiError.Server
        assertEquals(listOf("not_found", "No such file", "404"), listOf(json.code, json.errorMessage, json.httpCode.toString()))
        // A body that is not JSON becomes the message, and the code is built from the status as
        // http_502.
        val text = apiErrorForErrorBody(502, "Bad gateway") as ApiError.Server
        assertEquals(listOf("http_502", "Bad gateway"), listOf(text.code, text.errorMessage))
    }

    @Test
    fun responseExceptionMapsToServerErrorFromItsBody() = runBlocking {
        // Here the text sits under error rather than message, and it must still end up in
        // errorMessage.
        val body = """{"code":"forbidden","error":"Not yours"}""".toByteArray()
        val response = client(body, HttpStatusCode.Forbidden).get("http://localhost/x")
        // ClientRequestException carries the 403 response, whose body the mapper reads for code
        // and text.
        val error = ClientRequestException(response, "").apiErrorForResponseException("test", "get") as ApiError.Server
        assertEquals(listOf("forbidden", "Not yours", "403"), listOf(error.code, error.errorMessage, error.httpCode.toString()))
    }

    @Test
    fun cappedReadReturnsTheBodyAndRefusesOneOver10MiB() = runBlocking {
        val small = client("héllo".toByteArray()).get("http://localhost/x").readCappedResponseBody("test", "get")
        assertEquals("héllo", small.getOrThrow())
        // One byte past 10 MiB, 10,485,761 bytes, must fail with response_too_large rather than be
        // returned.
        val big = client(ByteArray(10 * 1024 * 1024 + 1)).get("http://localhost/x").readCappedResponseBody("test", "get")
        assertTrue((big.exceptionOrNull() as ApiError.Server).code == "response_too_large")
    }
}
