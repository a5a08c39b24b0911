/*
 * Draws timeline nodes like VisaPicTimeline, centring the decoded bitmap from drawableRes in a
 * nodeWidth by nodeHeight box at xPosition. When decoding yields null, it draws a ring instead of
 * a grey dot: a white filled circle, then a yiqueren outline on the same centre and radius.
 * drawableRes must be assigned before any draw.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite.operate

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

class VisaOperatePicTimeline<T>(private val context: Context):ThirdVerTimeline<T>() {

    /**
     * Left unassigned, this throws on the first drawNode call.
     */
    lateinit var drawableRes: (T) -> Int

    override fun drawNode(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State,
        xPosition: Float,
        item: T,
        itemView: View,
        adapterPosition: Int
    ) {
        // The result is null when the resource is not a decodable bitmap.
        val bm =
            BitmapFactory.decodeResource(context.resources, drawableRes(item))

        // With xPosition 100 and nodeWidth 40, the left edge is 80, so the box is centred on the
        // node.
        val l = xPosition - nodeWidth / 2
        val t = itemView.top + offset

        val rectF = RectF(l, t, l + nodeWidth, t + nodeHeight)

        val p = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

        bm?.apply {
            val rect = Rect(0, 0, bm.width, bm.height)

            c.drawBitmap(bm, rect, rectF, p)

        } ?: let {

            // The white fill is painted first so that whatever lies under the node is covered,
            // which makes the ring appear hollow.
            p.style = Paint.Style.FILL
            p.color = ContextCompat.getColor(context, R.color.white)

            c.drawCircle(xPosition, itemView.top.toFloat() + 35, 12f, p)

            // 空心圆
            p.style = Paint.Style.STROKE
            // The stroke is centred on the radius-12 path, so the ring covers roughly 10.5 to 13.5
            // px from the centre.
            p.strokeWidth = 3f

            p.color = ContextCompat.getColor(context, R.color.yiqueren)

            c.drawCircle(xPosition, itemView.top.toFloat() + 35, 12f, p)
        }

    }
}
