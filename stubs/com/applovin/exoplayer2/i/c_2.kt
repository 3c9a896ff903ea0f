// Stand-in for the output-buffer pool of AppLovin's bundled cues decoder (com.applovin.exoplayer2.i.c)
// under the name R8 gave it in the app (c_2): the real release step is private, and the app's
// dispatcher MultiActionListener hands buffers back through a(decoder, buffer). At most two free
// buffers are kept; a released buffer is cleared and put first. (Kotlin, since javac refuses
// sources in this package: the SDK has a class of the same name.)
package com.applovin.exoplayer2.i

import java.util.ArrayDeque

open class c_2 {
    @JvmField
    val freeBuffers = ArrayDeque<k>()

    companion object {
        @JvmStatic
        fun a(decoder: c_2, buffer: k) {
            check(decoder.freeBuffers.size < 2 && !decoder.freeBuffers.contains(buffer))
            buffer.a()
            decoder.freeBuffers.addFirst(buffer)
        }
    }
}
