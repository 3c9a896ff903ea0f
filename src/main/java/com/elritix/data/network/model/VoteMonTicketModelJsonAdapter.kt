/*
 * Maps VoteMonTicketModel to and from a JSON object with the keys book_month_ticket (a string) and
 * user_month_ticket (an int). fromJson clears one mask0 bit for each key it reads. It builds the
 * model directly when both keys arrived, or through a cached reflective constructor that fills the
 * missing value from the model's defaults. toJson writes both keys every time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VoteMonTicketModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VoteMonTicketModel>() {
    @Volatile
    private var constructorRef: Constructor<VoteMonTicketModel>? = null

    /**
     * This order fixes the indices selectName returns: 0 is book_month_ticket and 1 is
     * user_month_ticket.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("book_month_ticket",
            "user_month_ticket")


    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "bookMonthTicket")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "userMonthTicket")


    public override fun fromJson(reader: JsonReader): VoteMonTicketModel {
        // This stays null only when the key is absent, and then bit 1 keeps it out of the direct
        // constructor.
        var bookMonthTicket: String? = null
        var userMonthTicket: Int = 0
        // Each property read from the JSON clears its bit; set bits tell the constructor to use defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws, and the error names both the property and its JSON key.
                    bookMonthTicket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookMonthTicket", "book_month_ticket", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    userMonthTicket = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userMonthTicket", "user_month_ticket", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 1 and 2 cleared; for example, an object with only user_month_ticket
        // gives -1 & ~2 = -3 and goes to the else branch.
        if (mask0 == -4) {
            return VoteMonTicketModel(
                bookMonthTicket = bookMonthTicket as String,
                userMonthTicket = userMonthTicket,
            )
        } else {
            // The parameters are the two properties, the Int mask, and then the marker type that
            // Kotlin's default-argument constructor takes.
            val localConstructor: Constructor<VoteMonTicketModel> = this.constructorRef
                ?: VoteMonTicketModel::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(bookMonthTicket, userMonthTicket, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: VoteMonTicketModel?) {
        // Nullable input must go through nullSafe(), since this adapter never writes a top-level
        // JSON null itself.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value_.bookMonthTicket)
        writer.name("user_month_ticket")
        intAdapter.toJson(writer, value_.userMonthTicket)
        writer.endObject()
    }

    /**
     * 40 = 21 + 18 + 1, which is the exact length of the result.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("VoteMonTicketModel").append(')')
        }
}
