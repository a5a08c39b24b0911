/*
 * Draws each RecyclerView timeline node as a bitmap picked per item by drawableRes, scaled into a
 * nodeWidth by nodeHeight box centred on the node's x position. When the resource does not decode
 * to a bitmap, it draws a small grey filled circle instead. drawableRes must be assigned before
 * the first draw.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenbetia.xinao.R
import com.zenbetia.xinao2.ui.common.ThirdVerTimeline

/**
 * 更换节点图片
 */

class VisaPicTimeline<T>(private val context:Context) : ThirdVerTimeline<T>(){

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before the timeline is drawn.
     */
    lateinit var drawableRes: (T) -> Int

    override fun drawNode(c: Canvas, parent: RecyclerView, state: RecyclerView.State, xPosition: Float, item:T, itemView: View,adapterPosition:Int) {

        // BitmapFactory.decodeResource returns null when the resource cannot be decoded as a
        // bitmap, which selects the fallback branch below.
        val bm = BitmapFactory.decodeResource(context.resources, drawableRes(item))

        // This centres the box on xPosition: with xPosition 100 and nodeWidth 40, the box spans 80
        // to 120.
        val l = xPosition - nodeWidth / 2
        val t = itemView.top + offset

        val rectF = RectF(l, t, l + nodeWidth, t + nodeHeight)

        val p = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        bm?.apply {
            val rect = Rect(0, 0, bm.width, bm.height)

            // The source rect covers the whole bitmap, so the full image is scaled into rectF
            // whatever its own size.
            c.drawBitmap(bm, rect, rectF, p)

        } ?: let{
            // 使用默认灰色节点
            p.color = ContextCompat.getColor(context, R.color.gray_holo_light)

            // The fallback sits a fixed 35 px below the item top with radius 12 and ignores offset
            // and the node size.
            c.drawCircle(xPosition, itemView.top.toFloat() + 35, 12f, p)
        }

    }

}
