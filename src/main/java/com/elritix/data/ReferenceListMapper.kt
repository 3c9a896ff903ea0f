/*
 * Builds a Preference from a PreferenceModel by turning each BookLabelModel into a BookLabel made
 * of TagItems plus the label's title.
 */
package com.elritix.data

import com.elritix.data.network.model.BookLabelModel
import com.elritix.data.network.model.ItemModel
import com.elritix.data.network.model.PreferenceModel
import app.model.BookLabel
import app.model.Preference
import app.model.TagItem

internal object ReferenceListMapper : (PreferenceModel) -> Preference {

    override fun invoke(it: PreferenceModel): Preference {
        // The two nested maps keep both label order and item order; each ItemModel's five tag
        // fields are copied by position into a TagItem.
        return Preference(it.list.map { bookLabel: BookLabelModel ->
            BookLabel(bookLabel.item.map { item: ItemModel ->
                TagItem(
                    item.isSelect,
                    item.sectionId,
                    item.tagTitle,
                    item.tagType,
                    item.tagValue
                )
            },
                bookLabel.title
            )
        })
    }
}
