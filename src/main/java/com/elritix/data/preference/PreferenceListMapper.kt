package com.elritix.data.preference

import com.elritix.data.preference.network.model.PreferenceModel

import app.model.BookLabel as PreferLabel
import app.model.TagItem as PreferTag
import app.model.Preference as PreferenceResponse

/**
 * Keeps the order of labels and tags. Each label gets its tags first, then its title.
 */
private val PreferenceListMapper =
  fun(it: PreferenceModel): PreferenceResponse = with(it) {
    PreferenceResponse(list.map {
      PreferLabel(it.item.map { PreferTag(it.isSelect, it.sectionId, it.tagTitle, it.tagType, it.tagValue) }, it.title)
    })
  }
