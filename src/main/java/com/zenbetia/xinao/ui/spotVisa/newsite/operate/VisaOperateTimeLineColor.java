/*
 * Maps every timeline Record to one colour, resolved from the wxzy_jilu_color resource through the
 * Context held since construction; the record argument is ignored.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite.operate;

import android.content.Context;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.ui.common.Record;

import kotlin.jvm.functions.Function1;

public class VisaOperateTimeLineColor implements Function1<Record, Integer> {

    private Context mContext;

    public VisaOperateTimeLineColor(Context context) {
        mContext = context;
    }

    @Override
    public Integer invoke(Record record) {

        return mContext.getResources().getColor(R.color.wxzy_jilu_color);
    }
}
