@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // InvalidationTracker.ObservedTableTracker is Kotlin-internal

// Stand-ins for InvalidationTracker's non-public members (room-runtime; the class is named k_2 in the
// app) under the names R8 gave them, which the app's dispatcher app.runnable.DispatchRunnable (kind 2,
// the tracker's auto-close callback) reads and sets: m = trackerLock, g = initialized,
// i = observedTableTracker, h = cleanupStatement. Room offers no public
// way to them, so the private fields are reached by reflection.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

private fun field(name: String) =
    InvalidationTracker::class.java.getDeclaredField(name).apply { isAccessible = true }

private val trackerLockField = field("trackerLock")
private val initializedField = field("initialized")
private val observedTableTrackerField = field("observedTableTracker")
private val cleanupStatementField = field("cleanupStatement")

/** trackerLock: guards initialized, the trigger states and the cleanup statement. */
val InvalidationTracker.m: Any
    get() = trackerLockField.get(this)!!

/** initialized: the tracking table and triggers are set up on the open database. */
var InvalidationTracker.g: Boolean
    get() = initializedField.getBoolean(this)
    set(value) = initializedField.setBoolean(this, value)

/** observedTableTracker: which tables have observers and triggers. */
internal val InvalidationTracker.i: InvalidationTracker.ObservedTableTracker
    get() = observedTableTrackerField.get(this) as InvalidationTracker.ObservedTableTracker

/** cleanupStatement: resets the invalidated flags, null until initialized. */
val InvalidationTracker.h: SupportSQLiteStatement?
    get() = cleanupStatementField.get(this) as SupportSQLiteStatement?
