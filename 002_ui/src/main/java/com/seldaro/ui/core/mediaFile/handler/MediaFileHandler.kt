package com.seldaro.ui.core.mediaFile.handler

import com.seldaro.core.di.SeldaroKoin
import com.seldaro.core.feature.mediaFile.model.MediaFile
import com.seldaro.core.handler.DomainHandler
import com.seldaro.ui.core.mediaFile.repository.MediaFileRepository
import com.seldaro.ui.core.mediaFile.viewModel.MediaFileViewModel

class MediaFileHandler : DomainHandler<MediaFileViewModel>() {
    companion object {
        /**
         * Resolved from SeldaroKoin on each call, so whether instances are shared depends on its
         * registration.
         */
        fun shared(): MediaFileHandler = SeldaroKoin.get()
    }

    val repository: MediaFileRepository = SeldaroKoin.get()

    /**
     * Holds a single listener; assigning a new one replaces the previous one.
     */
    var onCreateNew: ((MediaFile) -> Unit)? = null
}
