package com.elritix.data

import com.elritix.data.network.model.PopupActListModel
import entity.PopupActEntity

internal class SavePopupActs(private val repository: ActDataRepository) :
    (PopupActListModel) -> Unit {
    override fun invoke(model: PopupActListModel) {
        val localProvider = repository.coreStore.databaseStore
        val dao = localProvider.db.database.popupActDao()
        // An act already stored keeps the time it was shown (the server always sends 0), so the
        // "not again within 2 hours" rule still holds after each fetch.
        val shown = model.list.map { it.popPosition }.distinct()
            .flatMap { dao.queryPopupActs(it).blockingFirst() }
            .associate { it.id to it.displayTime }
        // The entity keeps the rect values as strings
        val entities = model.list.map {
            // The id is widened to Long here, and PopupActEntityMapper narrows it back with toInt.
            PopupActEntity(
                it.id.toLong(),
                it.popPosition,
                it.title,
                it.desc,
                it.image,
                it.url,
                it.startTime,
                it.endTime,
                it.icon,
                it.cancelRectF.joinToString("|"),
                it.confirmRectF.joinToString("|"),
                shown[it.id.toLong()] ?: it.displayTime
            )
        }
        // Replace the stored popup acts with the fetched ones
        val dataSource = localProvider.db
        // Clearing before inserting leaves only this fetch stored. An empty fetched list leaves
        // the table empty.
        dataSource.database.popupActDao().clearAll()
        dataSource.database.popupActDao().insert(entities)
    }
}
