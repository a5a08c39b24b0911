package com.zenbetia.xinao.baojianhegui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import rx.Observable
import rx.Subscriber
import java.io.File

/*
 * 报建合规、监检管理、停工复工几个界面把 CommonExt.kt 里的扩展函数当普通函数调用（接收者作为第一个参数），
 * 这里给出这种调用形式，各自转给对应的扩展函数。
 */

fun <T> excute(observable: Observable<T>, subscriber: Subscriber<T>) = observable.excute(subscriber)

fun compress(file: File, context: Context): File = file.compress(context)

fun addWaterMaker(file: File) = file.addWaterMaker()

fun toZip(file: File): File = file.toZip()

fun expandAll(listView: ExpandableListView) = listView.expandAll()

fun <T : View> findViewFromHolder(view: View, viewId: Int): T = view.findViewFromHolder(viewId)

fun turn(fragment: Fragment, resId: Int, args: Bundle? = null) = fragment.turn(resId, args)

fun back(fragment: Fragment) = fragment.back()
