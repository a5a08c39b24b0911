/*
 * Base for the JJGL fragments: binds each one to JJGLViewModel through BaseKotlinFragment and,
 * once the host activity exists, makes its back button call back().
 */
package com.zenbetia.xinao.jianjianguanli

import android.os.Bundle
import android.widget.ImageButton
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.back
import com.zenbetia.xinao.baojianhegui.fragment.BaseKotlinFragment

abstract class BaseJJGLFragment : BaseKotlinFragment<JJGLViewModel>() {

    override fun getViewModelClass(): Class<JJGLViewModel> {
        return JJGLViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.findViewById<ImageButton>(R.id.img_btn_back)?.setOnClickListener {
            back()
        }
    }
}
