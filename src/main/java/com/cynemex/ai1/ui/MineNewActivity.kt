/*
 * Shows the user's account header and the most recent history records, and routes taps to login,
 * payment, settings or history screens. On init, initdats sets up click handlers and the
 * RecyclerView adapter, then loadDate fills the list. On each resume, updateData rereads the
 * cached login and VIP state and loadDate reloads the records. A user counts as logged out when
 * the cached userName is empty. EventBus handlers for payment, auto-login and account deletion
 * results call updateData on the main thread so the header follows those changes.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivityMineMainBinding
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.InterfaceManager.LoginNet
import com.cynemex.ai1.net.constants.FeatureEnum
import com.cynemex.ai1.net.event.AutoLoginEvent
import com.cynemex.ai1.net.event.DeleteUserEvent
import com.cynemex.ai1.net.event.PayEvent
import com.cynemex.ai1.net.event.PayResultEvent
import com.cynemex.ai1.net.util.SharePreferenceUtils
import com.cynemex.ai1.ui.adapter.HistoryRecordAdapter
import com.cynemex.ai1.util.CommonUtils
import com.zhuzhouqiangda.czzj.R
import app.login.OneKeyLoginManager
import config.AppConfig
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineNewActivity : BaseActivity<ActivityMineMainBinding>() {
    /**
     * Created in initdats; loadDate dereferences it with !! whenever records exist, so initdats
     * must run before the first non-empty load.
     */
    var historyAdapter: HistoryRecordAdapter? = null
    /**
     * Replaced wholesale on every load rather than appended to, so it only holds the latest query
     * result.
     */
    var list: MutableList<CreationListInfo> = ArrayList<CreationListInfo>()

    private fun initdats() {
        viewBinding.h.setOnClickListener {
            startActivity(Intent(this, HistoryRecordActivity::class.java))
        }
        historyAdapter = HistoryRecordAdapter(this, ArrayList<CreationListInfo>())
        viewBinding.g.layoutManager = LinearLayoutManager(this)
        viewBinding.g.adapter = historyAdapter
        // Routes by comparing the item title with three string resources: each of those titles
        // opens its own history screen, and any other title opens HistoryDetailsActivity with the
        // tapped item.
        historyAdapter!!.setOnItemClickListener { info ->
            if (info.title == getString(R.string.wst)) {
                startActivity(
                    Intent(
                        this@MineNewActivity,
                        TextGeneratePicHistoryRecordActivity::class.java
                    )
                )
            } else if (info.title == getString(R.string.tst)) {
                startActivity(
                    Intent(
                        this@MineNewActivity,
                        ImgGeneratePicHistoryRecordActivity::class.java
                    )
                )
            } else if (info.title == getString(R.string.txlj)) {
                startActivity(
                    Intent(
                        this@MineNewActivity,
                        PicComprehendHistoryRecordActivity::class.java
                    )
                )
            } else {
                HistoryDetailsActivity.startActivity(this@MineNewActivity, info)
            }
        }
        viewBinding.d.setOnClickListener {
            startActivity(Intent(this@MineNewActivity, SettingActivity::class.java))
        }

        viewBinding.b.setOnClickListener {
            finish()
        }

        // Only acts when logged out; when a userName is cached, tapping does nothing. The same
        // rule applies to l and c below.
        viewBinding.j.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                if (CommonUtils.isOneKeyLoginEnabled()) {
                    // The one-key login manager is created on first use and then reused by every
                    // handler in this screen.
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = OneKeyLoginManager()
                    }
                    oneKeyLoginUtils!!.prepareLoginPage(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }

        viewBinding.l.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                if (CommonUtils.isOneKeyLoginEnabled()) {
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = OneKeyLoginManager()
                    }
                    oneKeyLoginUtils!!.prepareLoginPage(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }

        viewBinding.c.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                if (CommonUtils.isOneKeyLoginEnabled()) {
                    if (oneKeyLoginUtils == null) {
                        oneKeyLoginUtils = OneKeyLoginManager()
                    }
                    oneKeyLoginUtils!!.prepareLoginPage(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }

        // When logged out, this shows PublicDialog type 7, and its callback starts the same login
        // flow. When logged in, the tap opens PayActivity directly.
        viewBinding.i.setOnClickListener {
            if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
                val dialog = PublicDialog.newInstance(7)
                dialog.setCallback {
                    if (CommonUtils.isOneKeyLoginEnabled()) {
                        if (oneKeyLoginUtils == null) {
                            oneKeyLoginUtils = OneKeyLoginManager()
                        }
                        oneKeyLoginUtils!!.prepareLoginPage(this)
                    } else {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
                dialog.show(supportFragmentManager, "PublicDialog")
            } else {
                startActivity(Intent(this, PayActivity::class.java))
            }
        }

        // Runs last so the adapter and layout manager are attached before any records arrive.
        loadDate()
    }

    private fun loadDate() {
        // Runs in lifecycleScope on the main thread, so view updates are allowed and the job is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            val dao =
                DatabaseSingle.getInstance().db.creationListInfoDao()
            // Reads at most 10 records and replaces the list.
            list = dao.getHistoryListLimit(10).toMutableList()
            // A non-empty result shows g with the records and hides f; an empty result shows f and
            // hides g.
            if (list != null && list.size > 0) {
                viewBinding.f.visibility = View.GONE
                viewBinding.g.visibility = View.VISIBLE
                historyAdapter!!.setItems(list)
            } else {
                viewBinding.f.visibility = View.VISIBLE
                viewBinding.g.visibility = View.GONE
            }
        }
    }

    private fun updateData() {
        // Used only in the logged-in branch below; logged-out users are never treated as VIP for
        // the i and k prompts.
        val isVip: Boolean = CacheUtils.canUse(FeatureEnum.AI_TOOL)

        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            viewBinding.l.text = CacheUtils.getUserPassword().userName

            // When this stored flag is exactly "1", resetLoginDate is called; an empty flag or any
            // other value skips it. The cast throws if a non-String was stored, which callers
            // catch and print.
            val isVipBuy: String = SharePreferenceUtils.get("EXTRA_FEATURE2", "") as String
            if (!TextUtils.isEmpty(isVipBuy)) {
                if (isVipBuy == "1") {
                    LoginNet.resetLoginDate()
                }
            }

            // The i and k prompts are shown only in paid mode (AppConfig.isVIP() or isNeedPay())
            // and only for non-VIP users. For example, isNeedPay true with isVip false shows both,
            // while isVip true hides both.
            if (AppConfig.isVIP() || CacheUtils.isNeedPay()) {
                viewBinding.i.visibility = if (isVip) View.GONE else View.VISIBLE
                viewBinding.k.visibility = if (isVip) View.GONE else View.VISIBLE
            } else {
                viewBinding.i.visibility = View.GONE
                viewBinding.k.visibility = View.GONE
            }

            viewBinding.j.text = if (isVip) "VIP用户" else "普通用户"
            viewBinding.j.setTextColor(if (isVip) Color.parseColor("#EA0000") else Color.parseColor("#0ABD82"))
            // Logged in: hide c and show e. The logged-out branch does the reverse.
            viewBinding.c.visibility = View.GONE
            viewBinding.e.visibility = View.VISIBLE
        } else {
            viewBinding.c.visibility = View.VISIBLE
            viewBinding.e.visibility = View.GONE
            // Logged-out users see i and k in paid mode whatever their VIP state.
            if (AppConfig.isVIP() || CacheUtils.isNeedPay()) {
                viewBinding.i.visibility = View.VISIBLE
                viewBinding.k.visibility = View.VISIBLE
            } else {
                viewBinding.i.visibility = View.GONE
                viewBinding.k.visibility = View.GONE
            }
        }
    }

    /**
     * Refreshes the header only on a successful result; a null event is ignored and exceptions are
     * printed instead of crashing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayResultEvent(event: PayResultEvent?) {
        try {
            if (event != null) {
                if (event.isSuccess()) {
                    updateData()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Does the same as onPayResultEvent for the other payment event type, but takes a non-null
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayEvent(payEvent: PayEvent) {
        try {
            if (payEvent.isSucceed()) {
                updateData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLoginEvent(event: AutoLoginEvent?) {
        // Refreshes only on a successful auto-login, so a failed attempt leaves the current header
        // as it is.
        if (event != null && event.isSuccess()) {
            try {
                updateData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUserEvent(event: DeleteUserEvent?) {
        // Hides the loading dialog first, whatever the outcome, including a null event.
        hideLoadDialog()
        if (event != null) {
            if (!event.isSuccess()) {
                // On failure, shows the server message if there is one, otherwise a fixed retry
                // message; the header is refreshed only on success.
                if (!TextUtils.isEmpty(event.msg)) {
                    Toast.makeText(this, event.msg + "", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "注销失败，请重试！", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
                updateData()
            }
        }
    }

    override fun init() {
        initdats()
        // Runs after initdats so the ad loads into a once the handlers and list are set up.
        adControl.showAd(viewBinding.a, this)
    }

    override fun onResume() {
        super.onResume()
        // Rereads the state on every return, for example after login, payment or settings. The try
        // stops a failure in either call from crashing the resume.
        try {
            updateData()
            loadDate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mine_main
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun isUserEvent(): Boolean {
        return true
    }
}
