/*
 * Hosts the navigation_tgfg graph in frame_layout, forwarding the "isstop" extra as the start
 * arguments. It owns a PhotoViewModel built through a custom factory. When a camera result returns
 * OK, the photo at the view model's current path is compressed and watermarked off the main
 * thread, then appended to the view model's image list. A long press on an image opens a
 * confirmation dialog that removes it from that list.
 */
package com.zenbetia.xinao.ui.tinggongfugong

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment

import com.zenbetia.xinao.R
import com.zenbetia.xinao.baojianhegui.MediaStoreCompat
import com.zenbetia.xinao.baojianhegui.PhotoViewModel
import com.zenbetia.xinao.baojianhegui.addWaterMaker
import com.zenbetia.xinao.baojianhegui.compress
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.melvelin.ecity.android.applibrary.activity.BaseActivity
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog

import java.io.File

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TGFGDetailActivity : BaseActivity() {

    /**
     * This is assigned first in onCreate, and both onActivityResult and the delete dialog rely on
     * it.
     */
    private lateinit var model: PhotoViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = getViewModel()

        setContentView(R.layout.activity_tgfg_host)

        // This is null when the extra is absent, and that null is passed on in the bundle
        // unchanged.
        val isstop = intent.getStringExtra("isstop")

        val bundle = bundleOf()
        bundle.putString("isstop", isstop)

        // The bundle becomes the start destination's arguments, and setPrimaryNavigationFragment
        // lets the host handle back navigation.
        val finalHost = NavHostFragment.create(R.navigation.navigation_tgfg,bundle)
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, finalHost)
            .setPrimaryNavigationFragment(finalHost)
            .commit()
    }

    private fun getViewModel(): PhotoViewModel {
        val factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always returns a PhotoViewModel, so it only fits
            // the get call below.
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val mMediaStoreCompat = MediaStoreCompat(this@TGFGDetailActivity)
                @Suppress("UNCHECKED_CAST")
                return PhotoViewModel(mMediaStoreCompat) as T
            }
        }
        // ViewModelProviders reuses an existing instance across configuration changes, so the
        // factory runs only the first time.
        return ViewModelProviders.of(this, factory).get(PhotoViewModel::class.java)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK, including a cancel, adds nothing, and requestCode is not
        // checked.
        if (resultCode != RESULT_OK) {
            return
        }

        // The path is read on the main thread, and the chain below uses this captured value rather
        // than its lambda argument.
        val path = model.mediaStoreCompat.currentPhotoPath

        // subscribeOn moves compression and watermarking to the io scheduler, and observeOn
        // delivers the file on the main thread.
        Observable.just(path)
            .flatMap {
                Observable.just(
                    File(path).compress(this)
                )
            }
            .doOnNext { file -> file.addWaterMaker() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->

                val selectedList = arrayListOf<ImageInfo>()

                // With an existing list, the list is copied and the new photo is appended at the
                // end.
                model.allImages.value?.let {

                    selectedList.addAll(it)

                    selectedList.add(
                        ImageInfo(
                            2,
                            file = file,
                            canDelete = true,
                            onLongClick = ::onImgLongClick
                        )
                    )
                } ?: let {

                    // With no list yet, a type-1 item is placed first and then the photo.
                    selectedList.add(ImageInfo(type = 1))
                    selectedList.add(
                        ImageInfo(
                            2,
                            file = file,
                            canDelete = true,
                            onLongClick = ::onImgLongClick
                        )
                    )
                }

                // A new list is passed in, so the previous value is not mutated.
                model.updateImage(selectedList)
            }, {
                // Failures are only printed, and the image list stays unchanged.
                it.printStackTrace()
            })

    }

    fun onImgLongClick(imginfo:ImageInfo) {
        val alert = CustomAlertDialog(
            this,
            "提示",
            "是否删除照片？",
            object : CustomAlertDialog.OnCustomDialogListener {

                override fun back(cancelled: Boolean) {

                    if (!cancelled) {
                        // minus drops the first element equal to imginfo. If the list is null, it
                        // stays null.
                        model.allImages.value = model.allImages.value?.minus(imginfo)
                    }

                }
            },
            CustomAlertDialog.DialogStyle.YESNO
        )
        // The positive button carries the cancel label and the negative button the confirm label.
        // Deletion follows only the cancelled flag passed to back.
        alert.setPositiveButtonTitle("取消")
        alert.setNegativeButtonTitle("确定")

        alert.show()
    }
}
