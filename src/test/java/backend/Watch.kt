package backend

import java.util.Collections

/**
 * Test support: the parameters (query, form and body values, the app's "lang" among them) of each
 * later call to [path], for what the stand-in keeps no record of (which language a request carried).
 */
fun BackendServer.watch(path: String): List<Map<String, String>> {
    @Suppress("UNCHECKED_CAST")
    val routes = BackendServer::class.java.getDeclaredField("routes")
        .apply { isAccessible = true }.get(this) as MutableMap<String, BackendServer.Handler>
    val handler = routes[path]!!
    val calls = Collections.synchronizedList(mutableListOf<Map<String, String>>())
    routes[path] = BackendServer.Handler { r -> calls += LinkedHashMap(r.params); handler.handle(r) }
    return calls
}
