/*
 * Test screen for the bottom list dialog: two handlers open it over generated entries with preset
 * default selections and toast the confirmed choice, and a third opens the application record
 * list. The handlers take a View, the signature Android uses for click handlers declared in layout
 * XML.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomItemBean;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomListDialog;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseAppcompatActivity;

import java.util.ArrayList;
import java.util.List;

public class CLFATestActivity extends BaseAppcompatActivity {
    /**
     * 获取布局文件id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_clfa_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onTestClick(View view) {
        List<BottomItemBean> data = new ArrayList<>();
        // Builds four entries numbered 0 to 3; the default below is a separate bean whose text
        // equals that of entry 3.
        for (int i = 0; i < 4; i++) {
            BottomItemBean bean = new BottomItemBean();
            bean.setText("测试条目" + i);
            data.add(bean);
        }
        BottomItemBean item2 = new BottomItemBean();
        item2.setText("测试条目" + 3);
        BottomListDialog.with(this)
                .setDefaultValue(new ArrayList<BottomItemBean>() {{
                    add(item2);
                }})
                .setOnOkClickListener(selectedValue -> ToastUtil.showLong(mContext, "选中了" + selectedValue.size() + "===" + selectedValue.get(0).getText())).show(data, 1);
    }

    public void onTestClick2(View view) {
        List<BottomItemBean> data = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            BottomItemBean bean = new BottomItemBean();
            bean.setText("测试条目" + i);
            data.add(bean);
        }
        BottomItemBean item2 = new BottomItemBean();
        item2.setText("测试条目" + 3);
        BottomItemBean item3 = new BottomItemBean();
        item3.setText("测试条目" + 6);
        // Twenty entries, multi-select, defaults whose texts match entries 3 and 6, and
        // setMustSelect(true); the OK listener reads element 0, so it expects at least one
        // selected value.
        BottomListDialog.with(this)
                .setSingleSelected(false)
                .setDefaultValue(new ArrayList<BottomItemBean>() {{
                    add(item2);
                    add(item3);
                }})
                .setMustSelect(true)
                .setOnOkClickListener(selectedValue -> ToastUtil.showLong(mContext, "选中了" + selectedValue.size() + "===" + selectedValue.get(0).getText())).show(data, 1);
    }

    public void onTestClick3(View view) {
        // Opens the record list screen directly, with no extras.
        startActivity(new Intent(this, CLFAApplyRecordListActivity.class));
    }
}
