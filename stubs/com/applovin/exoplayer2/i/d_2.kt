// Stand-in for the subtitle decoder base of AppLovin's bundled player (com.applovin.exoplayer2.i.d)
// under the name R8 gave it in the app (d_2): the real release step is protected, and the app's
// dispatcher ListenerBridge hands output buffers back through releaseOutputBuffer. A released buffer
// is cleared and kept for reuse. (Kotlin, since javac refuses sources in this package.)
package com.applovin.exoplayer2.i

import java.util.ArrayDeque

open class d_2 {
    @JvmField
    val free = ArrayDeque<k>()

    fun releaseOutputBuffer(buffer: k) {
        buffer.a()
        free.addFirst(buffer)
    }
}
