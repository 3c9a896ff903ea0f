// Stand-in for an internal class of the Facebook SDK (com.facebook.internal, named q_2 in the app) whose
// R8-merged step f the app's dispatcher tasks.TaskRunnable (kind 22) runs by name; the served SDK
// (16.0.0) has no class under this name. What the step did cannot be named from the app, so it does
// nothing.
package com.facebook.internal

open class q_2 {
    companion object {
        @JvmStatic
        fun f(target: q_2) {
        }
    }
}
