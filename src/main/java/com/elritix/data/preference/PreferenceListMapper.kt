/*
 * Maps a PreferenceModel to a Preference, turning each group into a titled BookLabel and each of
 * its items into a TagItem.
 */
package com.elritix.data.preference

import com.elritix.data.preference.network.model.PreferenceModel

import app.model.BookLabel
import app.model.TagItem
import app.model.Preference

private val PreferenceListMapper =
  fun(it: PreferenceModel): Preference = with(it) {
    Preference(list.map {
      BookLabel(it.item.map { TagItem(it.isSelect, it.sectionId, it.tagTitle, it.tagType, it.tagValue) }, it.title)
    })
  }
