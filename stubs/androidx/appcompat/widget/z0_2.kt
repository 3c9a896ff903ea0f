// Stand-in for an R8-merged Runnable in androidx.appcompat.widget (z0_2 in the app) that runs one of
// several steps on a target, chosen by a selector; tasks.TaskRunnable (kind 8) sets it, selector 6, as
// the end action of a NotifierView's slide back to its place. Which step that was cannot be told from
// the app, and the library has no class under this name, so running it does nothing.
package androidx.appcompat.widget

class z0_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
    }
}
