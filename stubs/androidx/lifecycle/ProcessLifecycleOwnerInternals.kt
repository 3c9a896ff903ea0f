// Stand-ins for ProcessLifecycleOwner's private members (lifecycle-process; the class is named g0_2 in
// the app) under the names R8 gave them, which the app's dispatcher app.runnable.DispatchRunnable (kind 1,
// the delayed pause/stop step) reads and sets. f = the owner's LifecycleRegistry (private registry),
// reached through the public getLifecycle(); the counters and flags have no public way in, so they
// are reached by reflection.
package androidx.lifecycle

private fun field(name: String) =
    ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }

private val startedCounterField = field("startedCounter")
private val resumedCounterField = field("resumedCounter")
private val pauseSentField = field("pauseSent")
private val stopSentField = field("stopSent")

/** startedCounter: how many activities are started. */
val ProcessLifecycleOwner.a: Int
    get() = startedCounterField.getInt(this)

/** resumedCounter: how many activities are resumed. */
val ProcessLifecycleOwner.b: Int
    get() = resumedCounterField.getInt(this)

/** pauseSent: ON_PAUSE went out for the process. */
var ProcessLifecycleOwner.c: Boolean
    get() = pauseSentField.getBoolean(this)
    set(value) = pauseSentField.setBoolean(this, value)

/** stopSent: ON_STOP went out for the process. */
var ProcessLifecycleOwner.d: Boolean
    get() = stopSentField.getBoolean(this)
    set(value) = stopSentField.setBoolean(this, value)

/** registry: the process lifecycle. */
val ProcessLifecycleOwner.f: LifecycleRegistry
    get() = lifecycle as LifecycleRegistry
