package com.elritix.data

import app.mapper.toDownload
import app.model.Download
import entity.DownloadEntity

internal object DownloadListMapper : (List<DownloadEntity>) -> List<Download> {
    /**
     * Order is kept, and an empty list maps to an empty list.
     */
    override fun invoke(p1: List<DownloadEntity>): List<Download> = p1.map { it.toDownload() }
}
