/*
 * Gives every screen one setup order in onCreate: status bar, content view, binding by reflection,
 * EventBus registration, then init. bindView finds the binding class from the subclass's first
 * type argument, so each screen must extend BaseActivity directly with a concrete binding type.
 * The class also offers title-bar helpers that do nothing on layouts without those views, and it
 * keeps at most one loading dialog open.
 */
package com.cynemex.ai1.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import ads.AdControl
import app.login.OneKeyLoginManager
import com.cynemex.ai1.util.StatusBarUtil
import com.mylhyl.circledialog.BaseCircleDialog
import com.zhuzhouqiangda.czzj.R
import loading.LoadingDialogs
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType

/**
 * Screens set their layout in initContentView and start in init(), when viewBinding is ready.
 * The title bar (include_bar) is reached through getCustomTitle and setChatVipRightIcon*.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * lateinit, so reading it before onCreate binds it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    @JvmField
    val adControl = AdControl()

    @JvmField
    var oneKeyLoginUtils: OneKeyLoginManager? = null

    private var loadDialog: BaseCircleDialog? = null

    abstract fun initContentView(savedInstanceState: Bundle?): Int

    abstract fun init()

    /** Screens with @Subscribe methods return true to be registered on EventBus while they live. */
    open fun isUserEvent(): Boolean = false

    /** Screens that show an ad slot return true. */
    open fun isUserADControl(): Boolean = false

    /** 0: white status bar with dark icons; screens that style the bar themselves return another value. */
    open fun getImmersionTag(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getImmersionTag() == 0) StatusBarUtil.setStatusBar(this)
        setContentView(initContentView(savedInstanceState))
        // The first child of android.R.id.content is the root of the layout set just above, so
        // this must come after setContentView.
        viewBinding = bindView(this, findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // Registered before init, so subscriptions exist before init starts any work; EventBus
        // throws on register when the class has no @Subscribe method.
        if (isUserEvent()) EventBus.getDefault().register(this)
        init()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, mirroring onCreate, so no event reaches a destroyed
        // screen.
        if (isUserEvent()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun getCustomTitle(title: String) {
        // The ?. calls make this do nothing on a layout that lacks mTitle or imgClickFinish.
        findViewById<TextView>(R.id.mTitle)?.text = title
        findViewById<View>(R.id.imgClickFinish)?.setOnClickListener { onBackPressed() }
    }

    fun setChatVipRightIconVisible(visible: Boolean) {
        findViewById<View>(R.id.imgClickRight)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setChatVipRightIconOnClick(listener: View.OnClickListener) {
        findViewById<View>(R.id.imgClickRight)?.setOnClickListener(listener)
    }

    @JvmOverloads
    fun showLoadDialog(cancelable: Boolean, msg: String = "加载中...") {
        // Closes any dialog already shown, so only one stays open; cancelable also controls
        // touches outside it.
        hideLoadDialog()
        loadDialog = LoadingDialogs.CircleDialogBuilder()
            .setWidth(0.5f).setCanceledOnTouchOutside(cancelable).setCancelable(cancelable).setProgressText(msg).setProgressStyle(1)
            .show(supportFragmentManager)
    }

    fun hideLoadDialog() {
        loadDialog?.dismiss()
        loadDialog = null
    }
}

/** Binds the inflated root with the static bind(View) of the owner's binding class (its type argument). */
@Suppress("UNCHECKED_CAST")
internal fun <VB> bindView(owner: Any, root: View): VB =
    ((owner.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>)
        .getMethod("bind", View::class.java).invoke(null, root) as VB
