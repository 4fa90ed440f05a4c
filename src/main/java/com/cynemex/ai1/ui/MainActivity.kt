/*
 * Hosts three pages in a ViewPager2 that changes only through the custom tab buttons, and handles
 * app-level prompts. init builds the pager, wires d, e and f to selectTab, shows a first-run tip
 * and warns when offline. selectTab recolours the labels and icons and jumps the pager without
 * animation. onTokenEvent passes a received token to NetManager.logNetSingle. onResume may call
 * LoginNet.resetLoginDate, and a back press asks for confirmation before ending the process.
 */
package com.cynemex.ai1.ui

import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cynemex.ai1.databinding.ActivityMainBinding
import com.cynemex.ai1.dialog.DialogExit
import com.cynemex.ai1.dialog.DialogTipAiFirst
import com.cynemex.ai1.entity.ModelInfo
import com.cynemex.ai1.ext.ensureLogin
import com.cynemex.ai1.ext.ensureUsePay
import com.cynemex.ai1.ext.getAiUseCount
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.InterfaceManager.LoginNet
import com.cynemex.ai1.net.NetManager
import com.cynemex.ai1.net.common.dto.TokenDto
import com.cynemex.ai1.net.util.SharePreferenceUtils
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.SpUtils
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R

import java.util.ArrayList

import kotlin.system.exitProcess

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity<ActivityMainBinding>() {
    val mFragments: MutableList<Fragment> = ArrayList()

    /**
     * createFragment returns the stored instance at each position; fragmentList must be set before
     * the pager asks for pages, or the !! throws.
     */
    class MyPagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        var fragmentList: List<Fragment>? = null

        override fun createFragment(position: Int): Fragment {
            return fragmentList!![position]
        }

        override fun getItemCount(): Int {
            // Reports zero pages while fragmentList is null.
            return fragmentList?.size ?: 0
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenEvent(token: TokenDto?) {
        try {
            // A null token throws at !!, and the catch only prints the trace, so null events are
            // ignored.
            NetManager.logNetSingle(token!!.token, this)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    public override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_main
    }

    override fun isUserEvent(): Boolean = true

    override fun init() {
        viewPagerSet()
        tabClick()
        initTip()
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtil.showMessage(
                this,
                "无网络连接，请检查网络设置"
            )
        }
    }

    fun initTip() {
        // Defaults to false on the first run; the flag is saved before the dialog shows, so it
        // appears once even if the app exits early.
        val riskTipShown = SpUtils.get("RiskTip", false) as Boolean
        if (!riskTipShown) {
            SpUtils.put("RiskTip", true)
            val dialog = DialogTipAiFirst.newInstance()
            dialog.show(supportFragmentManager, "DialogTipAiFirst")
        }
    }

    /**
     * super is not called, so Back always opens DialogExit; the process ends only when its
     * callback runs finish, killProcess and exitProcess.
     */
    override fun onBackPressed() {
        val dialog = DialogExit.newInstance()
        dialog.setCallback {
            finish()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
        dialog.show(supportFragmentManager, "MainDIAlog")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but resetLoginDate is called only when a user name is cached and
        // EXTRA_FEATURE2 is exactly "1".
        if (!TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            val extra2 = SharePreferenceUtils["EXTRA_FEATURE2", ""] as String
            if (!TextUtils.isEmpty(extra2) && extra2 == "1") {
                LoginNet.resetLoginDate()
            }
        }
    }

    fun selectTab(position: Int) {
        // When the ClickUtil check fails, the whole tab update is skipped.
        if (!ClickUtil.isClickAllowedAfter(100)) return
        // Only the selected index gets #333333 and the _s icon. For example, selectTab(1) darkens
        // h and sets b to maintab_2_s, while g, i, a and c stay grey or _n.
        viewBinding.g.setTextColor(if (position == 0) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.h.setTextColor(if (position == 1) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.i.setTextColor(if (position == 2) Color.parseColor("#333333") else Color.parseColor("#999999"))
        viewBinding.a.setImageResource(if (position == 0) R.mipmap.maintab_1_s else R.mipmap.maintab_1_n)
        viewBinding.b.setImageResource(if (position == 1) R.mipmap.maintab_2_s else R.mipmap.maintab_2_n)
        viewBinding.c.setImageResource(if (position == 2) R.mipmap.maintab_3_s else R.mipmap.maintab_3_n)
        // With three pages, a limit of 3 keeps every page alive.
        viewBinding.j.offscreenPageLimit = 3
        // false makes the jump instant instead of a smooth scroll.
        viewBinding.j.setCurrentItem(position, false)
    }

    fun tabClick() {
        viewBinding.d.setOnClickListener {
            selectTab(0)
        }
        viewBinding.e.setOnClickListener {
            selectTab(1)
        }
        viewBinding.f.setOnClickListener {
            selectTab(2)
        }
    }

    /**
     * The chat opens only if ensureLogin, getAiUseCount and ensureUsePay each run their block; str
     * fills two ModelInfo fields.
     */
    fun toChatActivityStr(str:String) {
        this.ensureLogin (
            {
                getAiUseCount {
                    ensureUsePay {
                        ChatAiActivity.startActivity(this, ModelInfo("AI智能专家",str,str,"",1))
                    }
                }
            }
        )
    }

    /**
     * The order in which pages are added sets their positions: 0 MainFragment, 1 NotifyFragment, 2
     * CreationFragments. Swiping is disabled, so pages change only through selectTab.
     */
    fun viewPagerSet() {
        // Creation order differs from add order: CreationFragments is created second but added
        // third, at position 2.
        val fragmentShouming: Fragment = MainFragment.newFragments()
        val fragmentChuangzuo: Fragment = CreationFragments.newFragments()
        val fragmentXiaoxi: Fragment = NotifyFragment.newInstance()
        mFragments.add(fragmentShouming)
        mFragments.add(fragmentXiaoxi)
        mFragments.add(fragmentChuangzuo)
        val myPagerAdapter = MyPagerAdapter(this)
        myPagerAdapter.fragmentList = mFragments
        viewBinding.j.adapter = myPagerAdapter
        viewBinding.j.offscreenPageLimit = 3
        viewBinding.j.isUserInputEnabled = false
    }
}
