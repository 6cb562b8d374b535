/*
 * Caches MediaFile records in memory by id, in a map held by the companion so every instance
 * shares it. Each completion is called before its method returns.
 */
package com.seldaro.storage.table.media_file

import com.seldaro.core.feature.mediaFile.model.MediaFile
import java.util.concurrent.ConcurrentHashMap

/** The media files seen so far, kept in memory for the whole app whichever instance is used. */
class MediaFileDatabaseTable {

    private companion object {
        val rows = ConcurrentHashMap<String, MediaFile>()
    }

    /** Adds or replaces [items] by id; null adds nothing. */
    fun insert(items: List<MediaFile>?, completion: () -> Unit) {
        items?.forEach { rows[it.id] = it }
        completion()
    }

    fun insert(item: MediaFile, completion: () -> Unit) = insert(listOf(item), completion)

    /** The file with [id], else a file of the object [id]. */
    fun find(id: String, completion: (MediaFile?) -> Unit) {
        // An exact id wins; otherwise any file whose featureObjectId matches is returned, and with
        // several such files the map's iteration order decides which.
        completion(rows[id] ?: rows.values.firstOrNull { it.featureObjectId == id })
    }
}
