/*
 * Inflates the page's layout in onCreateView and binds it through the same reflective bindView as
 * BaseActivity. Once the view exists, it registers with EventBus and calls initData. Registration
 * follows the view's life, from onViewCreated to onDestroyView, so a page registers again each
 * time its view is recreated.
 */
package com.cynemex.ai1.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

/**
 * Pages set their layout in initContentView and start in initData(), when viewBinding is ready.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    lateinit var viewBinding: VB

    abstract fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int

    open fun initData() {}

    /** Pages with @Subscribe methods return true to be registered on EventBus while their view lives. */
    open fun useEventBus(): Boolean = false

    /** Pages that show an ad slot return true. */
    open fun isUserADControl(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false)
        viewBinding = bindView(this, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (useEventBus()) EventBus.getDefault().register(this)
        initData()
    }

    override fun onDestroyView() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
