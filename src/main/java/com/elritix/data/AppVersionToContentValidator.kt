/*
 * Builds a ContentValidator from an AppVersionModel by taking only its content, version name and
 * title, leaving any other model data behind.
 */
package com.elritix.data

import app.model.ContentValidator
import com.elritix.data.network.model.AppVersionModel

object AppVersionToContentValidator : Function1<AppVersionModel, ContentValidator> {
    override fun invoke(it: AppVersionModel): ContentValidator {
        return ContentValidator(
            content = it.content,
            versionName = it.versionName,
            title = it.title
        )
    }
}
