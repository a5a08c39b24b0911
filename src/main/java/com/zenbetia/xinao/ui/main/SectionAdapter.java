/*
 * Binds a sectioned list in which header rows show the section title and item rows show the menu's
 * icon resource and name. The header layout and the item layout are given separately, but both
 * must contain a view with the id head_name, because both bind methods write to it.
 */
package com.zenbetia.xinao.ui.main;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.view.AppMenu;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<SceneWorkSection, BaseViewHolder> {
    public SectionAdapter(int layoutResId, int sectionHeadResId,List<SceneWorkSection> data) {
        super(layoutResId,sectionHeadResId,data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SceneWorkSection item) {
        helper.setText(R.id.head_name, item.header);
    }


    @Override
    protected void convert(BaseViewHolder helper, SceneWorkSection item) {
            // This is reached only for item rows, so t holds a menu here, while header rows go to
            // convertHead.
            AppMenu appMenu = item.t;
            helper.setImageResource(R.id.work_plan_img, appMenu.getMenuIconResourceId());
            helper.setText(R.id.head_name, appMenu.getName());
    }
}
