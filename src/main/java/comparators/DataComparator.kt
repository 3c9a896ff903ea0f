package comparators

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

// Mode 0 orders byte arrays by length, then bytewise; any other mode orders InstrumentData
class DataComparator(val mode: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (this.mode) {
            0 -> {
                // A null or non-ByteArray argument throws here.
                val a1 = o1 as ByteArray
                val a2 = o2 as ByteArray
                // Length decides first, so [9] sorts before [1, 2].
                if (a1.size == a2.size) {
                    for (i in a1.indices) {
                        if (a1[i] != a2[i]) {
                            // Bytes compare signed, so 0x80 (-128) sorts before 0x01.
                            return a1[i] - a2[i]
                        }
                    }
                    0
                } else {
                    a1.size - a2.size
                }
            }
            else -> {
                val data1 = o1 as InstrumentData
                val data2 = o2 as InstrumentData
                // Stays 0 when compareTo throws; the exception goes to handleThrowable instead of
                // propagating.
                var result = 0
                // Reports equal while the crash shield has disabled ANRHandler
                if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    try {
                        result = data1.compareTo(data2)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
                    }
                }
                result
            }
        }
    }
}
