/*
 * Hosts a navigation graph for a photo flow and shares one PhotoViewModel, built around
 * MediaStoreCompat, with its fragments. onCreate creates the model before the layout and passes
 * the launch mode to the nav host as "comeFrom". When a result returns OK, the photo path held by
 * mediaStoreCompat is compressed and watermarked on an IO thread. Then, on the main thread, the
 * model's image list is rebuilt with the new file appended.
 */
package com.zenbetia.xinao.baojianhegui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.zenbetia.xinao.Constants
import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.melvelin.ecity.android.applibrary.activity.BaseActivity
import java.io.File
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BJHGHostActivity : BaseActivity() {
    private lateinit var model: PhotoViewModel

    companion object {
        val BASE_URL = Constants.BASEURL
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = getViewModel()
        setContentView(R.layout.activity_bjhg_host)
        val comeFrom = intent.getIntExtra("comeFrom", 0)
        // A value of 2 makes the model read-only. Any other value, including the default 0 when
        // the extra is absent, leaves canEdit as the model holds it.
        if (comeFrom == 2) {//2 为查看模式
            model.canEdit = false
        }
        // The launch mode goes to the graph's start destination as its arguments.
        val finalHost = NavHostFragment.create(R.navigation.navigation, bundleOf().apply {
            putInt("comeFrom", comeFrom)
        })
        supportFragmentManager.beginTransaction()
                .replace(R.id.frame_layout, finalHost)
                .setPrimaryNavigationFragment(finalHost) // this is the equivalent to app:defaultNavHost="true"
                .commit()

    }


    private fun getViewModel(): PhotoViewModel {
        // The factory ignores modelClass and always builds a PhotoViewModel. The provider runs it
        // only when this activity has no stored instance yet.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PhotoViewModel(MediaStoreCompat(this@BJHGHostActivity)) as T
            }
        }
        return ViewModelProviders.of(this, factory).get(PhotoViewModel::class.java)
    }


    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is handled the same way; a non-OK result leaves the image list
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        val path = model.mediaStoreCompat.currentPhotoPath

        // Errors from compression or watermarking reach the error callback, which only prints the
        // stack trace.
        Observable.just(path)
                .flatMap {
                    Observable.just(compress(File(it), this))
                }
                .doOnNext {
                    addWaterMaker(it!!)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val selectedList = arrayListOf<ImageInfo>()
                    // A null list gets an ImageInfo(1) entry first, so the first photo yields
                    // [ImageInfo(1), photo]. Otherwise [x, a] becomes [x, a, photo].
                    val tempList = model.allImages.value
                    if (tempList != null) {
                        selectedList.addAll(tempList!!)
                        selectedList.add(ImageInfo(2, file = it))
                    } else {
                        selectedList.add(ImageInfo(1))

                        selectedList.add(ImageInfo(2, file = it))
                    }

                    model.updateImage(selectedList)


                }, {
                    it.printStackTrace()
                })


    }
}
