/*
 * Binds the activity's back button to back() for every subclass. It fixes the model type to
 * PhotoViewModel, so these pages all share one model held by the activity.
 */
package com.zenbetia.xinao.baojianhegui.fragment

import android.os.Bundle
import android.widget.ImageButton
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.PhotoViewModel
import com.zenbetia.xinao.baojianhegui.back

abstract class BaseBJHGFragment : BaseKotlinFragment<PhotoViewModel>() {
    override fun getViewModelClass(): Class<PhotoViewModel> {
        return PhotoViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            findViewById<ImageButton>(R.id.img_btn_back)?.setOnClickListener{
                back()
            }
        }

    }
}
