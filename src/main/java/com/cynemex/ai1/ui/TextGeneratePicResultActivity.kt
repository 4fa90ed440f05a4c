/*
 * Lists the images the application object holds when init runs, in a two-column grid, and hands a
 * tapped position to ImageDetailsActivity.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.databinding.ActivityTextGeneratePicResultBinding
import com.cynemex.ai1.ui.adapter.TextGeneratePicResultAdapter
import com.zhuzhouqiangda.czzj.R

/**
 * Shows the images of the last text-to-image run, which TextGeneratePicActivity leaves in
 * MyApplication.textGeneratePicBean; a tap opens them in ImageDetailsActivity at that page.
 */
class TextGeneratePicResultActivity : BaseActivity<ActivityTextGeneratePicResultBinding>() {

    companion object {
        // type and content are taken in the caller's form; the images come from the application.
        @JvmStatic
        fun startActivity(context: Context, type: Int, content: String) {
            // Neither type nor content reaches the Intent; the page reads only the application's
            // bean.
            context.startActivity(Intent(context, TextGeneratePicResultActivity::class.java))
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_text_generate_pic_result
    }

    override fun init() {
        getCustomTitle(getString(R.string.wst))
        // Two columns; with no bean or no data the adapter gets an empty list and the grid stays
        // empty.
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // ImageDetailsActivity without "t" pages through the same bean.
        viewBinding.recyclerView.adapter = TextGeneratePicResultAdapter(
            this,
            MyApplication.getInstance().textGeneratePicBean?.data ?: ArrayList()
        ) { position -> ImageDetailsActivity.startActivity(this, position) }
    }
}
