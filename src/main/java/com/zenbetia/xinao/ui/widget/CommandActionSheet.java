/*
 * Shows a list of menu actions as an action sheet and runs the tapped one; the names fill the
 * sheet in list order, so a row's position indexes straight back into the same list.
 */
package com.zenbetia.xinao.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.zenbetia.xinao.menu.actionsheet.ActionSheetMenu;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class CommandActionSheet extends ActionSheet {

    public static void show(Activity activity, String title, final List<ActionSheetMenu> actions) {
    	List<String> actionNames = new ArrayList<String>();
    	for(ActionSheetMenu action : actions){
    		actionNames.add(action.getName());
    	}
    	String[] actionNameArray = new String[]{};
    	actionNameArray = actionNames.toArray(actionNameArray);
        ActionSheet.show(activity, title, actionNameArray, new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches the index in actions because the names were added in the
                // same order.
                ActionSheetMenu menu = actions.get(position);
                menu.execute();
			}
        });
    }
    
    public static void dismiss(){
    	ActionSheet.dismiss();
    }
}
