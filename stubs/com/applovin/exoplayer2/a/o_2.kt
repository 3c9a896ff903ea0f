// Stand-in for the event-loading step of datatransport's SQLiteEventStore (transport-runtime) under
// the name R8 gave it in the app (o_2, kind 3): it reads each row of an "events" query into a
// PersistedEvent of the given context and adds it to the list. A payload not stored inline is read
// from event_payloads. (Kotlin, since javac refuses sources in this package.)
package com.applovin.exoplayer2.a

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import java.io.ByteArrayOutputStream

class o_2(val store: Any?, val kind: Int, val list: Any?, val context: Any?) : r5.q_2.a_2<Cursor, Any?> {
    override fun apply(cursor: Cursor): Any? {
        @Suppress("UNCHECKED_CAST")
        val events = list as MutableList<PersistedEvent>
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val encoding = cursor.getString(4)?.let { Encoding.of(it) } ?: r5.q_2.defaultEncoding
            val bytes = if (cursor.getInt(7) != 0) cursor.getBlob(5) else readPayload(cursor, id)
            val event = EventInternal.builder()
                .setTransportName(cursor.getString(1))
                .setEventMillis(cursor.getLong(2))
                .setUptimeMillis(cursor.getLong(3))
                .setEncodedPayload(EncodedPayload(encoding, bytes))
            if (!cursor.isNull(6)) {
                event.setCode(cursor.getInt(6))
            }
            events.add(PersistedEvent.create(id, context as TransportContext, event.build()))
        }
        return null
    }

    private fun readPayload(cursor: Cursor, id: Long): ByteArray {
        val out = ByteArrayOutputStream()
        (cursor as SQLiteCursor).database.query(
            "event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(id.toString()),
            null, null, "sequence_num"
        ).use { rows ->
            while (rows.moveToNext()) {
                out.write(rows.getBlob(0))
            }
        }
        return out.toByteArray()
    }
}
