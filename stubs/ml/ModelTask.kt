// Stand-in for the Facebook SDK's on-device model set-up task (ModelManager's enable step, kind 1),
// which HomeCallbacks schedules on the SDK executor. The models are downloaded from Facebook's
// servers, which no run may call, so this task does nothing.
package ml

class ModelTask(val kind: Int) : Runnable {
    override fun run() {
    }
}
