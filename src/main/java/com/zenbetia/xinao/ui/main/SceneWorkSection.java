/*
 * Wraps an AppMenu as an item row, or creates a header row carrying only a title, so that menus
 * can be grouped under headings.
 */
package com.zenbetia.xinao.ui.main;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.zenbetia.xinao.model.view.AppMenu;

import java.io.Serializable;

public class SceneWorkSection extends SectionEntity<AppMenu> implements Serializable {
    public SceneWorkSection(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public SceneWorkSection(AppMenu appMenu) {
        super(appMenu);
    }
}
