// Stand-in for an AppLovin SDK dialog (com.applovin.impl.sdk.b, named b_2 in the app) whose button
// handler the app's dispatcher ReaderDialogClickListener carries; the served SDK has no such type.
// Kotlin, because javac refuses a package named like the SDK's class com.applovin.impl.sdk.b.
// A button tap just closes the dialog.
package com.applovin.impl.sdk.b

import android.content.DialogInterface

class b_2 {
    companion object {
        @JvmStatic
        fun b(target: b_2, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }

        /** Steps of the dialog that androidx.activity.b_2 and DispatchRunnable run; the served SDK has none. */
        @JvmStatic
        fun a(target: b_2) {
        }

        @JvmStatic
        fun d(target: b_2) {
        }
    }
}
