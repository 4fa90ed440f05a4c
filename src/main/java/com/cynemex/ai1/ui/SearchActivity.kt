/*
 * Runs a search screen that matches the typed query against creation-list titles stored in the
 * database and against the in-memory skill names, then lists the matches so that a tap opens the
 * matching screen. init wires the view listeners, builds the adapter, focuses b and posts a
 * delayed message to hand, which shows the keyboard 500 ms later. Each search runs in
 * lifecycleScope and appends one row for each matching skill after the database rows. Every way of
 * leaving sets destroyTag and empties hand's queue, so a pending keyboard message does nothing.
 */
package com.cynemex.ai1.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivitySearchBinding
import com.cynemex.ai1.entity.ModelInfo
import com.cynemex.ai1.ui.adapter.DataListAdapter
import com.cynemex.ai1.util.ActivityStateUtils
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.KeyboardUtil
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity<ActivitySearchBinding>() {


    /**
     * Set to true by each leaving path (tapping d with empty text, back, destroy); the handler
     * checks it so a late message does not show the keyboard.
     */
    var destroyTag = false
    /**
     * Created in adapterSearch, which init calls; searchNet relies on it being set with the !!
     * operator.
     */
    var searchAdapter: DataListAdapter? = null

    // Delayed message shows the keyboard once the search field has focus
    var hand: Handler = @SuppressLint("HandlerLeak")
    /**
     * Any message reaching this handler shows the keyboard, whatever its what value; a failure
     * inside showKeyboard is caught and printed rather than thrown.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            try {
                if (!destroyTag) {
                    ActivityStateUtils.showKeyboard(this@SearchActivity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Routes a tapped row. A title found in the skill names opens ChatAiActivity with its model
     * and finishes; if no model matches, it only shows a toast and stays. Three fixed titles open
     * their own activities, and any other title goes to CreationActivity with the tapped row. Each
     * of these non-skill branches finishes this screen.
     */
    private fun adapterSearch() {
        searchAdapter = DataListAdapter { info2 ->
            val activity: Activity = this@SearchActivity
            // Rows that searchNet adds for skills carry the skill name as title, so they always
            // take this branch, as does any database row whose title equals a skill name.
            if (MyApplication.getInstance().getSkillNames().contains(info2.title)) {
                val info: ModelInfo? = CommonUtils.findModelByTitle(
                    MyApplication.getInstance().modelInfos,
                    info2.title
                )
                if (info != null) {
                    ChatAiActivity.startActivity(this@SearchActivity, info)
                    finish()
                } else {
                    ToastUtil.showToast(activity, "数据不正确，请重试~")
                }
            } else {
                when (info2.title) {
                    "文生图" ->
                        activity.startActivity(Intent(activity, TextGeneratePicActivity::class.java))
                    "图生图" ->
                        activity.startActivity(Intent(activity, ImageGeneratePicActivity::class.java))
                    "图像理解" ->
                        activity.startActivity(Intent(activity, PicComprehendActivity::class.java))
                    else ->
                        CreationActivity.startActivity(this@SearchActivity, info2)
                }
                finish()
            }
        }
        viewBinding.g.adapter = searchAdapter
        viewBinding.g.layoutManager = LinearLayoutManager(this)
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_search
    }

    override fun init() {

        // Setting empty text also fires the TextWatcher, which hides the same views.
        viewBinding.e.setOnClickListener {
            viewBinding.b.setText("")
            viewBinding.c.visibility = View.GONE
            viewBinding.g.visibility = View.GONE
            viewBinding.f.visibility = View.GONE
            viewBinding.e.visibility = View.GONE
        }

        // Only the IME search action is consumed by returning true; other actions return false and
        // keep their default handling.
        viewBinding.b.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchCLicks()
                KeyboardUtil.hideKeyboard(viewBinding.b, this)
                return@setOnEditorActionListener true
            }
            false
        }

        viewBinding.h.setOnClickListener {
            searchCLicks()
        }


        // Tapping d leaves the screen only when b is empty; otherwise the first tap clears the
        // text and a second tap leaves.
        viewBinding.d.setOnClickListener {
            if (TextUtils.isEmpty(viewBinding.b.text.toString())) {
                destroyTag = true
                hand.removeMessages(1)
                hand.removeCallbacksAndMessages(null)
                finish()
            } else {
                viewBinding.b.setText("")
            }
        }

        viewBinding.b.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Reads b rather than s. Empty text hides the results together with e, while non-empty
            // text only shows e, so results stay until the next search.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(viewBinding.b.text.toString())) {
                    viewBinding.c.visibility = View.GONE
                    viewBinding.g.visibility = View.GONE
                    viewBinding.f.visibility = View.GONE
                    viewBinding.e.visibility = View.GONE
                } else {
                    viewBinding.e.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        adapterSearch()
        viewBinding.b.requestFocus()
        // The delay lets the focus request settle before the handler shows the keyboard.
        hand.sendEmptyMessageDelayed(1, 500)
        adControl.showAd(viewBinding.a,this)

    }

    override fun isUserADControl(): Boolean {
        return true
    }

    /**
     * 搜索
     */
    private fun searchCLicks() {
        // Text of only spaces passes this check, and searchNet receives the trimmed query.
        if (TextUtils.isEmpty(viewBinding.b.text.toString())) {
            ToastUtil.showToast(this, "请输入要搜索的内容")
            return
        }
        searchNet(viewBinding.b.text.toString().trim())
    }

    private fun searchNet(search: String) {
        lifecycleScope.launch {
            val dao = DatabaseSingle.getInstance().db.creationListInfoDao()

            // A mutable copy lets skill rows be appended after the database rows, so database
            // matches come first and skills follow in iteration order.
            val searchTitle = dao.searchTitle(search).toMutableList()

            val iterator = MyApplication.getInstance().skillNames.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // A plain substring test on the skill name, which is case-sensitive.
                if (item.contains(search)) {
                    // A skill whose model is not loaded is not listed.
                    val info = CommonUtils.findModelByTitle(
                        MyApplication.getInstance().modelInfos, item
                    ) ?: continue
                    // A synthetic row whose title is the skill name and whose icon field holds the
                    // model type's icon resource id as a string; the other fields are empty, zero
                    // or false.
                    searchTitle.add(
                        CreationListInfo(
                            item, "", "", 0, 0,
                            MyApplication.getInstance().getIconResId(info.modelType).toString(), "", ArrayList(), false, false, false
                        )
                    )
                }
            }

            // No matches shows c and hides g and f; otherwise the visibility is reversed and the
            // list goes to the adapter together with the query.
            if (searchTitle.isEmpty()) {
                viewBinding.c.visibility = View.VISIBLE
                viewBinding.g.visibility = View.GONE
                viewBinding.f.visibility = View.GONE
            } else {
                viewBinding.c.visibility = View.GONE
                viewBinding.g.visibility = View.VISIBLE
                viewBinding.f.visibility = View.VISIBLE
                searchAdapter!!.setData(searchTitle, search)
            }

        }
    }

    /**
     * Same teardown as onDestroy, done before the activity finishes.
     */
    override fun onBackPressed() {
        destroyTag = true
        hand.removeMessages(1)
        hand.removeCallbacksAndMessages(null)

        super.onBackPressed()
    }

    override fun onDestroy() {
        destroyTag = true
        hand.removeMessages(1)
        hand.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        ActivityStateUtils.hideKeyboard(this)
    }

}
