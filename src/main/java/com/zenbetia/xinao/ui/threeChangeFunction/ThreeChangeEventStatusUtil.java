/*
 * Turns a status code string into display text for three kinds of event: spot visa, quality change
 * and design alteration. Each method compares the code with fixed literals, picks a string
 * resource id and resolves it through the given Context. A code with no match, or a null code,
 * yields "". The accepted codes differ by kind: "0"–"5", "-1" and "-2" for spot visa, "0"–"4" for
 * quality change, and "0"–"5" and "-1" for design alteration.
 */
package com.zenbetia.xinao.ui.threeChangeFunction;

import android.content.Context;

import com.zenbetia.xinao.R;

public class ThreeChangeEventStatusUtil
{
    /**
     * 获取现场签证当前的整改状态。
     */
    public static String getSpotVisaStatusText(Context context, String eventStatus)
    {
        String rsText = "";
        // -1 marks "no match", because generated resource ids are positive; it stays -1 only when
        // no branch assigns an id.
        int res = -1;
        // The literal is the receiver of equals, so a null status matches nothing and the method
        // returns "".
        if ("0".equals(eventStatus))
        {
            res = R.string.spot_visa_status_0;
        }
        else if ("1".equals(eventStatus))
        {
            res = R.string.spot_visa_status_1;
        }
        else if ("2".equals(eventStatus))
        {
            res = R.string.spot_visa_status_2;
        }
        else if ("3".equals(eventStatus))
        {
            res = R.string.spot_visa_status_3;
        }
        else if ("4".equals(eventStatus))
        {
            res = R.string.spot_visa_status_4;
        }
        else if ("5".equals(eventStatus))
        {
            res = R.string.spot_visa_status_5;
        }
        else if ("-1".equals(eventStatus))
        {
            res = R.string.spot_visa_status_minus1;
        }
        else if ("-2".equals(eventStatus))
        {
            res = R.string.spot_visa_status_minus2;
        }

        if (res != -1)
        {
            rsText = context.getString(res);
        }
        return rsText;
    }

    /**
     * 获取质量整改详登记的当前整改状态。
     */
    public static String getQualityChangeStatus(Context context, String eventStatus)
    {
        // Only "0"–"4" are mapped here; "5", "-1" or "-2" return "".
        String rsText = "";
        int res = -1;
        if ("0".equals(eventStatus))
        {
            res = R.string.quality_change_status_0;
        }
        else if ("1".equals(eventStatus))
        {
            res = R.string.quality_change_status_1;
        }
        else if ("2".equals(eventStatus))
        {
            res = R.string.quality_change_status_2;
        }
        else if ("3".equals(eventStatus))
        {
            res = R.string.quality_change_status_3;
        }
        else if ("4".equals(eventStatus))
        {
            res = R.string.quality_change_status_4;
        }

        if (res != -1)
        {
            rsText = context.getString(res);
        }
        return rsText;
    }

    /**
     * 获取设计变更当前的整改状态。
     */
    public static String getDesignAlterationStatus(Context context, String eventStatus)
    {
        String rsText = "";
        // Same sentinel as above; this mapping stops at "-1", so "-2" returns "".
        int res = -1;
        if ("0".equals(eventStatus))
        {
            res = R.string.design_alteration_status_0;
        }
        else if ("1".equals(eventStatus))
        {
            res = R.string.design_alteration_status_1;
        }
        else if ("2".equals(eventStatus))
        {
            res = R.string.design_alteration_status_2;
        }
        else if ("3".equals(eventStatus))
        {
            res = R.string.design_alteration_status_3;
        }
        else if ("4".equals(eventStatus))
        {
            res = R.string.design_alteration_status_4;
        }
        else if ("5".equals(eventStatus))
        {
            res = R.string.design_alteration_status_5;
        }
        else if ("-1".equals(eventStatus))
        {
            res = R.string.design_alteration_status_minus1;
        }

        if (res != -1)
        {
            rsText = context.getString(res);
        }
        return rsText;
    }
}
