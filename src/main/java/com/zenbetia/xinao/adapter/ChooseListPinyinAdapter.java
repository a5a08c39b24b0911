/*
 * Groups attendees into sections keyed by AssortPinyinList, orders the sections with the EN
 * comparator and the people inside each section with the CN comparator, and shows them as an
 * expandable list with one check box per person. The constructor must run these steps in order:
 * sort fills the grouped list, comparaAttendes flattens it into ids, and only then are check
 * states initialised. Check states live in one static SparseBooleanArray shared by every instance.
 * It is built only when null, so it carries over from one adapter to the next until
 * setCheckBoxStates replaces it. Keys are user ids when menlist is given, and list positions
 * otherwise.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.AssortLanguageComparator_CN;
import com.zenbetia.xinao.util.AssortLanguageComparator_EN;
import com.zenbetia.xinao.util.AssortPinyinList;
import com.zenbetia.xinao.util.HashList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按拼音分组显示、可勾选的参与人列表
 */
public class ChooseListPinyinAdapter extends BaseExpandableListAdapter {

    private AssortLanguageComparator_CN cnSort = null;
    private AssortLanguageComparator_EN enSort = null;

    private AssortPinyinList assort = null;

    private LayoutInflater inflater;

    private boolean isQualityChange = false; //true 时勾选状态按绝对位置记录且只保留一个勾选，false 时按用户 id 记录

    /**
     * The array is static, so a new adapter with different attendees keeps the old states unless
     * setCheckBoxStates(null) is called before it is constructed.
     */
    private static SparseBooleanArray checkBoxStates = null;

    private List<MultiSelectionItem<User>> attendees;

    private List<String> pystringList;

    private List<Man> menlist;

    /**
     * mens and map are fields that getComparisonMap adds to, so they keep entries from earlier
     * calls.
     */
    private List<String> mens = new ArrayList<String>();

    private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    /**
     * 构造方法
     *
     * @param context   上下文
     * @param attendees 参与人列表
     * @param menlist   人员列表，为 null 时全部初始化为未勾选
     */
    public ChooseListPinyinAdapter(Activity context, List<MultiSelectionItem<User>> attendees, List<Man> menlist) {
        this.menlist = menlist;
        inflater = LayoutInflater.from(context);
        cnSort = new AssortLanguageComparator_CN();
        enSort = new AssortLanguageComparator_EN();
        assort = new AssortPinyinList();
        this.attendees = attendees;
        sort();

        comparaAttendes(assort);

        // With a menlist, states are keyed by user id and pre-checked from it. Without one, states
        // are keyed by position and all start unchecked.
        if(menlist != null) {
            initCheckBoxState();
        } else {
            initCheckBoxStateChange();
        }

    }

    /**
     * 将经过排序后的群成员 id 置于一个list中，方便初始化勾选状态。
     *
     * @param assort
     */
    private void comparaAttendes(AssortPinyinList assort) {
        // Walks the sections in their sorted order and collects every user id, giving pystringList
        // in display order.
        List<User> userList = new ArrayList<User>();
        pystringList = new ArrayList<String>();
        int length = assort.getHashList().size();
        for (int i = 0; i < length; i++) {
            List<User> valueListIndex = assort.getHashList().getValueListIndex(i);
            Log.i("test", "" + valueListIndex);
            userList.addAll(valueListIndex);
        }
        for(User user : userList) {
            pystringList.add(user.getId());
        }
    }

    /**
     * 初始化选择群成员时，对符合的群成员进行勾选
     *
     */
    public void initCheckBoxState() {
        Map<Integer, Boolean> comparisonMap = getComparisonMap();
        if (checkBoxStates == null) {
            checkBoxStates = new SparseBooleanArray();
            for (int i = 0; i < attendees.size(); i++) {
                String id = attendees.get(i).getObject().getId();
                // Ids must be numeric strings, or Integer.valueOf throws. comparisonMap.get
                // returns a Boolean that is unboxed here, so an attendee whose id is not in
                // pystringList would throw a NullPointerException.
                checkBoxStates.put(Integer.valueOf(id), comparisonMap.get(Integer.valueOf(id)));
            }
        }
    }

    /**
     * 筛选出指定类型的人员
     */
    private List<Man> fifterMenList(List<Man> menlist) {
        List<Man> fifmenList = new ArrayList<Man>();
        for(Man man : menlist) {
            // Keeps only men whose type equals one of four fixed codes. getType() must be
            // non-null, because equals is called on it.
            if(man.getType().equals("xcglyfzr") || man.getType().equals("sgdz") || man.getType().equals("jl") || man.getType().equals("gcgsjsy")) {
                fifmenList.add(man);
            }
        }
        return fifmenList;
    }

    /**
     * 判断pystringList中的用户是否在筛选后的人员中，结果按用户 id 保存到map中
     */
    private Map<Integer, Boolean> getComparisonMap() {

        List<Man> fifterMenList = fifterMenList(menlist);

        for(Man man : fifterMenList) {
            mens.add(man.getUserid());
        }

        for(int i = 0; i < pystringList.size(); i++) {

            // Ids are compared as strings against the filtered men's user ids. For example,
            // pystringList ["12","40"] with mens ["40"] gives map {12=false, 40=true}.
            if(mens.contains(pystringList.get(i))) {
                map.put(Integer.valueOf(pystringList.get(i)), true);
            } else {
                map.put(Integer.valueOf(pystringList.get(i)), false);
            }
        }
        return map;
    }

    /**
     * 初始化选择群成员时，将所有群成员置为未勾选
     *
     */
    public void initCheckBoxStateChange() {
        if (checkBoxStates == null) {
            checkBoxStates = new SparseBooleanArray();
            for (int i = 0; i < attendees.size(); i++) {
                // Keys are the positions 0 to attendees.size()-1, not user ids.
                checkBoxStates.put(i, false);
            }
        }
    }

    /**
     * 按姓名排序
     */
    private void sort() {
        for (MultiSelectionItem<User> item : attendees) {
            User user = item.getObject();
            assort.getHashList().add(user);
        }
        // Sections are ordered by enSort, then each section's user list is sorted in place by
        // cnSort, so later index lookups see this order.
        assort.getHashList().sortKeyComparator(enSort);
        int length = assort.getHashList().size();
        for (int i = 0; i < length; i++) {
            Collections.sort(assort.getHashList().getValueListIndex(i),
                    cnSort);
        }
    }

    @Override
    public int getGroupCount() {
        return assort.getHashList().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return assort.getHashList().getValueListIndex(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assort.getHashList().getValueListIndex(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return assort.getHashList().getValueIndex(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup parent) {
        GroupViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.lv_choose_attendees_group_item, null);
            view.setClickable(true);
            holder = new GroupViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // The section title is the first character of the real name of the section's first user,
        // from assort.getFirstChar. This needs every section to have at least one user.
        holder.tvPinyinName.setText(assort.getFirstChar(assort.getHashList()
                .getValueIndex(groupPosition, 0).getRealName()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.lv_choose_attendees_item, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        final HashList<String, User> hashList = assort.getHashList();
        holder.tvAttendeeName.setText(hashList.getValueIndex(groupPosition,
                childPosition).getRealName());
        // The description is split on commas and rejoined with newlines, so "a,b,c" becomes
        // "a\nb\nc". The group name is added on a line of its own when it is not empty.
        // getDescription() must be non-null.
        String[] descriptionArrays = hashList.getValueIndex(groupPosition,
                childPosition).getDescription().split(",");
        String groupName = hashList.getValueIndex(groupPosition, childPosition).getGroupName();
        String descriptions = "";
        for (int i = 0; i < descriptionArrays.length; i++) {
            if (i == descriptionArrays.length - 1) {
                descriptions = descriptions + descriptionArrays[i];
            } else {
                descriptions = descriptions + descriptionArrays[i] + "\n";
            }
        }

        if (TextUtils.isEmpty(groupName)) {
            holder.tvDescription.setText(descriptions);
        } else {
            holder.tvDescription.setText(descriptions + "\n" + groupName);
        }

        // absoluteIndex and userid are captured for this row, so the listeners below update the
        // row currently shown even when the view is recycled.
        final int absoluteIndex = hashList.getAbsoluteIndex(groupPosition, childPosition);
        final String userid = hashList.getValueIndex(groupPosition,
                childPosition).getId();
        final ChildViewHolder finalHolder = holder;
        // Tapping anywhere on the row flips the check box.
        holder.choose_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.cbAttendee.setChecked(!finalHolder.cbAttendee.isChecked());
            }
        });
        // A new listener replaces the old one on every bind. Otherwise a recycled view would keep
        // writing to the position or id of the row it showed before.
        holder.cbAttendee.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    if(isQualityChange) {
                        // In quality-change mode, the first checked position is cleared and this
                        // one is set, and notifyDataSetChanged redraws the list so the old row
                        // unchecks. For example, if position 3 is checked and the user checks 7,
                        // the state becomes 3=false and 7=true.
                        int index = getIndexofFirstchecked();
                        if (-1 != index) {
                            checkBoxStates.put(index, !isChecked);
                            checkBoxStates.put(absoluteIndex, isChecked);
                            notifyDataSetChanged();
                        } else {
                            checkBoxStates.put(absoluteIndex, isChecked);
                        }
                    } else {
                        checkBoxStates.put(Integer.valueOf(userid), isChecked);
                    }
                } else {
                    if(isQualityChange) {
                        checkBoxStates.put(absoluteIndex, isChecked);
                    } else {
                        checkBoxStates.put(Integer.valueOf(userid), isChecked);
                    }
                }
            }
        });

        if(isQualityChange) {
            // SparseBooleanArray.get returns false for a missing key, so a row with no stored
            // state shows unchecked.
            if (checkBoxStates.get(absoluteIndex)) {
                holder.cbAttendee.setChecked(true);
            } else {
                holder.cbAttendee.setChecked(false);
            }
        } else {
            if(checkBoxStates.get(Integer.valueOf(userid))) {
                holder.cbAttendee.setChecked(true);
            } else {
                holder.cbAttendee.setChecked(false);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Looks up keys 0 to size()-1 with get(i), which reads i as a key and not as a storage slot.
     * It therefore finds the first checked row only when the keys are the positions 0..n-1 that
     * initCheckBoxStateChange creates. It returns -1 when nothing is checked.
     */
    private int getIndexofFirstchecked() {
        int index = -1;
        for (int i = 0; i < checkBoxStates.size(); i++) {
            if (checkBoxStates.get(i)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public AssortPinyinList getAssort() {
        return assort;
    }

    static class GroupViewHolder {

        private TextView tvPinyinName;

        public GroupViewHolder(View view) {
            tvPinyinName = view.findViewById(R.id.tv_pinyin_name);
        }
    }

    static class ChildViewHolder {

        private TextView tvAttendeeName;

        private SmoothCheckBox cbAttendee;

        private TextView tvDescription;

        private RelativeLayout choose_root;

        public ChildViewHolder(View view) {
            tvAttendeeName = view.findViewById(R.id.tv_attendee_name);
            tvDescription = view.findViewById(R.id.tv_attendee_description);
            cbAttendee = view.findViewById(R.id.cb_attendee);
            choose_root = view.findViewById(R.id.choose_root);
        }
    }

    /**
     * Returns the shared static array itself, so a caller sees and changes the same state as every
     * instance.
     */
    public SparseBooleanArray getCheckBoxStates() {
        return checkBoxStates;
    }

    /**
     * Replaces the states for every instance. Passing null makes the next constructor rebuild them
     * from its own attendees.
     */
    public static void setCheckBoxStates(SparseBooleanArray checkBoxStates) {
        ChooseListPinyinAdapter.checkBoxStates = checkBoxStates;
    }

    /**
     * The mode chosen here must match how the states were keyed: by position for quality change,
     * by user id otherwise. The constructor has already initialised the states by the time this
     * runs.
     */
    public void setQualityChange(boolean isQualityChange) {
        this.isQualityChange = isQualityChange;
    }

}
