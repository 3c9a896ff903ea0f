// Stand-in for an R8-merged Runnable in androidx.appcompat.widget (a1_2 in the app) that runs one of
// several steps on a target, chosen by a selector; androidx.activity.b_2 (kind 4) posts it with
// selector 5 after hiding a NotifierView. Which step that was cannot be told from the app, and the
// library has no class under this name, so running it does nothing.
package androidx.appcompat.widget

class a1_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
    }
}
