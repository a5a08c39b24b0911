/*
 * Gives every timeline Record the same rounded-background drawable resource, ignoring the record
 * passed in.
 */
package com.zenbetia.xinao.ui.spotVisa.newsite.operate;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.ui.common.Record;

import kotlin.jvm.functions.Function1;

public class VisaOperateTimeDrawable implements Function1<Record, Integer> {
    @Override
    public Integer invoke(Record record) {
        return R.drawable.background_circle_bigconner_wxzy;
    }
}
