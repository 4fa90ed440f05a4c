/*
 * Validates login input, starts a network login and reacts to its result. Two paths reach
 * NetManager.logNet. The first is the tvClickYes handler wired in init, which checks the text of c
 * and d, the password's characters and mFlagIsCheck. The second is onEventRegister, which checks
 * only that name and password are non-empty. Both paths show a non-cancellable progress dialog
 * kept in circleDialog. onAutoLoginEvent dismisses that dialog and then either toasts the failure
 * message or finishes the activity. init also wires links to registration, the two privacy pages
 * and password reset.
 */
package com.cynemex.ai1.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.mylhyl.circledialog.BaseCircleDialog
import com.cynemex.ai1.databinding.ActivityLoginDaohang19Binding
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.NetManager
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.net.event.AutoLoginEvent
import com.cynemex.ai1.net.event.EventRegister
import com.cynemex.ai1.util.ToastUtil
import com.zhuzhouqiangda.czzj.R

import config.AppConfigUtil

import java.util.regex.Pattern

import kotlin.text.trimIndent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import loading.LoadingDialogs

class LoginActivity : BaseActivity<ActivityLoginDaohang19Binding>() {

    /**
     * Starts false, so a first login attempt without tapping g or e stops at PublicDialog(3); both
     * g and e flip it and redraw e's icon to match.
     */
    var mFlagIsCheck = false

    var userNameEmptyTip :String = ""

    val passwordEmptyTip :String = "密码不能为空"

    var circleDialog: BaseCircleDialog? = null

    var btnText: TextView? = null

    /**
     * find() succeeds on the first matching character anywhere in the text: "abc123!" returns true
     * because of '!', while "abc_123" and "" return false, since '_', '-', '/', spaces and '"' are
     * not in the set.
     */
    private fun hasSpecialCharacter(number: String): Boolean {
        // The class holds ASCII and full-width punctuation; the pattern is recompiled on every
        // call.
        val pattern =
            Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]") //正则表达式，判断字符串中是否有特殊字符
        val matcher = pattern.matcher(number)
        return matcher.find()
    }

    public override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_login_daohang19
    }

    override fun isUserEvent(): Boolean = true

    /**
     * This EventBus handler runs on the main thread and acts only when name is non-null. Unlike
     * the button, it skips the length, character and agreement checks; a null or empty password
     * still stops at the password tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRegister(event: EventRegister) {
            if (event.name != null) {
                if (TextUtils.isEmpty(event.name)) {
                    ToastUtil.showToast(this, userNameEmptyTip, Toast.LENGTH_SHORT)
                    return
                }
                if (TextUtils.isEmpty(event.password)) {
                    ToastUtil.showToast(
                        this, passwordEmptyTip, Toast.LENGTH_SHORT
                    )
                    return
                }
                // Replaces any earlier circleDialog reference; only onAutoLoginEvent dismisses it.
                circleDialog = LoadingDialogs.CircleDialogBuilder()
                    .setWidth(0.5f).setCanceledOnTouchOutside(false).setCancelable(false).setProgressText("正在登陆...").setProgressStyle(1)
                    .show(supportFragmentManager)
                NetManager.logNet(event.name, event.password, this)
            }
    }

    /**
     * The dialog is dismissed before the null check, so a null event closes it but shows no toast
     * and keeps the activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLoginEvent(event: AutoLoginEvent?) {
        circleDialog?.dismiss()
        event?.let {
            if (!it.isSuccess) {
                // The template turns a null msg into the text "null".
                sucToast("${it.msg}")
            } else {
                finish()
            }
        }
    }

    override fun init() {
        // userNameEmptyTip stays empty until init runs, and onEventRegister shows it too.
        userNameEmptyTip = resources.getString( R.string.yhmbnwk,)
        findViewById<View>(R.id.imgReturn)!!.setOnClickListener { finish() }
        viewBinding.b.setOnClickListener {
            // Falls back to false when the cached config has no value, which opens
            // RegisterActivity.
            if (CacheUtils.getConfigBoolean(SysConfigEnum.NEED_SMS_VERIFICATION_CODE.keyName, false)) {
                startActivity(Intent(this, RegisterSMSActivity::class.java))
            } else {
                startActivity(Intent(this, RegisterActivity::class.java))
            }
        }

        // The argument picks the page: 1 here, 2 for h below.
        viewBinding.f.setOnClickListener { HttpPrivacy3Activity.startIntent(this, 1) }

        viewBinding.h.setOnClickListener { HttpPrivacy3Activity.startIntent(this, 2) }

        viewBinding.g.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.e.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.e.setOnClickListener {
            mFlagIsCheck = !mFlagIsCheck
            viewBinding.e.setImageResource(if (mFlagIsCheck) R.mipmap.check_c else R.mipmap.check_n)
        }
        viewBinding.a.setOnClickListener { startActivity(Intent(this, ResetPassWordActivity::class.java)) }

        // trimIndent strips the shared indentation and the blank first and last lines, leaving a
        // two-line greeting.
        viewBinding.i.text = """
            您好
            欢迎使用${AppConfigUtil.getAppName(this)}
            """.trimIndent()

        // The !! calls below throw if the layout has no tvClickYes.
        btnText = findViewById(R.id.tvClickYes)
        btnText!!.text = "登录"
        btnText!!.setOnClickListener(View.OnClickListener {
            // Checks run in a fixed order, and the first failure returns. The order is: c empty, c
            // length within 3..11, d length within 6..16, d special characters, then agreement.
            // For example, "ab" fails the length check, while "abc" passes it.
            if (TextUtils.isEmpty(viewBinding.c
                    .getText()
                    .toString())
            ) {
                ToastUtil.showToast(this@LoginActivity, userNameEmptyTip, Toast.LENGTH_SHORT)
                return@OnClickListener
            }
            if (viewBinding.c.getText().toString().length < 3 || viewBinding.c.getText()
                    .toString().length > 11
            ) {
                ToastUtil.showMessage(this@LoginActivity, "请输入3-11位的用户名")
                return@OnClickListener
            }
            if (viewBinding.d.getText().toString().length < 6 || viewBinding.d.getText()
                    .toString().length > 16
            ) {
                ToastUtil.showMessage(this@LoginActivity, "请输入6-16位的密码")
                return@OnClickListener
            }
            if (hasSpecialCharacter(viewBinding.d.getText().toString())) {
                ToastUtil.showMessage(this@LoginActivity, "密码只能输入字母和数字")
                return@OnClickListener
            }
            // The dialog's callback is empty, so accepting it does not resume this login attempt.
            if (!mFlagIsCheck) {
                val dialog = PublicDialog.newInstance(3)
                dialog.setCallback {

                }
                dialog.show(supportFragmentManager, "PublicDialog")
                return@OnClickListener
            }
            // The dialog cannot be cancelled by touch or back, so it stays until onAutoLoginEvent dismisses
            // it.
            circleDialog = LoadingDialogs.CircleDialogBuilder()
                .setWidth(0.5f).setCanceledOnTouchOutside(false).setCancelable(false).setProgressText("正在登陆...").setProgressStyle(1)
                .show(supportFragmentManager)
            NetManager.logNet(
                viewBinding.c.getText().toString(), viewBinding.d.getText()
                    .toString(), this@LoginActivity
            )

        })
    }

    /**
     * onAutoLoginEvent uses this to show the failure message.
     */
    fun sucToast(msg: String) {
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT)
    }

    interface IReCallBack {
        fun callBack(username: String?, password: String?)
    }

}
