package backend

import java.util.Collections

/**
 * Test support for what the server's operators publish and the stand-in's seed holds none of (a
 * newer app version, pop-ups, splash operations, shielded chapters): [path] (e.g. "popup.list")
 * answers [answer]'s JSON, as the server does once such an item is published, until closed.
 */
fun BackendServer.publish(path: String, answer: () -> Any): AutoCloseable {
    val routes = routes()
    val before = routes[path]
    routes[path] = BackendServer.Handler { answer() }
    return AutoCloseable { if (before != null) routes[path] = before else routes.remove(path) }
}

/** The parameters (query, form and body values, the app's "lang" among them) of each later call to [path]. */
fun BackendServer.watch(path: String): List<Map<String, String>> {
    val routes = routes()
    val handler = routes[path]!!
    val calls = Collections.synchronizedList(mutableListOf<Map<String, String>>())
    routes[path] = BackendServer.Handler { r -> calls += LinkedHashMap(r.params); handler.handle(r) }
    return calls
}

@Suppress("UNCHECKED_CAST")
private fun BackendServer.routes() = BackendServer::class.java.getDeclaredField("routes")
    .apply { isAccessible = true }.get(this) as MutableMap<String, BackendServer.Handler>
