/*
 * Hosts the JJGL navigation graph, owns the shared JJGLViewModel built with a MediaStoreCompat,
 * and turns camera results into images in that model. onCreate creates the model, reads comeFrom,
 * turns editing off when it is 2, and passes it as arguments to the NavHostFragment.
 * onActivityResult compresses and watermarks the captured photo on an IO thread, then appends it
 * to the model's image list on the main thread.
 */
package com.zenbetia.xinao.jianjianguanli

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
import com.zenbetia.xinao.baojianhegui.MediaStoreCompat
import com.zenbetia.xinao.baojianhegui.addWaterMaker
import com.zenbetia.xinao.baojianhegui.compress
import com.zenbetia.xinao.baojianhegui.data.ImageInfo
import com.melvelin.ecity.android.applibrary.activity.BaseActivity
import java.io.File
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.Observable

class JJGLHostActivity : BaseActivity(){
    companion object{
        val BASE_URL = Constants.BASEURL
    }

    private lateinit var model: JJGLViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is obtained before the navigation host is committed.
        model = getViewModel()

        setContentView(R.layout.activity_jjgl_host)

        // comeFrom defaults to 0; only the value 2 changes canEdit, and other values leave it as
        // the model set it.
        val from = intent.getIntExtra("comeFrom",0)
        if (from==2){
            model.canEdit = false
        }

        val bundle = bundleOf()
        bundle.putInt("comeFrom",from)
        // The bundle becomes the arguments of the graph's start destination.
        val finalHost = NavHostFragment.create(R.navigation.navigation_jjgl, bundle)

        // Making the host the primary navigation fragment lets it handle back presses.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame_layout, finalHost)
            .setPrimaryNavigationFragment(finalHost)
            .commit()
    }

    private fun getViewModel():JJGLViewModel{
        // The factory runs only when this activity's store has no JJGLViewModel yet; later calls
        // return the existing instance.
        ViewModelProviders.of(this,object : ViewModelProvider.Factory{
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                val mMediaStoreCompat = MediaStoreCompat(this@JJGLHostActivity)
                // Whatever modelClass is requested, a JJGLViewModel is built and cast to T.
                return JJGLViewModel(mMediaStoreCompat) as T
            }

        }).get(JJGLViewModel::class.java).let {
            return it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results other than RESULT_OK are ignored, whatever the requestCode.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The photo path comes from the model's MediaStoreCompat.
        val path = model.mediaStoreCompat.currentPhotoPath

        Observable.just(path).flatMap {
            Observable.just(File(path).compress(this))
        }.doOnNext {it->
            it.addWaterMaker()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({file ->
             val list = mutableListOf<ImageInfo>()
             // With an existing list, the old entries are kept and the new photo is appended; for
             // example, [a, b] becomes [a, b, photo].
             model.allImages.value?.let {
                 list.addAll(it)
                 list.add(
                     ImageInfo(
                         0x02,
                         file = file,
                         canDelete = false))
             }?:let {
                 // With no list yet, an entry of type 0x01 is added ahead of the photo, giving
                 // [0x01 entry, photo].
                 list.add(
                     ImageInfo(
                         0x01,
                         canDelete = false))
                 list.add(
                     ImageInfo(
                         0x02,
                         file = file,
                         canDelete = false))
             }

            // The model receives the full new list, not just the added photo.
            model.updateImage(list)
        }, { e -> e.printStackTrace() })
    }
}
