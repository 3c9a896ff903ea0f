package com.elritix.data

import app.mapper.toDownload
import app.model.Download
import entity.DownloadEntity

/**
 * Single-entity form of DownloadListMapper; both use toDownload.
 */
internal object DownloadEntityMapper : (DownloadEntity) -> Download {
    override fun invoke(p1: DownloadEntity): Download = p1.toDownload()
}
