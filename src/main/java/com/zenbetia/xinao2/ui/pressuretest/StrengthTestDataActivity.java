/*
 * Supplies the rows, title and upload address for the strength-test or air-test form that
 * WriteTestDataBaseActivity shows and submits. The base class calls configDataSource once when the
 * page opens and again after each scan that sets infos. Only that second build lets the two
 * disabled equipment rows pick up scanned values.
 */
package com.zenbetia.xinao2.ui.pressuretest;

import android.text.TextUtils;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;
import com.zenbetia.xinao2.service.ServiceUrlManage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 强度试验数据页面
 */
public class StrengthTestDataActivity extends WriteTestDataBaseActivity {

    /**
     * The "type" extra picks the title: "1" or no extra shows the strength-test title, and any
     * other value shows the air-test title.
     */
    @Override
    public int getTitleID() {
        String type = getIntent().getStringExtra("type");
        return type == null || type.equals("1") ? R.string.strong_test : R.string.air_test;

    }

    /**
     * Rows appear in the order they are added, and the base class appends the device code after
     * them on submit. Rows created without content must be filled in by the user, because the base
     * class refuses to submit while any row content is null or empty.
     */
    @Override
    public List<WeldingDetailModel> configDataSource() {
        List<WeldingDetailModel> list = new ArrayList<>();
        WeldingDetailModel model = new WeldingDetailModel();
        model.setTitle(getString(R.string.sjyl));
        model.setContent("");
        model.setType(3);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.syyl));
        model.setContent("");
        model.setType(3);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.ylbc));
        model.setType(1);
        // infos stays null until a matching scan, so before a scan these two disabled rows have no
        // content and block submit. After a scan, indexes 5 and 6 fill them, and the same two
        // values are also sent on the upload model.
        if (infos != null && !TextUtils.isEmpty(infos[5])) {
            model.setContent(infos[5]);
        }
        model.setEnable(false);// 压力量程
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.jddj));
        model.setType(1);
        if (infos != null && !TextUtils.isEmpty(infos[6])) {
            model.setContent(infos[6]);// 精度等级
        }
        model.setEnable(false);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.zhqzwz));
        model.setType(1);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.gdggxh));
        model.setType(1);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.sycd));
        model.setType(3);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.start_time));// 开始时间
        model.setType(4);
        // Each rebuild, including the one after a scan, resets the start time to the current
        // moment and discards any start time the user entered.
        model.setContent(DateUtil.getCurrentTime());// 默认当前时间
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.end_time));// 结束时间
        model.setType(4);
        // The end time is one hour after the moment the list is built and cannot be edited. The
        // base class rejects any upload whose end is not more than 30 minutes after its start.
        model.setContent(DateUtil.getHourAfter(new Date(), 1));
        model.setEnable(false);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.gdcd));
        model.setType(3);
        list.add(model);

        model = new WeldingDetailModel();
        model.setTitle(getString(R.string.syjz));// 试验介质
        model.setContent(getString(R.string.yskq));
        model.setType(1);
        list.add(model);

        return list;
    }

    @Override
    public String getUploadUrl() {
        // The base class passes this address to PressureTestWorkService in uploadData.
        return ServiceUrlManage.upLoadStrengthUrl();
    }

}
