/*
 * Uploads image bytes through MediaHandler, reads them back over HTTP from the returned fileUrl,
 * stores the record in the media-file table and looks it up by object id, then checks that an
 * empty upload fails.
 */
package com.seldaro.media

import com.seldaro.commerce.StandInTest
import com.seldaro.media.model.MediaCategory
import com.seldaro.media.model.MediaScope
import com.seldaro.storage.table.media_file.MediaFileDatabaseTable
import java.net.URI
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MediaHandlerTest : StandInTest() {
    /**
     * Fixes every upload field except the bytes, so each test varies only the payload.
     */
    private fun upload(bytes: ByteArray): UploadResult = await { done ->
        MediaHandler.shared().upload(
            bytes = bytes, mimeType = "image/png", scope = MediaScope.USER, scopeId = "user-1",
            category = MediaCategory.UPLOAD, featureObjectId = "avatar-1", userId = "user-1", businessId = "", onResult = done,
        )
    }

    @Test
    fun uploadedBytesComeBackFromTheFileUrlAndTheCacheFindsThemByObject() {
        val bytes = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)
        // The cast fails the test if the upload did not succeed.
        val file = (upload(bytes) as UploadResult.Success).mediaFile
        assertArrayEquals(bytes, URI(file.fileUrl).toURL().readBytes())

        MediaFileDatabaseTable().insert(file) {}
        assertEquals(file, await { done -> MediaFileDatabaseTable().find("avatar-1", done) })
        assertEquals(UploadResult.Error("No bytes uploaded"), upload(ByteArray(0)))
    }
}
