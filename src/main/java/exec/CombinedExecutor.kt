package exec

import java.util.concurrent.Executor

/**
 * Executor shared by several callers; [kind] says which. Kind 4 (the messaging service's follow-up in
 * y_2) runs each command at once on the calling thread, and so does every other kind.
 */
class CombinedExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
