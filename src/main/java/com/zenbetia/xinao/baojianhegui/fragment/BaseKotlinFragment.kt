/*
 * Inflates the layout a subclass names and supplies a ViewModel of the class it names. model is
 * set in onCreateView, so it can't be read earlier. Because it comes from the host activity's
 * provider, fragments of one activity asking for the same class get the same instance.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

abstract class BaseKotlinFragment<T : ViewModel> : Fragment() {
    lateinit var model: T
        protected set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        model = getViewModel()
        return inflater.inflate(getLayoutId(), container, false)
    }
    /**获取ViewModel*/
    private fun getViewModel() : T {
        return ViewModelProviders.of(activity!!).get(getViewModelClass())
    }
    /**获取ViewModel的类*/
    abstract fun getViewModelClass(): Class<T>

    abstract fun getLayoutId(): Int
}
