/*
 * Launches the system camera so that it writes a JPEG into a timestamped file under the public
 * Pictures/emp_bjhg directory. It remembers that file's path and Uri for when the result arrives.
 * dispatchCaptureIntent must succeed before currentPhotoPath or currentPhotoUri are read: until
 * then the path is null and the lateinit Uri throws. The context given must be an Activity, since
 * the result is requested through startActivityForResult on it.
 */
package com.zenbetia.xinao.baojianhegui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.os.EnvironmentCompat

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MediaStoreCompat (context: Context) {
    private val mContext: Context = context
    /**
     * Overwritten on each successful dispatch, so only the latest shot is remembered.
     */
    var currentPhotoPath: String? = null
        private set
    lateinit var currentPhotoUri: Uri
        private set

    fun dispatchCaptureIntent(requestCode: Int) {
        val captureIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Nothing happens when no installed app handles image capture.
        if (captureIntent.resolveActivity(mContext.packageManager) != null) {

            var photoFile: File? = null
            // An IOException or unmounted storage leaves photoFile null. In that case no camera
            // starts, and the previous path and Uri stay in place.
            try {
                photoFile = createImageFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            if (photoFile != null) {
                currentPhotoPath = photoFile.absolutePath
                // Uri.fromFile yields a file-scheme Uri that points at the same file the path
                // names.
                currentPhotoUri = Uri.fromFile(photoFile)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri)
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

                // grant the camera apps access to the output Uri on older platforms
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    val resInfoList = mContext.packageManager
                        .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)
                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        mContext.grantUriPermission(packageName, currentPhotoUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                }

                (mContext as Activity).startActivityForResult(captureIntent, requestCode)
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File? {
        // 定位到外部公共目录
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = String.format("JPEG_%s.jpg", timeStamp)
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)!!

        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }

        val storageDirFile = File(storageDir,"emp_bjhg")
        if (!storageDirFile.exists()) {
            storageDirFile.mkdirs()
        }

        // Only the directories are created here; the camera app writes the file itself.
        val tempFile = File(storageDirFile, imageFileName)
        // The storage state is checked for the target path, and any state other than mounted
        // yields null.
        return if (Environment.MEDIA_MOUNTED == EnvironmentCompat.getStorageState(tempFile)) {
            tempFile
        } else {
            null
        }
    }

    companion object {

        /**
         * The application context is used, so any context may be passed. FEATURE_CAMERA reports
         * the back-facing camera.
         */
        fun hasCameraFeature(context: Context): Boolean {
            val applicationContext = context.applicationContext
            val packageManager = applicationContext.packageManager
            return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        }
    }

}
