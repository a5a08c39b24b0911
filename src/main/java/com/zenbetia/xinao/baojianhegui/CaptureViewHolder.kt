/*
 * Builds the camera-capture cell of the photo grid. create inflates the capture item layout and
 * fetches the activity-scoped PhotoViewModel to reach its MediaStoreCompat. The init block then
 * makes a tap on the cell launch the camera through that helper, which asks its Activity for the
 * result under request code 100.
 */
package com.zenbetia.xinao.baojianhegui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.R

class CaptureViewHolder(view: View, mMediaStoreCompat: MediaStoreCompat)
    : RecyclerView.ViewHolder(view) {

    fun bind() {
    }

    companion object {

        fun <T : PhotoViewModel> create(parent: ViewGroup, param: Class<T>): CaptureViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.bjhg_photo_capture_item,
                    parent, false
            )
            // ViewModelProviders.of with the activity hands every holder created in that activity
            // the same view model instance, so they all share one MediaStoreCompat and its
            // remembered photo path.
            val tModel: T = ViewModelProviders.of(view.getContext() as FragmentActivity)
                .get(param)
            return CaptureViewHolder(view, (tModel as PhotoViewModel).mediaStoreCompat)
        }

    }

    init {
        // 100 is the request code of the capture result
        view.setOnClickListener { mMediaStoreCompat.dispatchCaptureIntent(100) }
    }
}
