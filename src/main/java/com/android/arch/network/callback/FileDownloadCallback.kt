/*
 * Base callback for downloads that produce a File, with empty start and finish hooks and a
 * required progress hook.
 */
package com.android.arch.network.callback

import com.android.arch.network.utils.FileConvert
import java.io.File

abstract class FileDownloadCallback @JvmOverloads constructor(path: String? = null, name: String? = null) :
    NetCallback<File> {

    /**
     * Built from the constructor's path and name, both null by default.
     */
    val convert: FileConvert = FileConvert(path, name)

    override fun onStart() {

    }

    override fun onFinish() {

    }

    abstract fun downloadProgress(progress: Int)

}
