package app.framework.common.ui.activitycenter

import android.database.Cursor

/**
 * Cursor step shared by several callers; [kind] says which. Kind 8 (y_2's metadata load) reads rows of
 * (event_id, name, value) into [target], a map from event id to that event's metadata entries.
 */
class CombinedFunction(val target: Any, val kind: Int) : r5.q_2.a_2<Cursor, Any?> {
    override fun apply(cursor: Cursor): Any? {
        @Suppress("UNCHECKED_CAST")
        val index = target as HashMap<Long, Set<r5.q_2.b_2>>
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            val entries = index.getOrPut(eventId) { HashSet() } as HashSet<r5.q_2.b_2>
            entries.add(r5.q_2.b_2(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
