/*
 * Builds the list cell for the disabled capture slot from the capture item layout, and hands it
 * the MediaStoreCompat from the PhotoViewModel that the hosting FragmentActivity scopes. Unlike
 * the capture cell, it sets no click listener.
 */
package com.zenbetia.xinao.baojianhegui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.R

class CaptureDisableViewHolder(view: View, mMediaStoreCompat: MediaStoreCompat)
    : RecyclerView.ViewHolder(view) {

    fun bind() {
    }

    companion object {

        /**
         * The view is inflated without attaching, because RecyclerView attaches it itself. The
         * view's context must be a FragmentActivity, or the cast throws.
         */
        fun <T : PhotoViewModel> create(parent: ViewGroup, param: Class<T>): CaptureDisableViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bjhg_photo_capture_item,
                    parent, false
            )
            val tModel: T = ViewModelProviders.of(view.getContext() as FragmentActivity)
                .get(param)
            return CaptureDisableViewHolder(view, (tModel as PhotoViewModel).mediaStoreCompat)
        }

    }
}
