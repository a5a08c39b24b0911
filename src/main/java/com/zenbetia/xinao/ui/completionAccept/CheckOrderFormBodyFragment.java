/*
 * Shows the check-order groups held by the host activity as a two-level list with every group
 * expanded, and lets the user set a value on each check item. It reads the activity's shared group
 * list and builds a list of group names and a name-to-children map for the adapter. Chosen values
 * are written straight into the children of that shared list, so the head fragment later sends
 * them with no copy step. Values are stored as "1", "2", "3" or "". The user picks them from an
 * action sheet for one child, or for all children at once through the title-bar action, which is
 * shown when the activity reports editing as not allowed.
 */
package com.zenbetia.xinao.ui.completionAccept;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.CheckOrderBodyAdapter;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItem;
import com.zenbetia.xinao.network.response.model.GetHSJDByPro.GetCompletionAcceptCheckOrder.CheckOrderGroupItemChild;
import com.shizhefei.fragment.LazyFragment;
import com.melvelin.ecity.android.applibrary.view.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckOrderFormBodyFragment extends LazyFragment {

    private ExpandableListView lvExp;
    /**
     * This is the same list instance the activity returns from getItems, so setValue calls here
     * change the objects the head fragment passes to saveCheckOrder.
     */
    private List<CheckOrderGroupItem> items;
    private List<String> groupList;
    private CheckOrderBodyAdapter adapter;
    private TextView tvAction;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.activity_common_lv_exp_two_level);
        // Data must be loaded before initView, because parseItems iterates over items.
        initDataSource();
        initView();
    }

    private void initDataSource() {
        items = getCompleteCheckOrderEditActivity().getItems();
    }

    private void initView() {
        // The bulk-select action is shown only when isAllowEdit() returns false, that is, when the
        // response is not finished or the intent extra was true. tv_action is looked up in the
        // activity's layout, not in this fragment's.
        if (!((CompleteCheckOrderEditActivity) getActivity()).isAllowEdit()) {
            tvAction = getActivity().findViewById(R.id.tv_action);
            tvAction.setVisibility(View.VISIBLE);
            setClickListener();
        }

        findViewById(R.id.navigation_bar).setVisibility(View.GONE);
        lvExp = (ExpandableListView) findViewById(R.id.lv_exp);
        lvExp.setOnChildClickListener(onChildClickListener);
        parseItems(items);
    }

    private void parseItems(List<CheckOrderGroupItem> items) {
        // Group names keep the list order. The map is keyed by group name, so if two groups share
        // a name, the later group's children replace the earlier ones in the map.
        groupList = new ArrayList<String>();
        Map<String, List<CheckOrderGroupItemChild>> childMap = new HashMap<String, List<CheckOrderGroupItemChild>>();

        for (CheckOrderGroupItem checkOrderGroupItem : items) {
            groupList.add(checkOrderGroupItem.getItemgroup());
            childMap.put(checkOrderGroupItem.getItemgroup(), checkOrderGroupItem.getChildren());
        }
        adapter = new CheckOrderBodyAdapter(getActivity(), items, groupList, childMap);
        lvExp.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow, which matches a list that is
        // always shown expanded.
        lvExp.setGroupIndicator(null);
        refreshAdapter();
    }

    /**
     * 展开全部分组
     */
    private void refreshAdapter() {
        // Expands each group by index so all children are visible at once. This runs after
        // setAdapter because expandGroup works on the adapter's groups.
        for (int i = 0; i < groupList.size(); i++) {
            lvExp.expandGroup(i);
        }
    }

    private ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(final ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
            String[] options = {getString(R.string.check_order_yes), getString(R.string.check_order_no),
                    getString(R.string.check_order_no_such_item), getString(R.string.check_order_no_check)};
            String[] otherOptions = {getString(R.string.check_order_yes), getString(R.string.check_order_no),
                    getString(R.string.check_order_no_check)};
            boolean isShow = !items.get(groupPosition).getChildren().get(childPosition).getRemark().isEmpty();
            String[] selectOptions = options;
            ActionSheet.show(getCompleteCheckOrderEditActivity(), getString(R.string.please_select),
                    selectOptions, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String value = "";
                            // "未检查" is stored as an empty value
                            if (String.valueOf(position + 1).equals("4")) {
                                value = "";
                            } else {
                                value = String.valueOf(position + 1);
                            }
                            // The choice is stored as its 1-based position: the first option
                            // (position 0) stores "1" and the third (position 2) stores "3". The
                            // fourth option takes the empty-value branch above.
                            items.get(groupPosition).getChildren().get(childPosition).setValue(value);
                            // Redraws the list so the changed child shows its new value.
                            adapter.notifyDataSetChanged();
                            ActionSheet.dismiss();
                        }
                    });
            // Returning false reports the click as not consumed by this listener.
            return false;
        }
    };

    private CompleteCheckOrderEditActivity getCompleteCheckOrderEditActivity() {
        return (CompleteCheckOrderEditActivity) getActivity();
    }

    private void setClickListener() {
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] options = {"全选是", "全选否", "全选无此项", "全选未检查"};
                ActionSheet.show(getCompleteCheckOrderEditActivity(), getString(R.string.please_select),
                        options, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions 0 and 1 both go through selectFrom, which stores
                                // position + 1. So "全选是" writes "1" to every child and "全选否"
                                // writes "2".
                                switch (position) {
                                    case 0:
                                        selectFrom(position);
                                        break;
                                    case 1:
                                        selectFrom(position);
                                        break;
                                    case 2:
                                        selectFromNo(position);
                                        break;
                                    case 3:
                                        selectFromNoCheck(position);
                                        break;
                                }
                                ActionSheet.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * 将所有检查项的值全部设置成""
     */
    private void selectFromNoCheck(int position) {
        // The position argument is not used; every child of every group is cleared to "".
        for (CheckOrderGroupItem i : items) {
            List<CheckOrderGroupItemChild> children = i.getChildren();
            for (CheckOrderGroupItemChild j : children) {
                j.setValue("");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores "3" (position 2 + 1) only on children whose remark is non-empty. Children with an
     * empty remark keep their current value.
     */
    private void selectFromNo(int position) {
        for (CheckOrderGroupItem i : items) {
            List<CheckOrderGroupItemChild> children = i.getChildren();
            for (CheckOrderGroupItemChild j : children) {
                if (!j.getRemark().isEmpty()) {
                    j.setValue(String.valueOf(position + 1));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Overwrites every child in every group with the same value derived from the tapped position.
     */
    private void selectFrom(int position) {
        for (CheckOrderGroupItem i : items) {
            List<CheckOrderGroupItemChild> children = i.getChildren();
            for (CheckOrderGroupItemChild j : children) {
                j.setValue(String.valueOf(position + 1));
            }
        }
        adapter.notifyDataSetChanged();
    }
}
