/*
 * Stand-in for the app's backend (its servers are not reachable here): a small HTTP server on
 * loopback that the app reaches through config.ConfigProvider. It keeps what it is sent and answers
 * from it: a version gate against a minimum version it is given, the user record of a session's
 * token, the route list from routes.json (pointing at a page it serves), and the events and
 * locations it was sent.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

object BackendServer {
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Versions below this one must update. */
    @Volatile
    var minimumVersion: Int = 0

    /** User records by session token. */
    val users: MutableMap<String, JsonObject> = Collections.synchronizedMap(mutableMapOf())

    /** Events received, each with the route it came by ("private" or "public"). */
    val events: MutableList<Pair<String, JsonObject>> = Collections.synchronizedList(mutableListOf())

    /** Location pushes received, each with its sender (the agent's token, "agent"); the payload holds the date. */
    val locations: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    /** Starts the server on a free loopback port (once) and points the app at it. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
                createContext("/") { exchange -> exchange.use { handle(it) } }
                start()
            }
        }
        System.setProperty("captain.backend.url", baseUrl)
        return baseUrl
    }

    /** Forgets what it was sent and given. */
    fun reset() {
        minimumVersion = 0
        users.clear()
        events.clear()
        locations.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = { JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject }
        when {
            path == "/api/app/meta-data/hard-update" -> {
                val version = json().get("app_version")?.asString?.toIntOrNull() ?: 0
                reply(exchange, 200, envelope(JsonObject().apply { addProperty("force_update", version < minimumVersion) }))
            }
            path == "/consumer/customer/verify" -> {
                val user = users[exchange.requestHeaders.getFirst("token").orEmpty()]
                if (user == null) reply(exchange, 401, "{}") else reply(exchange, 200, gson.toJson(user))
            }
            path == "/routing/captain/routes.json" -> {
                val routes = javaClass.getResourceAsStream("/backend/routes.json")!!.readBytes().toString(Charsets.UTF_8)
                reply(exchange, 200, routes.replace("{base}", baseUrl))
            }
            path == "/web/home.html" -> {
                val page = javaClass.getResourceAsStream("/backend/home.html")!!.readBytes()
                exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.write(page)
            }
            path == "/api/app/events/v1/produce" -> { events.add("private" to json()); reply(exchange, 200, "{}") }
            path == "/public/api/app/events/v1/produce" -> { events.add("public" to json()); reply(exchange, 200, "{}") }
            path == "/api/app/tracker/location" -> {
                // kept with the sender's token: the agent whose fix it is
                locations.add(json().apply { addProperty("agent", exchange.requestHeaders.getFirst("token").orEmpty()) })
                reply(exchange, 200, "{}")
            }
            else -> reply(exchange, 404, "{}")
        }
    }

    private fun envelope(data: Any?, success: Boolean = true, message: String = ""): String =
        gson.toJson(mapOf("success" to success, "data" to data, "message" to message))

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
