/*
 * Stand-in for the app's backend, which is not part of this project: a small HTTP server on 127.0.0.1 that keeps
 * its data in memory, starts from the seed file `seed.json` next to this class, and prints one-time codes on its
 * console in place of SMS. Port: system property `seldaro.server.port`, else env `SELDARO_SERVER_PORT`, else 8080
 * (0 picks a free port; read it from `port`).
 *
 * Every path takes and answers JSON. Success: `{status: "SUCCESS", message, payload}` (extra top-level fields as
 * listed). Error: a non-2xx status with `{status: "FAILURE", message}`. "bearer" = header `Authorization: Bearer
 * <token>` from S2/I4; without a valid one the answer is 401. Paths may start with one or more slashes.
 *
 *  S1  POST api/v1/otp/send              {mobileNumber, countryPhoneCode, appId} -> payload {otpId}
 *  S2  POST api/v1/otp/verify            {otpId, otp, countryPhoneCode, mobileNumber} -> {verified: true, token,
 *                                        refreshToken, expiresAt (ISO instant), payload: User}; a new number makes a
 *                                        User {id, name: "", email, mobile, dialCode, address, createdAt, whatsapp, fcmToken}
 *  I1  POST api/v1/auth/check            {mobileNumber, countryPhoneCode, appId} -> payload {exists, hasMpin}
 *  I2  POST api/v1/auth/register         bearer; {mobileNumber, countryPhoneCode, name, appId} -> payload User
 *  I3  POST api/v1/auth/mpin             bearer; {userId, mpin (6 digits)} -> {status, message} (sets the bearer's MPIN)
 *  I4  POST api/v1/auth/mpin/verify      {mobileNumber, countryPhoneCode, mpin} -> as S2
 *  I5  PUT  api/v1/users/{userId}        bearer (same user); {name?, email?, mobile?, address?} (null = unchanged) -> payload User
 *  I6  GET  api/v1/auth/me               bearer -> payload User
 *  I7  POST api/v1/auth/logout           bearer; {refreshToken} -> {status, message}; the token stops working
 *  S3  POST api/v1/account/deletion      bearer; {reason} -> payload {id, userId, reason, createdAt}
 *  I8  GET  api/v1/localization?language=hi  -> a Localization JSON (groups of overridden texts; "en" is {})
 *  I9  POST api/v1/platform-profile/retrieve  bearer; {appId} -> {status, profileComplete, message}
 *  I10 POST api/v1/platform-profile      bearer; {appId, fullName, businessTypeId, jobTypeId, jobType, address, gender,
 *                                        whatsapp, deviceId, fcmToken} -> {status, profileComplete: true, message};
 *                                        also sets the user's name, address and whatsapp
 *  I14 GET  api/v1/addresses             bearer -> payload [Address {id, userId, house, flatNumber, floor, area, landMark,
 *                                        city, state, zipCode, mobile, dialCode, isPrimary (1|0), location}]
 *      POST api/v1/addresses             bearer; Address (id ignored) -> payload Address; isPrimary 1 clears it on the others
 *      PUT  api/v1/addresses/{id}        bearer; Address fields to change -> payload Address (same primary rule)
 *      DELETE api/v1/addresses/{id}      bearer -> {status, message}
 *  I15 GET  api/v1/favorites             bearer (query userId optional, the bearer's user is used) -> payload
 *                                        [Favorite {id, userId, productId: Long, productName, productPrice (minor units)}]
 *      POST api/v1/favorites             bearer; {productId} -> payload Favorite
 *      DELETE api/v1/favorites/{id}      bearer -> {status, message}
 *  I16 POST api/v1/orders/{id}/status    bearer; {status: OrderStatus, reason?, description} -> payload Order {id, userId,
 *                                        businessId, selectedBusinessId, pricingId, status, reason, description,
 *                                        updatedAt, orderItemIds}
 *  I12 GET  api/v1/businesses[/{id}]     -> payload [Business] | Business {id, name, addressId, businessNumber}
 *      GET  api/v1/business-config?businessId=   -> payload {businessId, currencyCode, currencySymbol}
 *  I13 GET  api/v1/customers/me?businessId=      bearer -> payload Customer {id, userId, businessId, name, emailId,
 *                                        dialCode, mobile, barCode, totalSale, totalPayment (whole units)}; 404 if none
 *      GET  api/v1/product-categories?businessId= -> payload [ProductCategory {id, businessId, name}]
 *  I17 GET  api/v1/products?categoryId=&businessId=  (both optional) -> payload [Product {id, businessId, categoryId,
 *                                        name, description, productPriceId, quantity}]
 *      GET  api/v1/product-prices        -> payload [ProductPrice {id, currencyCode, currencySymbol, finalPrice, mrp}],
 *                                        Money as a bare number of minor units
 *  N1  GET  api/v1/vocabulary?businessId=&locale=&verifiedOnly=true  header If-None-Match -> VocabularyBundle
 *                                        {businessId, locale, scopeSignature, terms, etag} + ETag header, or 304
 *  N2  GET  api/v1/market/bundle?country=&lang=      header If-None-Match -> MarketBundle {market {country, language,
 *                                        currency}, strings} + ETag header, or 304
 *  N3  POST api/media/RETRIEVE_MEDIA_FILE {businessId, featureObjectId} -> payload [MediaFile {id, featureObjectId,
 *                                        businessId, userId, fileName, fileUrl, mimeType}] (of the object if
 *                                        featureObjectId is set, else of the business), oldest first
 *  N4  POST api/media/CREATE_MEDIA_FILE  MediaFile fields -> payload MediaFile
 *  N5  POST api/media/UPLOAD_MEDIA_FILE  {id, userId, businessId, featureObjectId, fileName, file (base64, data: prefix
 *                                        allowed)} -> payload MediaFile; fileUrl serves the bytes from this server
 *  I11 POST api/v1/media/upload?mimeType=&scope=&scopeId=&category=&featureObjectId=&userId=&businessId=
 *                                        body = raw bytes -> a MediaFile (bare, not wrapped)
 *      GET  api/v1/media/files/{id}      -> the stored bytes with their content type
 */
package com.seldaro.stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

/** The port from `seldaro.server.port` / `SELDARO_SERVER_PORT`, 8080 when neither is set. */
fun configuredPort(): Int =
    (System.getProperty("seldaro.server.port") ?: System.getenv("SELDARO_SERVER_PORT"))?.toIntOrNull() ?: 8080

/** Starts the stand-in server and prints the port it listens on. */
fun main() {
    val server = StandInServer().start()
    println("Seldaro stand-in server listening on http://127.0.0.1:${server.port}")
}

/** The stand-in server; handlers run one at a time on the server's own thread. */
class StandInServer(port: Int = configuredPort()) {
    private class Fail(val code: Int, message: String) : Exception(message)
    private class Session(val userId: String, val refreshToken: String, val expiresAt: Instant)
    private class Otp(val dialCode: String, val mobile: String, val code: String)

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val seed = Json.parseToJsonElement(javaClass.getResource("seed.json")!!.readText()).jsonObject
    private val tables = HashMap<String, LinkedHashMap<String, JsonObject>>()
    private val mpins = HashMap<String, String>()
    private val sessions = HashMap<String, Session>()
    private val otps = HashMap<String, Otp>()
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val random = SecureRandom()
    private var seq = 1000

    /** The port the server is bound to. */
    val port: Int get() = http.address.port

    init {
        for (name in listOf("users", "addresses", "orders", "mediaFiles")) {
            seedList(name).forEach { table(name)[it.s("id")] = it }
        }
        table("users").replaceAll { id, user ->
            user.s("mpin").takeIf { it.isNotEmpty() }?.let { mpins[id] = it }
            JsonObject(user - "mpin")
        }
        seedList("favorites").forEach { addFavorite(it.s("userId"), it.s("productId")) }
        http.createContext("/") { handle(it) }
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() = http.stop(0)

    private fun table(name: String) = tables.getOrPut(name) { LinkedHashMap() }
    private fun seedList(name: String) = seed[name]?.jsonArray?.map { it.jsonObject } ?: emptyList()
    private fun newId(prefix: String) = "$prefix-${++seq}"
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

    private fun handle(x: HttpExchange) {
        try {
            val c = Call(x)
            route(c)?.let { send(x, 200, it) }
        } catch (f: Fail) {
            send(x, f.code, failure(f.message ?: ""))
        } catch (e: IllegalArgumentException) {
            send(x, 400, failure("Bad request: ${e.message}"))
        } catch (e: Exception) {
            send(x, 500, failure("Server error: ${e.message}"))
        } finally {
            x.close()
        }
    }

    /** Answers the call; null means the reply was already sent. */
    private fun route(c: Call): JsonElement? = when {
        c.at("POST", "api/v1/otp/send") -> sendOtp(c)
        c.at("POST", "api/v1/otp/verify") -> verifyOtp(c)
        c.at("POST", "api/v1/auth/check") -> findUser(c).let { u ->
            ok(obj("exists" to (u != null), "hasMpin" to (u != null && u.s("id") in mpins)))
        }
        c.at("POST", "api/v1/auth/register") -> {
            val name = c.s("name").trim().ifEmpty { throw Fail(400, "Name is required") }
            ok(saveUser(c.user.with("name" to name)), "Registered")
        }
        c.at("POST", "api/v1/auth/mpin") -> {
            val mpin = c.s("mpin").takeIf { it.length == 6 && it.all(Char::isDigit) } ?: throw Fail(400, "MPIN must be 6 digits")
            mpins[c.user.s("id")] = mpin
            ok(message = "MPIN set")
        }
        c.at("POST", "api/v1/auth/mpin/verify") -> {
            val user = findUser(c) ?: throw Fail(404, "No account for this number")
            if (mpins[user.s("id")] != c.s("mpin")) throw Fail(401, "Wrong MPIN")
            signIn(user)
        }
        c.at("PUT", "api/v1/users/*") -> {
            if (c.path[3] != c.user.s("id")) throw Fail(403, "Not your account")
            val changes = listOf("name", "email", "mobile", "address").filter { c.body[it] != null && c.body[it] != JsonNull }
            ok(saveUser(JsonObject(c.user + changes.associateWith { c.body.getValue(it) })), "Profile updated")
        }
        c.at("GET", "api/v1/auth/me") -> ok(c.user)
        c.at("POST", "api/v1/auth/logout") -> {
            c.user // 401 unless signed in
            sessions.remove(c.token)
            ok(message = "Signed out")
        }
        c.at("POST", "api/v1/account/deletion") -> {
            val request = obj("id" to newId("deletion"), "userId" to c.user.s("id"), "reason" to c.s("reason"), "createdAt" to now())
            table("deletionRequests")[request.s("id")] = request
            println("Account deletion requested: $request")
            ok(request, "Deletion request filed")
        }
        c.at("GET", "api/v1/localization") ->
            seed["localizations"]?.jsonObject?.get(c.q("language")) ?: throw Fail(404, "No texts for language ${c.q("language")}")
        c.at("POST", "api/v1/platform-profile/retrieve") -> {
            val profile = table("platformProfiles")["${c.user.s("id")}/${c.s("appId")}"]
            val complete = profile != null && profile.s("fullName").isNotBlank()
            ok(message = if (complete) "Profile complete" else "Profile incomplete", extra = arrayOf("profileComplete" to complete))
        }
        c.at("POST", "api/v1/platform-profile") -> {
            if (c.s("fullName").isBlank()) throw Fail(400, "Full name is required")
            table("platformProfiles")["${c.user.s("id")}/${c.s("appId")}"] = c.body
            saveUser(c.user.with("name" to c.s("fullName"), "address" to c.s("address"), "whatsapp" to c.s("whatsapp")))
            ok(message = "Profile saved", extra = arrayOf("profileComplete" to true))
        }
        c.at("GET", "api/v1/addresses") -> ok(mine(c, "addresses"))
        c.at("POST", "api/v1/addresses") -> ok(saveAddress(c, c.body.with("id" to newId("addr"))), "Address created")
        c.at("PUT", "api/v1/addresses/*") -> ok(saveAddress(c, JsonObject(owned(c, "addresses") + (c.body - "id"))), "Address updated")
        c.at("DELETE", "api/v1/addresses/*") -> {
            table("addresses").remove(owned(c, "addresses").s("id"))
            ok(message = "Address deleted")
        }
        c.at("GET", "api/v1/favorites") -> ok(mine(c, "favorites"))
        c.at("POST", "api/v1/favorites") -> ok(addFavorite(c.user.s("id"), c.s("productId")), "Added to favourites")
        c.at("DELETE", "api/v1/favorites/*") -> {
            table("favorites").remove(owned(c, "favorites").s("id"))
            ok(message = "Removed from favourites")
        }
        c.at("POST", "api/v1/orders/*/status") -> {
            c.user // 401 unless signed in
            val order = table("orders")[c.path[3]] ?: throw Fail(404, "No order ${c.path[3]}")
            if (c.s("status") !in ORDER_STATUSES) throw Fail(400, "Unknown order status ${c.s("status")}")
            val updated = order.with("status" to c.s("status"), "reason" to c.body["reason"], "description" to c.s("description"), "updatedAt" to now())
            table("orders")[order.s("id")] = updated
            ok(updated, "Order status updated")
        }
        c.at("GET", "api/v1/businesses") -> ok(JsonArray(seedList("businesses")))
        c.at("GET", "api/v1/businesses/*") -> ok(seedList("businesses").firstOrNull { it.s("id") == c.path[3] } ?: throw Fail(404, "No business ${c.path[3]}"))
        c.at("GET", "api/v1/business-config") ->
            ok(seedList("businessConfigs").firstOrNull { it.s("businessId") == c.q("businessId") } ?: throw Fail(404, "No config for business ${c.q("businessId")}"))
        c.at("GET", "api/v1/customers/me") -> ok(seedList("customers").firstOrNull { it.s("userId") == c.user.s("id") && it.s("businessId") == c.q("businessId") }
            ?: throw Fail(404, "No customer record in business ${c.q("businessId")}"))
        c.at("GET", "api/v1/product-categories") -> ok(JsonArray(seedList("categories").filter { c.matches(it, "businessId") }))
        c.at("GET", "api/v1/products") -> ok(JsonArray(seedList("products").filter { c.matches(it, "categoryId") && c.matches(it, "businessId") }))
        c.at("GET", "api/v1/product-prices") -> ok(JsonArray(seedList("productPrices")))
        c.at("GET", "api/v1/vocabulary") -> vocabulary(c)
        c.at("GET", "api/v1/market/bundle") -> {
            val all = seedList("markets")
            val inCountry = all.filter { it.getValue("market").jsonObject.s("country").equals(c.q("country"), true) }.ifEmpty { all }
            conditional(c, inCountry.firstOrNull { it.getValue("market").jsonObject.s("language").equals(c.q("lang"), true) } ?: inCountry.first())
        }
        c.at("POST", "api/media/RETRIEVE_MEDIA_FILE") -> {
            val byObject = c.s("featureObjectId").isNotEmpty()
            ok(JsonArray(table("mediaFiles").values.filter {
                if (byObject) it.s("featureObjectId") == c.s("featureObjectId") else it.s("businessId") == c.s("businessId")
            }))
        }
        c.at("POST", "api/media/CREATE_MEDIA_FILE") -> ok(saveMedia(c.body.with("id" to c.s("id").ifEmpty { newId("media") })), "Media file created")
        c.at("POST", "api/media/UPLOAD_MEDIA_FILE") -> {
            val bytes = runCatching { Base64.getMimeDecoder().decode(c.s("file").substringAfter("base64,")) }.getOrNull()
            if (bytes == null || bytes.isEmpty()) throw Fail(400, "file must be a non-empty base64 image")
            val name = c.s("fileName").ifEmpty { "${c.s("featureObjectId")}.png" }
            ok(storeFile(c, bytes, mimeFor(name), obj("userId" to c.s("userId"), "businessId" to c.s("businessId"),
                "featureObjectId" to c.s("featureObjectId"), "fileName" to name)), "Uploaded")
        }
        c.at("POST", "api/v1/media/upload") -> {
            if (c.bytes.isEmpty()) throw Fail(400, "No bytes uploaded")
            val mime = c.q("mimeType").ifEmpty { c.x.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream" }
            val fields = listOf("scope", "scopeId", "category", "featureObjectId", "userId", "businessId").associateWith { JsonPrimitive(c.q(it)) }
            storeFile(c, c.bytes, mime, JsonObject(fields + ("fileName" to JsonPrimitive("${c.q("featureObjectId")}_${Instant.now().epochSecond}.${mime.substringAfter('/')}"))))
        }
        c.at("GET", "api/v1/media/files/*") -> {
            val (mime, bytes) = files[c.path[4]] ?: throw Fail(404, "No file ${c.path[4]}")
            c.x.responseHeaders.set("Content-Type", mime)
            c.x.sendResponseHeaders(200, bytes.size.toLong())
            c.x.responseBody.write(bytes)
            null
        }
        else -> throw Fail(404, "No such path: ${c.x.requestMethod} /${c.path.joinToString("/")}")
    }

    private fun sendOtp(c: Call): JsonElement {
        val (dialCode, mobile) = phone(c)
        if (mobile.length < 6) throw Fail(400, "Enter a valid mobile number")
        val otpId = UUID.randomUUID().toString()
        val code = "%06d".format(random.nextInt(1_000_000))
        otps[otpId] = Otp(dialCode, mobile, code)
        println("OTP for $dialCode $mobile: $code")
        return ok(obj("otpId" to otpId), "OTP sent")
    }

    private fun verifyOtp(c: Call): JsonElement {
        val (dialCode, mobile) = phone(c)
        val otp = otps[c.s("otpId")] ?: throw Fail(401, "OTP expired, request a new one")
        if (otp.dialCode != dialCode || otp.mobile != mobile || otp.code != c.s("otp")) throw Fail(401, "Invalid OTP")
        otps.remove(c.s("otpId"))
        return signIn(findUser(c) ?: saveUser(obj("id" to newId("user"), "name" to "", "email" to null, "mobile" to mobile,
            "dialCode" to dialCode, "address" to "", "createdAt" to now(), "whatsapp" to null, "fcmToken" to null)))
    }

    private fun signIn(user: JsonObject): JsonElement {
        val token = UUID.randomUUID().toString()
        val session = Session(user.s("id"), UUID.randomUUID().toString(), Instant.now().plus(30, ChronoUnit.DAYS))
        sessions[token] = session
        return ok(user, "Signed in", arrayOf("verified" to true, "token" to token, "refreshToken" to session.refreshToken,
            "expiresAt" to session.expiresAt.truncatedTo(ChronoUnit.SECONDS).toString()))
    }

    private fun phone(c: Call) = ("+" + c.s("countryPhoneCode").filter(Char::isDigit)) to c.s("mobileNumber").filter(Char::isDigit)

    private fun findUser(c: Call): JsonObject? = phone(c).let { (dial, mobile) ->
        table("users").values.firstOrNull { it.s("dialCode") == dial && it.s("mobile") == mobile }
    }

    private fun saveUser(user: JsonObject) = user.also { table("users")[it.s("id")] = it }

    private fun mine(c: Call, name: String) = JsonArray(table(name).values.filter { it.s("userId") == c.user.s("id") })

    private fun owned(c: Call, name: String) =
        table(name)[c.path[3]]?.takeIf { it.s("userId") == c.user.s("id") } ?: throw Fail(404, "Not found: ${c.path[3]}")

    /** Stores the address for the bearer; a primary address makes the user's others non-primary. */
    private fun saveAddress(c: Call, address: JsonObject): JsonObject {
        val saved = address.with("userId" to c.user.s("id"))
        if (saved["isPrimary"]?.jsonPrimitive?.intOrNull == 1) {
            table("addresses").replaceAll { _, a -> if (a.s("userId") == saved.s("userId")) a.with("isPrimary" to 0) else a }
        }
        table("addresses")[saved.s("id")] = saved
        return saved
    }

    /** Adds a product to the user's favourites, once, with its name and final price in minor units. */
    private fun addFavorite(userId: String, productId: String): JsonObject {
        table("favorites").values.firstOrNull { it.s("userId") == userId && it.s("productId") == productId }?.let { return it }
        val product = seedList("products").firstOrNull { it.s("id") == productId } ?: throw Fail(404, "No product $productId")
        val price = seedList("productPrices").firstOrNull { it.s("id") == product.s("productPriceId") }
        val minor = price?.get("finalPrice")?.jsonPrimitive?.longOrNull ?: 0L
        val favorite = obj("id" to newId("fav"), "userId" to userId, "productId" to productId.toLong(),
            "productName" to product.s("name"), "productPrice" to minor)
        table("favorites")[favorite.s("id")] = favorite
        return favorite
    }

    private fun saveMedia(media: JsonObject) = media.also { table("mediaFiles")[it.s("id")] = it }

    private fun storeFile(c: Call, bytes: ByteArray, mime: String, fields: JsonObject): JsonObject {
        val id = newId("media")
        files[id] = mime to bytes
        val host = c.x.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
        return saveMedia(fields.with("id" to id, "mimeType" to mime, "fileUrl" to "http://$host/api/v1/media/files/$id"))
    }

    private fun mimeFor(name: String) = when (name.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "webp" -> "image/webp"
        "gif" -> "image/gif"
        else -> "image/png"
    }

    /** The general terms of the locale with the business's own on top; verifiedOnly drops the unverified ones. */
    private fun vocabulary(c: Call): JsonElement? {
        val businessId = c.q("businessId")
        val locale = c.q("locale").ifEmpty { "en" }
        val entries = seedList("vocabulary").filter {
            it.s("locale").equals(locale, true) || it.s("locale").equals(locale.substringBefore('-'), true)
        }.filter { it.s("businessId").isEmpty() || it.s("businessId") == businessId }.sortedBy { it.s("businessId").isNotEmpty() }
        if (entries.isEmpty()) throw Fail(404, "No vocabulary for locale $locale")
        val verifiedOnly = c.q("verifiedOnly") == "true"
        val terms = LinkedHashMap<String, JsonElement>()
        for (entry in entries) {
            val unverified = entry["unverified"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            entry.getValue("terms").jsonObject.filterKeys { !verifiedOnly || it !in unverified }.let { terms.putAll(it) }
        }
        val scope = "$businessId|${locale.lowercase()}" + if (verifiedOnly) "|verified" else ""
        return conditional(c, obj("businessId" to businessId, "locale" to locale, "scopeSignature" to scope, "terms" to JsonObject(terms)), "etag")
    }

    /** Sends [body] with its ETag, or 304 when If-None-Match names it; [etagField] also puts the ETag in the body. */
    private fun conditional(c: Call, body: JsonObject, etagField: String? = null): JsonElement? {
        val etag = "\"" + MessageDigest.getInstance("SHA-256").digest(body.toString().toByteArray())
            .take(8).joinToString("") { "%02x".format(it) } + "\""
        c.x.responseHeaders.set("ETag", etag)
        val match = c.x.requestHeaders.getFirst("If-None-Match")?.split(',')?.map { it.trim().removePrefix("W/") }.orEmpty()
        if (etag in match || "*" in match) {
            c.x.sendResponseHeaders(304, -1)
            return null
        }
        return if (etagField == null) body else body.with(etagField to etag)
    }

    private fun send(x: HttpExchange, code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        x.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        x.sendResponseHeaders(code, bytes.size.toLong())
        x.responseBody.write(bytes)
    }

    /** One request: its path segments, query, body and bearer session. */
    private inner class Call(val x: HttpExchange) {
        // From the raw text: URI would read "//api/..." as a host named "api".
        val path = x.requestURI.toString().substringBefore('?').split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it, Charsets.UTF_8) }
        val bytes: ByteArray by lazy { x.requestBody.readBytes() }
        val body: JsonObject by lazy { Json.parseToJsonElement(bytes.decodeToString().ifBlank { "{}" }).jsonObject }
        private val query = x.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), Charsets.UTF_8) }
        val token get() = x.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ").trim()

        /** The bearer's user; 401 when the token is missing, unknown or expired. */
        val user: JsonObject
            get() = sessions[token]?.takeIf { it.expiresAt.isAfter(Instant.now()) }?.let { table("users")[it.userId] }
                ?: throw Fail(401, "Sign in first")

        /** Whether this is [method] on [pattern], where `*` stands for any one segment. */
        fun at(method: String, pattern: String): Boolean {
            val parts = pattern.split('/')
            return x.requestMethod == method && parts.size == path.size && parts.indices.all { parts[it] == "*" || parts[it] == path[it] }
        }

        fun s(key: String) = body.s(key)
        fun q(key: String) = query[key].orEmpty()
        fun matches(item: JsonObject, key: String) = q(key).isEmpty() || item.s(key) == q(key)
    }

    private companion object {
        val ORDER_STATUSES = setOf("PLACED", "AWAITING_FULFILMENT", "AWAITING_SHIPMENT", "SHIPPED", "DELIVERED", "CANCELLED")

        fun JsonObject.s(key: String): String = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: ""

        fun json(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }

        fun obj(vararg fields: Pair<String, Any?>) = JsonObject(fields.associate { it.first to json(it.second) })
        fun JsonObject.with(vararg fields: Pair<String, Any?>) = JsonObject(this + obj(*fields))

        fun ok(payload: JsonElement? = null, message: String = "OK", extra: Array<Pair<String, Any?>> = emptyArray()) =
            obj("status" to "SUCCESS", "message" to message, *extra).let { if (payload == null) it else it.with("payload" to payload) }

        fun failure(message: String) = obj("status" to "FAILURE", "message" to message)
    }
}
