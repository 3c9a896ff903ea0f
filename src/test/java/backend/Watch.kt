package backend

import java.util.Collections

/**
 * Test support: the parameters (query, form and body values, the app's "lang" among them) of each
 * later call to [path], for what the stand-in keeps no record of (which language a request carried).
 */
fun BackendServer.watch(path: String): List<Map<String, String>> {
    val calls = Collections.synchronizedList(mutableListOf<Map<String, String>>())
    around(path) { params, answer -> calls += LinkedHashMap(params); answer() }
    return calls
}

/**
 * Test support: each later call to [path] goes through [around], with its parameters and the
 * stand-in's own answer to give (or not: a slow or failing server). Returns what puts the route back.
 */
fun BackendServer.around(path: String, around: (params: Map<String, String>, answer: () -> Any?) -> Any?): () -> Unit {
    @Suppress("UNCHECKED_CAST")
    val routes = BackendServer::class.java.getDeclaredField("routes")
        .apply { isAccessible = true }.get(this) as MutableMap<String, BackendServer.Handler>
    val handler = routes[path]!!
    routes[path] = BackendServer.Handler { r -> around(r.params) { handler.handle(r) } }
    return { routes[path] = handler }
}
