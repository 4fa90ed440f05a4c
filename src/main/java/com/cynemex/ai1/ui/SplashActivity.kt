/*
 * Shows the privacy dialog until a stored consent flag is set, then starts analytics, auto-login,
 * splash-ad loading and a one-time seeding of the creation list table. Every message posted to the
 * handler opens MainActivity. A 7-second message 2 acts as a timeout and is cancelled once an ad
 * is shown. Message 1 comes from jumpDelay, which runs when ads are turned off, when an ad is
 * dismissed, or after repeated ad failures. Navigation asked for while the activity is stopped is
 * held in isToMain and carried out by onResume.
 */
package com.cynemex.ai1.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.tencent.bugly.crashreport.CrashReport
import com.cynemex.ai1.MyApplication
import com.cynemex.ai1.database.DatabaseSingle
import com.cynemex.ai1.database.entity.CreationListInfo
import com.cynemex.ai1.databinding.ActivitySplLaunchBinding
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.InterfaceManager.LoginNet
import com.cynemex.ai1.net.NetManager
import com.cynemex.ai1.net.event.AutoLoginEvent
import com.cynemex.ai1.net.util.SharePreferenceUtils
import com.cynemex.ai1.util.ClickUtil
import com.cynemex.ai1.util.CommonUtils
import com.cynemex.ai1.util.StreamUtils
import com.zhuzhouqiangda.czzj.R
import settings.AppSettings
import config.AppConfig
import ads.SplashAdListener
import dialog.PrivacyPolicyDialog
import app.login.OneKeyLoginManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

class SplashActivity : BaseActivity<ActivitySplLaunchBinding>() {
    /**
     * Stops initAds from starting a second config-loading thread while one is already flagged as
     * running.
     */
    val isLoading = AtomicBoolean(false)
    var privacyPolicyDialog: PrivacyPolicyDialog? = null
    /**
     * Set by startActivity even when navigation is held back, so onResume can finish it later.
     */
    var isToMain = false
    var isOnStop = false
    var isClickAd = false
    /**
     * Counts splash-ad failures: the first three are retried, and the fourth (failCount 4 > 3)
     * moves on to the main screen.
     */
    var failCount = 0

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_spl_launch
    }

    /**
     * Three login paths: with no stored user name, only configs are loaded. With one-key login on,
     * one-key login starts and the token is refreshed if still valid; otherwise the stored login
     * is cleared. In all other cases, the stored name and password are used.
     */
    fun autoLogin() {
        SharePreferenceUtils.put("EXTRA_FEATURE2", "")
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().userName)) {
            LoginNet.loadConfigs()
            return
        }

        if (CommonUtils.isOneKeyLoginEnabled()) {
            var onekeyLoginManager = OneKeyLoginManager()
            onekeyLoginManager.startOneKeyLogin()

            if (CacheUtils.isgetRefreshTokenValid()) {
                try {
                    NetManager.refreshToken(
                        CacheUtils.getLoginData().encryptedRefreshToken,
                        this
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }

            CacheUtils.exitLogin()
            LoginNet.loadConfigs()
            return
        }

        NetManager.logNet(
            CacheUtils.getUserPassword().userName,
            CacheUtils.getUserPassword().password,
            this
        )
    }

    /**
     * The preference defaults to false, so the dialog shows on first launch and initAll runs
     * straight away once consent is stored.
     */
    override fun init() {
        val isReadPrivacy = SharePreferenceUtils.get("isReadPrivacy", false) as Boolean
        if (!isReadPrivacy) {
            showPrivacyDialog()
        } else {
            initAll()
        }
    }

    fun initAds() {
        if (isLoading.get()) return
        isLoading.set(true)

        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)

        // Config loading runs off the main thread; the ad decision and view work are posted back
        // with runOnUiThread.
        val loadAdTask = Thread {
            AppConfig.loadConfig(this@SplashActivity, "aitool", "AI_TOOL")

            runOnUiThread {
                if (!AppConfig.isShowAd()) {
                    jumpDelay()
                    return@runOnUiThread
                }

                adControl.showSplashAd(this@SplashActivity, viewBinding.splashContainer, null, listener)
            }

            isLoading.set(false)
        }
        loadAdTask.start()
    }

    fun initAll() {
        // Timeout: if no ad calls onAdPresent within 7000 ms, message 2 opens the main screen.
        handler.sendEmptyMessageDelayed(2, 7000L)

        MyApplication.getInstance().initUmeng()

        autoLogin()

        initAds()

        // Seeds only an empty table. Read or parse errors are swallowed, so the count stays 0 and
        // seeding is tried again on the next launch.
        lifecycleScope.launch {
            var creationListInfoDao = DatabaseSingle.getInstance().db.creationListInfoDao()
            val count = creationListInfoDao.getCount()
            if (count == 0) {
                val type = object : TypeToken<List<CreationListInfo>>() {}.type
                try {
                    val jsonString =
                        StreamUtils.readStreamToString(assets.open("creationList.json")).toString()
                    val insertList: List<CreationListInfo> = Gson().fromJson(jsonString, type)
                    creationListInfoDao.inserts(insertList)
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Copies ISGiveHaoping into AppSettings before leaving. Message 1 is sent only when
     * ClickUtil.isClickAllowed returns true.
     */
    fun jumpDelay() {
        val prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
        AppSettings.isGiveHaoping = prefs.getBoolean("ISGiveHaoping", false)
        if (ClickUtil.isClickAllowed()) {
            handler.sendEmptyMessage(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: AutoLoginEvent?) {
        event?.isSuccess()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // 全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Placed after requestWindowFeature, because Android needs window features requested
        // before the content view is added.
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this)
            .transparentStatusBar()
            .navigationBarEnable(false).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears pending messages so a delayed timeout cannot open MainActivity after this
        // activity is destroyed.
        handler.removeMessages(1)
        handler.removeMessages(2)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs navigation that was held back while stopped; or, after the user returns from a clicked
     * ad, moves on to the main screen.
     */
    override fun onResume() {
        super.onResume()
        isOnStop = false
        if (isToMain) {
            startActivity()
        } else {
            if (isClickAd) {
                jumpDelay()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        isOnStop = true
    }

    fun showPrivacyDialog() {
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = PrivacyPolicyDialog(this)
        }

        privacyPolicyDialog!!.setCallback(object :
            PrivacyPolicyDialog.PrivacyPolicyCallback {
            override fun onConsent() {
                SharePreferenceUtils.put("isReadPrivacy", true)
                initAll()
            }

            override fun onReject() {
                finish()
            }
        })

        privacyPolicyDialog!!.show()
    }

    fun startActivity() {
        isToMain = true
        // When stopped, only the flag is kept; onResume calls this again.
        if (isOnStop) return
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun isUserEvent(): Boolean {
        return true
    }

    override fun isUserADControl(): Boolean {
        return true
    }

    override fun getImmersionTag(): Int {
        return 6
    }

    val listener: SplashAdListener = object : SplashAdListener {
        override fun onAdClick() {
            Log.i("RSplashActivity", "onAdClick")
            isClickAd = true
        }

        override fun onAdDismissed() {
            // If the ad was clicked, the timeout is set again here instead of jumping, and
            // onResume's jumpDelay takes over when the user comes back.
            if (!isClickAd) {
                jumpDelay()
            } else {
                handler.sendEmptyMessageDelayed(2, 7000L)
            }
        }

        override fun onAdFailed(s: String) {
            failCount++
            if (failCount > 3) {
                jumpDelay()
            } else {
                // Retries with this same listener, so every retry's failure raises failCount
                // again.
                adControl.showSplashAd(this@SplashActivity, viewBinding.splashContainer, null, this)
            }
        }

        override fun onAdPresent() {
            // Cancels the 7-second timeout so an ad on screen is not cut short by navigation.
            handler.removeMessages(2)
        }

        override fun onAdTick(millisUntilFinished: Long) {}
    }

    // Every message, whatever its code, leads on to the main screen
    val handler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                startActivity()
            }
        }
}
