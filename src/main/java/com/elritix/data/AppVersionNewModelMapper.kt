/*
 * Copies the nine version-update fields of AppVersionNewModel into AppVersionNew one to one, with
 * no renaming or conversion, so a field added to both types must also be added here.
 */
package com.elritix.data

import app.model.AppVersionNew
import com.elritix.data.network.model.AppVersionNewModel

object AppVersionNewModelMapper : Function1<AppVersionNewModel, AppVersionNew> {
    override fun invoke(it: AppVersionNewModel): AppVersionNew {
        return AppVersionNew(
            content = it.content,
            downloadUrl = it.downloadUrl,
            forcedUpdate = it.forcedUpdate,
            siteName = it.siteName,
            title = it.title,
            updateVersion = it.updateVersion,
            version = it.version,
            versionCode = it.versionCode,
            abTest = it.abTest
        )
    }
}
