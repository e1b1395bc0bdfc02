/*
 * Stand-in for the app's backend (its servers are not reachable here): a small HTTP server on
 * loopback that the app reaches through config.ConfigProvider. It keeps what it is sent and answers
 * from it: a version gate against a minimum version it is given, the user record of a session's
 * token, the route list from routes.json (pointing at a page it serves), the events and
 * locations it was sent, each session's push token, an agent's tracking for a day (the locations
 * pushed with the agent's token that day and the task records a run gives it), and the merchants a
 * run gives it, found by id or mobile. Login: it issues a 4-digit OTP per number (the SMS it sends
 * is kept in `outbox` for the run to deliver to the phone) and checks it; a verified OTP opens a
 * session whose token is a user record; a SIM binding stays pending until the binding SMS the app
 * had the SMS app send reaches it (`smsArrived`, as the operator's gateway would pass it on), then
 * it is bound and an OTP goes to that number; referrals answer from `referrals`; `prompts` holds
 * the prompt a number's login gets (error type to message) unless the app confirms. A request to a
 * path in `dropped` gets no answer: the connection drops, as on a network failure.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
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

    /** Location pushes received, each with its sender's token (as "token" and "agent": the agent whose fix it is) and when it was "received". */
    val locations: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    /** Push tokens by session token. */
    val pushTokens: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf())

    /** Field agents by id: {"mobile", "name", "token"} (the session token their pushes carry). */
    val agents: MutableMap<String, JsonObject> = Collections.synchronizedMap(mutableMapOf())

    /** Task records: {"agent_id", "day" (yyyy-MM-dd), "lat", "lon", "business_name", "task_name", "task_done_date"}. */
    val tasks: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())

    /** Merchants by id: {"mobile" (with the country code, as the app sends it), "name"}. */
    val merchants: MutableMap<String, JsonObject> = Collections.synchronizedMap(mutableMapOf())
    class Otp(val uuid: String, val mobile: String, val code: String, val txnId: String?)
    class Binding(val simId: String, val simBindId: String, val txnId: String, val body: String) {
        @Volatile var state = "pending"
        @Volatile var uuid: String? = null
    }

    /** OTPs issued, by uuid. */
    val otps: MutableMap<String, Otp> = Collections.synchronizedMap(mutableMapOf())

    /** The last SMS sent to each number. */
    val outbox: MutableMap<String, String> = Collections.synchronizedMap(mutableMapOf())

    /** Resends asked for, by number. */
    val resends: MutableMap<String, Int> = Collections.synchronizedMap(mutableMapOf())

    /** SIM bindings, by SIM id. */
    val bindings: MutableMap<String, Binding> = Collections.synchronizedMap(mutableMapOf())

    /** A number's login prompt: error type (CONTINUE_PROMPT, CANNOT_LOGIN, ...) to message. */
    val prompts: MutableMap<String, Pair<String, String>> = Collections.synchronizedMap(mutableMapOf())

    /** Referral records by referred number. */
    val referrals: MutableMap<String, JsonObject> = Collections.synchronizedMap(mutableMapOf())

    /** Paths whose requests get no answer: the connection drops, as when the network fails. */
    val dropped: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    /** The number the SIM-binding SMS goes to. */
    const val GATEWAY = "9212345678"

    private val random = java.security.SecureRandom()

    /** An SMS from a phone reaches the gateway: the binding it carries is bound. */
    fun smsArrived(from: String, body: String) {
        val binding = bindings.values.firstOrNull { it.body == body && it.state == "pending" } ?: return
        binding.uuid = issueOtp(from, binding.txnId).uuid
        binding.state = "bound"
    }

    private fun issueOtp(mobile: String, txnId: String?): Otp {
        val otp = Otp(java.util.UUID.randomUUID().toString(), mobile, "%04d".format(random.nextInt(10000)), txnId)
        otps.values.removeIf { it.mobile == mobile }
        otps[otp.uuid] = otp
        outbox[mobile] = "<#> ${otp.code} is your OTP to sign in."
        return otp
    }

    private fun session(mobile: String): JsonObject {
        val token = java.util.UUID.randomUUID().toString()
        val returning = users.values.any { it.get("mobile")?.asString == mobile }
        users[token] = JsonObject().apply { addProperty("mobile", mobile) }
        return JsonObject().apply { addProperty("token", token); addProperty("is_login", returning) }
    }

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
        pushTokens.clear()
        agents.clear()
        tasks.clear()
        merchants.clear()
        otps.clear()
        outbox.clear()
        resends.clear()
        bindings.clear()
        prompts.clear()
        referrals.clear()
        dropped.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path in dropped) return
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
            path == "/api/app/notification/device-token" -> {
                // A push token belongs to a session: without one it is refused.
                val session = exchange.requestHeaders.getFirst("token").orEmpty()
                if (session.isEmpty()) reply(exchange, 401, envelope(null, false, "no session"))
                else { pushTokens[session] = json().get("device_token").asString; reply(exchange, 200, envelope(null)) }
            }
            path == "/api/app/tracker/location" -> {
                // kept with the sender's token: the agent whose fix it is
                val sender = exchange.requestHeaders.getFirst("token").orEmpty()
                locations.add(json().apply {
                    addProperty("token", sender)
                    addProperty("agent", sender)
                    addProperty("received", LocalDateTime.now().toString())
                })
                reply(exchange, 200, "{}")
            }
            path == "/api/app/tracker/agent-tracking" -> reply(exchange, 200, tracking(query(exchange)))
            path == "/api/app/ticket/merchant-lookup" -> reply(exchange, 200, merchant(json()))
            path == "/api/app/auth/otp/generate" -> {
                val mobile = json().get("mobile").asLong.toString()
                val prompt = prompts[mobile]
                if (prompt != null && !(prompt.first == "CONTINUE_PROMPT" && json().get("confirmCheck")?.asBoolean == true)) {
                    reply(exchange, 200, envelope(null, false, prompt.second, prompt.first))
                } else {
                    reply(exchange, 200, envelope(mapOf("uuid" to issueOtp(mobile, null).uuid)))
                }
            }
            path == "/api/app/auth/otp/verify" -> {
                val otp = otps[json().get("uuid")?.asString]
                if (otp != null && otp.mobile == json().get("mobile")?.asString && otp.code == json().get("otp")?.asString) {
                    reply(exchange, 200, envelope(session(otp.mobile)))
                } else reply(exchange, 200, envelope(null, false, "Invalid OTP"))
            }
            path == "/api/app/auth/v2/otp/verify" -> {
                val otp = otps[json().get("uuid")?.asString]
                if (otp != null && otp.txnId == json().get("txn_id")?.asString && otp.code == json().get("otp")?.asString) {
                    reply(exchange, 200, envelope(session(otp.mobile)))
                } else reply(exchange, 200, envelope(null, false, "Invalid OTP"))
            }
            path == "/api/app/auth/otp/resend" -> {
                val mobile = json().get("mobileNumber").asString
                resends.merge(mobile, 1, Int::plus)
                val txnId = otps.values.firstOrNull { it.mobile == mobile }?.txnId
                reply(exchange, 200, envelope(mapOf("uuid" to issueOtp(mobile, txnId).uuid)))
            }
            path == "/api/app/auth/simbinding/initiate" -> {
                val simId = exchange.requestHeaders.getFirst("simid").orEmpty()
                val id = java.util.UUID.randomUUID().toString()
                val binding = Binding(simId, id, "txn-$id", "BIND ${id.take(8)}")
                bindings[simId] = binding
                reply(exchange, 200, envelope(mapOf("address" to GATEWAY, "body" to binding.body, "txn_id" to binding.txnId,
                    "sim_id" to simId, "sim_bind_id" to binding.simBindId)))
            }
            path == "/api/app/auth/simbinding/check" -> {
                val binding = bindings[json().get("sim_id")?.asString]
                if (binding == null || binding.state == "cancelled") reply(exchange, 200, envelope(null, false, "No SIM binding"))
                else reply(exchange, 200, envelope(mapOf("uuid" to binding.uuid, "is_complete" to (binding.state == "bound"))))
            }
            path == "/api/app/auth/simbinding/cancel" -> {
                val id = json().get("sim_bind_id")?.asString
                bindings.values.filter { it.simBindId == id }.forEach { it.state = "cancelled" }
                reply(exchange, 200, "{}")
            }
            path == "/api/public/referral" -> {
                val mobile = exchange.requestURI.query.orEmpty().substringAfter("referred_mobile=", "")
                reply(exchange, 200, envelope(referrals[mobile]))
            }
            else -> reply(exchange, 404, "{}")
        }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** The agent's points pushed on the day asked (yyyy-M-d, today when absent) and tasks of that day. */
    private fun tracking(query: Map<String, String>): String {
        val agentId = query["agent_id"].orEmpty()
        val agent = agents[agentId] ?: return envelope(null, false, "Unknown agent")
        val day = query["date"]?.split('-')?.map { it.toInt() }?.let { LocalDate.of(it[0], it[1], it[2]) } ?: LocalDate.now()
        val points = locations.toList().filter {
            it.get("token")?.asString == agent.get("token")?.asString &&
                LocalDateTime.parse(it.get("received").asString).toLocalDate() == day
        }.map {
            val payload = it.getAsJsonObject("payload")
            mapOf("lat" to payload.get("lat")?.asString, "lon" to payload.get("lon")?.asString,
                "date" to (payload.get("date")?.asString ?: it.get("received").asString))
        }
        val dayTasks = tasks.toList().filter { it.get("agent_id")?.asString == agentId && it.get("day")?.asString == day.toString() }
        return envelope(mapOf(
            "agent_info" to mapOf("mobile" to agent.get("mobile")?.asString, "name" to agent.get("name")?.asString),
            "agent_tracker" to points,
            "agent_tasks" to dayTasks
        ))
    }

    /** The merchant with the id asked, else the one with the mobile asked; none is a failure. */
    private fun merchant(request: JsonObject): String {
        val id = request.get("merchant_id")?.takeUnless { it.isJsonNull }?.asString
        val mobile = request.get("mobile")?.takeUnless { it.isJsonNull }?.asString
        val found = merchants.entries.toList().firstOrNull { (key, merchant) ->
            if (id != null) key == id else mobile != null && merchant.get("mobile")?.asString == mobile
        } ?: return envelope(null, false, "Merchant not found")
        return envelope(mapOf("merchant_id" to found.key, "mobile" to found.value.get("mobile")?.asString,
            "name" to found.value.get("name")?.asString))
    }

    private fun envelope(data: Any?, success: Boolean = true, message: String = "", errorType: String? = null): String =
        gson.toJson(mapOf("success" to success, "data" to data, "message" to message, "error_type" to errorType))

    private fun reply(exchange: HttpExchange, status: Int, text: String) {
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
