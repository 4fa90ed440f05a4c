/*
 * Opens the gallery limited to images in single-selection mode, with GlideImageEngine loading
 * thumbnails. The chosen file's path goes to onPicked. Cancelling does nothing, so the caller gets
 * no call at all in that case.
 */
package com.cynemex.ai1.ext

import com.cynemex.ai1.ui.BaseActivity
import com.cynemex.ai1.util.GlideImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/** One picture from the gallery, for the image-to-image and picture-comprehension screens. */
fun BaseActivity<*>.pickImage(onPicked: (String) -> Unit) {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setImageEngine(GlideImageEngine.getInstance())
        .setSelectionMode(SelectModeConfig.SINGLE)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                // onPicked runs only for a non-empty result and gets the first item's realPath;
                // single mode makes that item the only one.
                if (result.isNotEmpty()) onPicked(result[0].realPath)
            }

            override fun onCancel() {
            }
        })
}
