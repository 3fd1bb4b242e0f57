// A stand-in for the app's server (the real one can't be had): a small HTTP server written from the
// app's callers (SfaApiService, its DTOs and the code that reads the answers), not from the real
// server. It serves the seed data in seed.json, checks logins and tokens, validates and stores what
// the app submits, and prints one line per request. Run: main() below; tests: StubServer().start().
package stubserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val REGISTRY_PAGE = "KOL Doctor & Chemist Registry"
private const val PENDING = "Pending Approval"

class StubServer(
    private val seedFile: File = File("stubs/server/seed.json"),
    private val dataDir: File = Files.createTempDirectory("sfa-stub").toFile()
) {
    private class Reply(val code: Int, val type: String, val bytes: ByteArray, val note: String)

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()
    private val random = SecureRandom()
    private val tokens = HashMap<String, JsonObject>()
    private val received = HashMap<String, MutableList<Any?>>()
    private lateinit var db: JsonObject
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = server?.address?.port ?: error("StubServer not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Loads the seed afresh and listens on 127.0.0.1 (port 0 = any free port). */
    fun start(port: Int = 0): StubServer {
        synchronized(lock) {
            db = JsonParser.parseString(seedFile.readText()).asJsonObject
            tokens.clear(); received.clear()
        }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        s.createContext("/") { handle(it) }
        s.executor = pool
        s.start()
        server = s; executor = pool
        return this
    }

    fun stop() {
        server?.stop(0); executor?.shutdownNow()
        server = null; executor = null
    }

    /** Accepted submissions for a submit path such as "api/sfa/dcr/submit/", in arrival order. */
    fun received(path: String): List<Any?> = synchronized(lock) { received[norm(path)]?.toList() ?: emptyList() }

    internal val users: List<JsonObject> get() = synchronized(lock) { db.list("users") }

    private fun norm(path: String) = path.trim('/') + "/"

    private fun handle(ex: HttpExchange) {
        val r = try {
            synchronized(lock) { route(ex, ex.requestMethod, norm(ex.requestURI.path)) }
        } catch (e: Exception) {
            text(500, "Server error: $e")
        }
        ex.responseHeaders.add("Content-Type", r.type)
        ex.sendResponseHeaders(r.code, if (r.bytes.isEmpty()) -1 else r.bytes.size.toLong())
        ex.responseBody.use { it.write(r.bytes) }
        println("${ex.requestMethod} ${ex.requestURI.path} ${r.code} ${r.note}")
    }

    private fun route(ex: HttpExchange, method: String, path: String): Reply {
        if (method == "GET" && path.startsWith("media/")) return media(path.removePrefix("media/").trimEnd('/'))
        if (method == "POST" && path == "api/auth/login/") return login(body(ex))
        val auth = ex.requestHeaders.getFirst("Authorization") ?: ""
        val user = tokens[auth.removePrefix("Bearer ").trim()]
        if (!auth.startsWith("Bearer ") || user == null) return text(401, "Authentication credentials were not provided or are invalid")
        return when ("$method $path") {
            "GET api/sfa/sync-metadata/" -> metadata(user, query(ex))
            "GET api/sfa/doctors/" -> json(db["kol_doctors"], "sent ${db.list("kol_doctors").size} doctors")
            "GET api/sfa/chemists/" -> json(db["kol_chemists"], "sent ${db.list("kol_chemists").size} chemists")
            "GET api/sfa/detailing/" -> json(db["detailing"], "sent ${db.list("detailing").size} presentations")
            "GET api/sfa/approvals/" -> db.list("approvals").filter { it.str("status") == "Pending" }
                .let { json(JsonArray().apply { it.forEach(::add) }, "sent ${it.size} pending approvals") }
            "POST api/sfa/dcr/submit/" -> batch(path, body(ex), "dcr", "local_id", DCR) { storeDcr(user, it) }
            "POST api/sfa/doctors/submit/" -> batch(path, body(ex), "doctors", "id", DOCTOR) { storeDoctor(user, it) }
            "POST api/sfa/chemists/submit/" -> batch(path, body(ex), "chemists", "id", CHEMIST) { storeChemist(user, it) }
            "POST api/sfa/patches/submit/" -> batch(path, body(ex), "patches", "id", PATCH) { storePatch(it) }
            "POST api/sfa/pob/submit/" -> single(path, body(ex), POB) { storePob(user, it) }
            "POST api/sfa/tour-plans/submit/" -> single(path, body(ex), TOUR_PLAN) { storeTourPlan(user, it) }
            "POST api/sfa/leave-application/submit/" -> single(path, body(ex), LEAVE) { storeLeave(user, it) }
            "POST api/sfa/expenses/submit/" -> expense(path, user, ex)
            "POST api/sfa/approvals/action/" -> approvalAction(user, body(ex))
            "POST api/hr/attendance/log/" -> attendance(user, body(ex))
            else -> text(404, "Not found: $method /$path")
        }
    }

    // ---- login and reads ----

    private fun login(body: JsonElement?): Reply {
        val o = body as? JsonObject ?: return text(400, "Expected a JSON body")
        val name = o.str("username"); val pass = o.str("password")
        if (name.isNullOrBlank() || pass.isNullOrBlank()) return text(400, "username and password are required")
        val tenant = o.get("tenant_id")
        if (tenant != null && !tenant.isJsonNull && tenant.asString.toIntOrNull() != db.get("tenant_id").asInt) return text(401, "Unknown tenant", "login refused: tenant $tenant")
        val user = db.list("users").firstOrNull { it.str("username") == name && it.str("password") == pass }
            ?: return text(401, "Invalid username or password", "login refused: $name")
        val token = newToken()
        tokens[token] = user
        val res = JsonObject().apply {
            addProperty("access_token", token); addProperty("refresh_token", newToken())
            for (k in listOf("employee_name", "employee_id", "employment_type", "hq_da_slab", "ex_hq_da_slab", "os_da_slab", "ta_rate_per_km")) add(k, user[k])
        }
        return json(res, "login ok: $name (employee ${user.int("employee_id")})")
    }

    private fun metadata(user: JsonObject, q: Map<String, String>): Reply {
        val tenant = q["tenant_id"]
        if (tenant != null && tenant.toIntOrNull() != db.get("tenant_id").asInt) return text(400, "Unknown tenant_id $tenant")
        val patches = db.list("patches").associateBy { it.int("id") }
        val withPatchName = { key: String -> JsonArray().apply { db.list(key).forEach { add(it.deepCopy().apply { addProperty("patch_name", patches[int("patch_id")]?.str("name") ?: "") }) } } }
        val mine = { key: String -> JsonArray().apply { db.list(key).filter { it.int("employee_id") == user.int("employee_id") }.forEach(::add) } }
        val res = JsonObject().apply {
            add("territories", db["territories"]); add("patches", db["patches"])
            add("doctors", withPatchName("doctors")); add("chemists", withPatchName("chemists"))
            add("joint_work_managers", db["joint_work_managers"]); add("marketing_allocations", db["marketing_allocations"])
            add("leaves", mine("leaves")); add("tour_plans", mine("tour_plans"))
        }
        return json(res, "sent metadata for employee ${user.int("employee_id")} (fy ${q["fy"] ?: "-"})")
    }

    private fun media(name: String): Reply {
        val f = File(seedFile.absoluteFile.parentFile, "media/$name")
        if (name.contains("..") || !f.isFile) return text(404, "No such image: $name")
        return Reply(200, "image/png", f.readBytes(), "sent ${f.length()} bytes")
    }

    // ---- submits ----

    /** A JSON array of items: each valid one is stored; synced_ids echoes the ids of those accepted. */
    private fun batch(path: String, body: JsonElement?, what: String, idKey: String, spec: String, store: (JsonObject) -> Unit): Reply {
        val arr = body as? JsonArray ?: return text(400, "Expected a JSON array of $what")
        val ok = JsonArray(); val errors = mutableListOf<String>()
        arr.forEachIndexed { i, e ->
            val problem = invalid(e, spec) ?: (if (what == "patches" && patchTerritoryMissing(e.asJsonObject)) "territory_id ${e.asJsonObject.int("territory_id")} is unknown" else null)
            if (problem != null) { errors += "item ${i + 1}: $problem"; return@forEachIndexed }
            val o = e.asJsonObject
            store(o); ok.add(o[idKey]); record(path, o)
        }
        val msg = "Stored ${ok.size()} of ${arr.size()} $what" + if (errors.isEmpty()) "" else "; rejected ${errors.joinToString("; ")}"
        val res = JsonObject().apply { addProperty("status", "success"); addProperty("message", msg); add("synced_ids", ok) }
        return json(res, "stored $what $idKey=${ok.joinToString(",") { it.asString }}" + if (errors.isEmpty()) "" else " (rejected ${errors.joinToString("; ")})")
    }

    /** One JSON object: stored when valid, else 400 with the reason. */
    private fun single(path: String, body: JsonElement?, spec: String, store: (JsonObject) -> String): Reply {
        val problem = if (body == null) "expected a JSON object" else invalid(body, spec)
        if (problem != null) return text(400, "Invalid request: $problem")
        val o = body!!.asJsonObject
        val note = try { store(o) } catch (e: BadRequest) { return text(400, "Invalid request: ${e.message}") }
        record(path, o)
        return json(JsonObject().apply { addProperty("status", "success"); addProperty("message", note.replaceFirstChar { it.uppercase() }) }, note)
    }

    private fun record(path: String, item: Any?) {
        received.getOrPut(path) { mutableListOf() }.add(if (item is JsonElement) gson.fromJson(item, Any::class.java) else item)
    }

    private fun storeDcr(user: JsonObject, o: JsonObject) {
        val dcrs = db.arr("dcrs")
        dcrs.removeAll { it.asJsonObject.int("employee_id") == user.int("employee_id") && it.asJsonObject.int("local_id") == o.int("local_id") }
        dcrs.add(o.deepCopy().apply { addProperty("employee_id", user.int("employee_id")); addProperty("received_at", now()) })
    }

    private fun storeDoctor(user: JsonObject, o: JsonObject) {
        val d = upsert("kol_doctors", o, "doctor_code", "DR")
        if (d.get("employee") == null) d.addProperty("employee", user.int("employee_id"))
        if (d.get("registration_date") == null) d.addProperty("registration_date", now().take(10))
        if (d.get("preferred_payment_mode") == null) d.addProperty("preferred_payment_mode", "Bank Transfer")
        if (d.get("verification_status") == null) d.addProperty("verification_status", "Not Verified")
        if (d.str("verification_status") != PENDING) return
        val p = JsonObject().apply {
            addProperty("type", "DOCTOR")
            for (k in listOf("id", "doctor_code", "doctor_name", "qualification", "pan_no", "date_of_birth", "year_of_registration", "contact_no", "residence_address", "email_id", "status")) d.get(k)?.let { add(k, it) }
            d.get("practice_territory")?.let { add("practice_territory_id", it) }
        }
        addApproval(user, p, "doctor registration: ${d.str("doctor_name")}")
    }

    private fun storeChemist(user: JsonObject, o: JsonObject) {
        val c = upsert("kol_chemists", o, "chemist_code", "CH")
        if (c.str("status") != PENDING) return
        val p = JsonObject().apply {
            addProperty("type", "CHEMIST")
            for (k in listOf("id", "chemist_code", "chemist_name", "dr_chamber", "contact_no")) c.get(k)?.let { add(k, it) }
            c.get("territory")?.let { add("territory_id", it) }
        }
        addApproval(user, p, "chemist registration: ${c.str("chemist_name")}")
    }

    /** Same code, else same id, updates that row; else a new row keeps the sent id when free (the app
     *  generates max+1), or gets the next free id. Returns the stored row. */
    private fun upsert(key: String, o: JsonObject, codeKey: String, prefix: String): JsonObject {
        val rows = db.list(key)
        val code = o.str(codeKey)
        val row = rows.firstOrNull { code != null && it.str(codeKey) == code }
            ?: rows.firstOrNull { it.int("id") == o.int("id") && (code == null || it.str(codeKey) == null) }
        if (row != null) { o.entrySet().filter { it.key != "id" }.forEach { row.add(it.key, it.value) }; return row }
        val id = if (o.int("id") > 0 && rows.none { it.int("id") == o.int("id") }) o.int("id") else nextId(key)
        val fresh = o.deepCopy().apply { addProperty("id", id); if (code == null) addProperty(codeKey, prefix + "%04d".format(id)) }
        db.arr(key).add(fresh)
        return fresh
    }

    private fun addApproval(user: JsonObject, proposed: JsonObject, what: String) {
        val approvals = db.arr("approvals")
        val earlier = approvals.map { it.asJsonObject }.firstOrNull {
            it.str("status") == "Pending" && it.obj("proposed_data")?.str("type") == proposed.str("type") && it.obj("proposed_data")?.int("id") == proposed.int("id")
        }
        earlier?.let { approvals.remove(it) }
        approvals.add(JsonObject().apply {
            addProperty("id", nextId("approvals")); addProperty("requester_name", user.str("employee_name"))
            addProperty("page_name", REGISTRY_PAGE); addProperty("action_type", if (earlier == null) "CREATE" else "UPDATE")
            addProperty("description", (if (earlier == null) "New " else "Changed ") + what)
            add("proposed_data", proposed); addProperty("requested_at", now()); addProperty("status", "Pending")
        })
    }

    private fun patchTerritoryMissing(o: JsonObject) = db.list("territories").none { it.int("id") == o.int("territory_id") }

    private fun storePatch(o: JsonObject) {
        val row = db.list("patches").firstOrNull { it.int("id") == o.int("id") }
        if (row != null) { row.add("name", o["name"]); row.add("territory_id", o["territory_id"]) }
        else db.arr("patches").add(o.deepCopy().apply { if (int("id") <= 0) addProperty("id", nextId("patches")) })
    }

    private fun storePob(user: JsonObject, o: JsonObject): String {
        o.getAsJsonArray("items").forEachIndexed { i, it -> invalid(it, POB_ITEM)?.let { p -> throw BadRequest("item ${i + 1}: $p") } }
        val pobs = db.arr("pobs")
        pobs.removeAll { it.asJsonObject.str("pob_id") == o.str("pob_id") }
        pobs.add(o.deepCopy().apply { addProperty("employee_id", user.int("employee_id")); addProperty("received_at", now()) })
        val total = o.getAsJsonArray("items").sumOf { it.asJsonObject["gross_amount"].asDouble }
        return "stored pob ${o.str("pob_id")} (${o.getAsJsonArray("items").size()} items, total %.2f)".format(Locale.US, total)
    }

    private fun storeTourPlan(user: JsonObject, o: JsonObject): String {
        val plans = db.arr("tour_plans")
        val emp = user.int("employee_id")
        plans.removeAll { it.asJsonObject.let { p -> p.int("employee_id") == emp && p.str("planned_date") == o.str("planned_date") && p.int("territory") == o.int("territory") } }
        val id = nextId("tour_plans")
        plans.add(o.deepCopy().apply { addProperty("id", id); addProperty("employee_id", emp); if (get("status") == null) addProperty("status", "Submitted") })
        return "stored tour plan id=$id for ${o.str("planned_date")} (app id ${o.get("id") ?: "-"})"
    }

    private fun storeLeave(user: JsonObject, o: JsonObject): String {
        if (o["days_requested"].asDouble <= 0) throw BadRequest("days_requested must be more than 0")
        val id = nextId("leaves")
        db.arr("leaves").add(o.deepCopy().apply {
            addProperty("id", id); addProperty("employee_id", user.int("employee_id")); addProperty("status", "Pending"); addProperty("applied_at", now())
        })
        return "stored leave id=$id ${o.str("leave_type")} ${o.str("start_date")}..${o.str("end_date")}"
    }

    private fun expense(path: String, user: JsonObject, ex: HttpExchange): Reply {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return text(400, "Expected multipart/form-data")
        val fields = LinkedHashMap<String, Any?>()
        var receipt: File? = null
        val raw = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        for (part in raw.split("--$boundary")) {
            val cut = part.indexOf("\r\n\r\n")
            if (cut < 0) continue
            val headers = part.substring(0, cut)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            val bytes = part.substring(cut + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
            if (fileName == null) { fields[name] = String(bytes, Charsets.UTF_8); continue }
            val dir = File(dataDir, "receipts").apply { mkdirs() }
            receipt = File(dir, "${System.currentTimeMillis()}_${fileName.replace(Regex("[^A-Za-z0-9._-]"), "_")}").apply { writeBytes(bytes) }
            fields[name] = receipt.absolutePath
        }
        for (k in listOf("working_date", "work_station_type")) if ((fields[k] as? String).isNullOrBlank()) return text(400, "Invalid expense: $k is required")
        for (k in listOf("da_amount", "start_km", "end_km", "ta_amount", "other_expenses")) {
            if ((fields[k] as? String)?.trim()?.toDoubleOrNull() == null) return text(400, "Invalid expense: $k must be a number")
        }
        db.arr("expenses").add(gson.toJsonTree(fields).asJsonObject.apply { addProperty("employee_id", user.int("employee_id")); addProperty("received_at", now()) })
        record(path, fields)
        val note = "stored expense ${fields["working_date"]} (${fields["work_station_type"]}, DA ${fields["da_amount"]}, TA ${fields["ta_amount"]})" +
            (receipt?.let { " with receipt ${it.name} (${it.length()} bytes)" } ?: "")
        return json(JsonObject().apply { addProperty("status", "success"); addProperty("message", "Expense submitted") }, note)
    }

    // ---- approvals and attendance ----

    private fun approvalAction(user: JsonObject, body: JsonElement?): Reply {
        invalid(body ?: JsonNull.INSTANCE, "approval_id:i action:S ?comments:s")?.let { return text(400, "Invalid request: $it") }
        val o = body!!.asJsonObject
        val action = o.str("action")!!.uppercase()
        if (action != "APPROVE" && action != "REJECT") return text(400, "action must be APPROVE or REJECT")
        val a = db.list("approvals").firstOrNull { it.int("id") == o.int("approval_id") && it.str("status") == "Pending" }
            ?: return text(404, "No pending approval ${o.int("approval_id")}")
        val approve = action == "APPROVE"
        a.addProperty("status", if (approve) "Approved" else "Rejected")
        a.addProperty("decided_by", user.str("employee_name")); o.get("comments")?.let { a.add("comments", it) }
        val p = a.obj("proposed_data")
        when (p?.str("type")) {
            "DOCTOR" -> db.list("kol_doctors").firstOrNull { it.int("id") == p.int("id") }?.addProperty("verification_status", if (approve) "Verified" else "Rejected")
            "CHEMIST" -> db.list("kol_chemists").firstOrNull { it.int("id") == p.int("id") }?.addProperty("status", if (approve) "Active" else "Rejected")
        }
        val msg = "Approval ${a.int("id")} ${a.str("status")!!.lowercase()}"
        return json(JsonObject().apply { addProperty("status", "success"); addProperty("message", msg) }, "stored $msg (${p?.str("type")} ${p?.int("id")})")
    }

    private fun attendance(user: JsonObject, body: JsonElement?): Reply {
        val o = body as? JsonObject ?: return text(400, "Expected a JSON object")
        if (o.str("action").isNullOrBlank()) return text(400, "action is required")
        invalid(o, "latitude:n longitude:n ?device_id:s")?.let { return text(400, "Location is required for attendance: $it") }
        val d = haversine(user["hq_lat"].asDouble, user["hq_lng"].asDouble, o["latitude"].asDouble, o["longitude"].asDouble)
        val geo = if (d <= db.get("geo_radius_meters").asDouble) "On-Site" else "Off-Site"
        val time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.US))
        val day = now().take(10)
        val log = db.list("attendance").firstOrNull { it.int("employee_id") == user.int("employee_id") && it.str("date") == day }
            ?: JsonObject().apply { addProperty("employee_id", user.int("employee_id")); addProperty("date", day); db.arr("attendance").add(this) }
        val checkIn = o.str("action") == "CHECK_IN"
        log.addProperty(if (checkIn) "in_time" else "out_time", time)
        log.addProperty("geo_status", geo); log.addProperty("distance_meters", Math.round(d * 10) / 10.0); o.get("device_id")?.let { log.add("device_id", it) }
        val data = JsonObject().apply { for (k in listOf("in_time", "out_time", "geo_status", "distance_meters")) log.get(k)?.let { add(k, it) } }
        val res = JsonObject().apply {
            addProperty("status", "success"); addProperty("message", (if (checkIn) "Checked in" else "Checked out") + " at $time ($geo, ${"%.0f".format(Locale.US, d)} m from HQ)")
            add("data", data)
        }
        return json(res, "stored ${o.str("action")} $time $geo ${"%.1f".format(Locale.US, d)} m")
    }

    private fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(a))
    }

    // ---- helpers ----

    private class BadRequest(message: String) : Exception(message)

    /** Returns why [e] does not fit [spec] ("name:t", t = s string, S non-blank string, n number,
     *  i whole number, b boolean, o object, a array; a leading ? makes it optional), or null. */
    private fun invalid(e: JsonElement, spec: String): String? {
        if (!e.isJsonObject) return "expected a JSON object"
        val o = e.asJsonObject
        for (field in spec.split(' ')) {
            val (name, t) = field.removePrefix("?").split(':')
            val v = o.get(name)
            if (v == null || v.isJsonNull) if (field.startsWith("?")) continue else return "$name is required"
            val p = if (v.isJsonPrimitive) v.asJsonPrimitive else null
            val ok = when (t) {
                "s" -> p?.isString == true
                "S" -> p?.isString == true && p.asString.isNotBlank()
                "n" -> p?.isNumber == true
                "i" -> p?.isNumber == true && p.asDouble % 1.0 == 0.0
                "b" -> p?.isBoolean == true
                "o" -> v.isJsonObject
                else -> v.isJsonArray
            }
            if (!ok) return "$name must be " + mapOf("s" to "a string", "S" to "a non-empty string", "n" to "a number", "i" to "a whole number", "b" to "true or false", "o" to "an object").getOrDefault(t, "an array")
        }
        return null
    }

    private fun body(ex: HttpExchange): JsonElement? =
        try { JsonParser.parseString(String(ex.requestBody.readBytes(), Charsets.UTF_8)).takeUnless { it.isJsonNull } } catch (e: Exception) { null }

    private fun query(ex: HttpExchange): Map<String, String> = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun nextId(key: String) = (db.list(key).maxOfOrNull { it.int("id") } ?: 0) + 1
    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun json(e: JsonElement?, note: String) = Reply(200, "application/json; charset=utf-8", gson.toJson(e).toByteArray(), note)
    private fun text(code: Int, msg: String, note: String = msg) = Reply(code, "text/plain; charset=utf-8", msg.toByteArray(), note)

    private fun JsonObject.arr(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }
    private fun JsonObject.list(key: String): List<JsonObject> = arr(key).map { it.asJsonObject }
    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.int(key: String): Int = get(key)?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: 0
    private fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

    private companion object {
        const val DCR = "local_id:i dcr_date:S deviation:b territory_id:i territory_patch_id:i joint_work_manager_ids:s ?checked_in_lat:n ?checked_in_lng:n " +
            "check_in_time:s detailing_brand_ids:s dcr_type:S target_person_id:i detailing_duration:i ?business_status:s ?gifts:s ?pob_brand:s pob_qty:i"
        const val DOCTOR = "id:i ?doctor_code:s doctor_name:S ?qualification:s ?pan_no:s ?date_of_birth:s ?registration_no:s ?year_of_registration:i ?contact_no:s " +
            "?residence_address:s ?email_id:s ?practice_territory:i ?verification_status:s status:S ?brand_mapping:o"
        const val CHEMIST = "id:i ?chemist_code:s chemist_name:S ?territory:i ?dr_chamber:s ?contact_no:s status:S"
        const val PATCH = "id:i name:S territory_id:i"
        const val POB = "pob_id:S chemist:i territory:i ?stockist:i booking_date:S delivery_mode:s items:a"
        const val POB_ITEM = "brand:i ptr:n quantity:i bonus:i gross_amount:n"
        const val TOUR_PLAN = "?id:i ?financial_year_id:i ?month_name:s planned_date:S territory:i ?target_patch:i ?planned_doctors:a ?status:s"
        const val LEAVE = "leave_type:S start_date:S end_date:S days_requested:n reason:s"
    }
}

/** Starts the server on args[0], else SFA_STUB_PORT (system property or environment), else 8000. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: (System.getProperty("SFA_STUB_PORT") ?: System.getenv("SFA_STUB_PORT"))?.toIntOrNull() ?: 8000
    val server = StubServer().start(port)
    println("SFA stub server listening on ${server.baseUrl}  (type this as the host on the Login screen; tenant 1)")
    server.users.forEach { println("  user ${it["username"].asString} / ${it["password"].asString}: ${it["employee_name"].asString}, ${it["employment_type"].asString}, employee ${it["employee_id"].asInt}") }
}
