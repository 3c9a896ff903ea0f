/*
 * Checks the Moshi adapter for BookCoverModel in both directions.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The server's JSON reaches the app's models through their generated Moshi adapters. */
class ModelAdaptersTest {
    private val adapter = Moshi.Builder().build().adapter(BookCoverModel::class.java)

    @Test
    fun readsPresentAndAbsentFieldsAndRejectsNull() {
        // Unknown keys such as other are skipped.
        assertEquals("https://x/c.jpg", adapter.fromJson("""{"vert":"https://x/c.jpg","other":1}""")!!.vert)
        // A missing vert falls back to an empty string, while an explicit null is rejected.
        assertEquals("", adapter.fromJson("{}")!!.vert)
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"vert":null}""") }
        assertEquals("""{"vert":"v"}""", adapter.toJson(BookCoverModel("v")))
    }
}
