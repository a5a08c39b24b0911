/*
 * Lets the user tick attendees from role groups and hands the ticked users back to the launching
 * screen. initData reads role groups, a man list, required users and earlier choices from the
 * intent and builds two grouped views: a related view holding users that match the man list (plus
 * a "qt" group of earlier choices when these were passed in), and a full view of every role. The
 * tick state lives in checkBoxMap, which every adapter instance shares, so ticks are kept when the
 * list switches between the related, full and search views. onActionButtonClicked turns the ticked
 * keys back into User objects and finishes with RESULT_OK.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.StringUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AthreeFunctionChooseActivity extends BaseActivity {
    private EditText et_search_name;
    private ExpandableListView elist_attendees;
    private User currentUser;
    /**
     * Tick state per user, keyed as role code + "-" + user id; one user in two roles therefore has
     * two separate keys.
     */
    private Map<String, Boolean> checkBoxMap = new HashMap<String, Boolean>();
    /**
     * Same keys as checkBoxMap, mapping each key back to its UserInfo so ticked keys can be turned
     * into results.
     */
    private Map<String, UserInfo> selectedMap = new HashMap<String, UserInfo>();
    private GetRoleUsersResponse attendees;
    private List<UserInfo> allUsers;
    private List<User> requiredUsers;
    private List<User> chooseAttendees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_threefunction_list);
        initData();
        initView();
    }

    private Map<String, List<UserInfo>> relatedMap;
    private List<String> typeListRelated;
    private Map<String, List<UserInfo>> allTypeToUsers;
    private List<String> allTypes;
    private List<Man> menList;
    private List<Man> parseMenList;
    private List<String> defaultIdList;
    private List<String> defaultTypeList;

    /**
     * Must run before initView, which reads parseMenList, relatedMap and typeListRelated built
     * here.
     */
    private void initData() {
        currentUser = HostApplication.getApplication().getCurrentUser();
        requiredUsers = (List<User>) getIntent().getSerializableExtra("INTENT_KEY_REQUIRED_USERS");
        attendees = (GetRoleUsersResponse) getIntent().getSerializableExtra("INTENT_KEY_ATTENDEE_DATA");
        chooseAttendees = (List<User>) getIntent().getSerializableExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA");
        menList = (List<Man>) getIntent().getSerializableExtra("INTENT_KEY_MAN_LIST");
        allUsers = new ArrayList<UserInfo>();
        allTypeToUsers = new HashMap<String, List<UserInfo>>();
        allTypes = new ArrayList<String>();
        // Without role data allUsers stays empty, so the loops below add nothing from the roles.
        if (null != attendees) {
            for (RoleGroup role : attendees.getRoles()) {
                allUsers.addAll(role.getUsers());
                allTypes.add(role.getCode());
                allTypeToUsers.put(role.getCode(), role.getUsers());
            }

        }
        // finalMens gets every man-list entry whose user id and type both equal a role user's id
        // and code; an entry is added once per matching user, so a repeated user gives repeated
        // entries.
        List<Man> finalMens = new ArrayList<>();
        for (UserInfo userInfo : allUsers) {
            checkBoxMap.put(userInfo.getCode() + "-" + userInfo.getId(), false);
            selectedMap.put(userInfo.getCode() + "-" + userInfo.getId(), userInfo);
            for (Man man : menList) {
                if (man.getUserid().equals(userInfo.getId()) && man.getType().equals(userInfo.getCode())) {
                    finalMens.add(man);
                }
            }
        }

        // relatedList gets each role user once for every finalMens entry that matches it by id and
        // code.
        List<UserInfo> relatedList = new ArrayList<UserInfo>();
        for (UserInfo info : allUsers) {
            for (Man man : finalMens) {
                if (info.getId().equals(man.getUserid()) && info.getCode().equals(man.getType())) {
                    relatedList.add(info);
                }
            }
        }

        relatedMap = new HashMap<String, List<UserInfo>>();
        typeListRelated = new ArrayList<String>();
        // Groups related users by role code, with typeListRelated keeping the codes in first-seen
        // order as the group order; for example codes A, B, A give groups [A, B] with two users
        // under A.
        for (UserInfo user : relatedList) {
            String key = user.getCode();
            List<UserInfo> list = null;
            if (relatedMap.containsKey(key)) {
                list = relatedMap.get(user.getCode());
            } else {
                list = new ArrayList<UserInfo>();
                typeListRelated.add(key);
            }
            list.add(user);
            relatedMap.put(key, list);
        }

        List<UserInfo> chouseListUserInfo = new ArrayList<UserInfo>();
        if (null != chooseAttendees) {
            for (User user : chooseAttendees) {
                for (UserInfo info : allUsers) {
                    if (user.getId().equals(info.getId()) && user.getType().equals(info.getCode())) {
                        info.setCode(user.getType());
                        chouseListUserInfo.add(info);
                    }
                }
            }
            // Users already shown in the related groups are removed, so the "qt" group holds only
            // earlier choices outside the man list; the group is added even when it ends up empty.
            chouseListUserInfo.removeAll(relatedList);
            typeListRelated.add("qt");
            relatedMap.put("qt", chouseListUserInfo);
        }


        // Default ticks come from the earlier choices when the caller passed them, otherwise from
        // the man-list matches filtered to three fixed type codes.
        if (null != chooseAttendees) {
            parseMenList = parseMenList2(chooseAttendees);
        } else {
            parseMenList = parseMenList(finalMens);
        }
        defaultIdList = new ArrayList<>();
        defaultTypeList = new ArrayList<>();
        for (Man man : parseMenList) {
            defaultIdList.add(man.getUserid());
            defaultTypeList.add(man.getType());
        }
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * Keeps only the entries whose type equals one of the three codes tested below.
     */
    private List<Man> parseMenList(List<Man> menList) {
        List<Man> fifmenList = new ArrayList<>();
        for (Man man : menList) {
            if (man.getType().equals("xcglyfzr") || man.getType().equals("sgdz") || man.getType().equals("jl")) {
                fifmenList.add(man);
            }
        }
        return fifmenList;
    }

    /**
     * Builds one Man for each pair of chosen user and role user with equal id and type, copying
     * group id, code, id and name from the role user.
     */
    private List<Man> parseMenList2(List<User> list) {
        List<Man> fifmenList = new ArrayList<>();
        for (User user : list) {
            for (UserInfo info : allUsers) {
                if (user.getId().equals(info.getId()) && user.getType().equals(info.getCode())) {
                    Man man = new Man();
                    man.setGid(info.getGroupid());
                    man.setType(info.getCode());
                    man.setUserid(info.getId());
                    man.setUsername(info.getName());
                    fifmenList.add(man);
                }
            }
        }
        return fifmenList;
    }

    /**
     * Compares ids only, not role codes, so a required user counts as required in every group
     * where they appear.
     */
    private boolean isRequiredUser(UserInfo info) {
        for (User required : requiredUsers) {
            if (info.getId().equals(required.getId())) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        ((TextView) findView(R.id.tv_title)).setText(R.string.choose_attendees_activity_title);
        TextView tv_action = findView(R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText("完成");
        et_search_name = findView(R.id.et_search_name);
        elist_attendees = findView(R.id.elist_attendees);
        // Ticks the defaults; a key with no matching role user still lands in checkBoxMap but is
        // left out on completion because selectedMap holds nothing for it.
        for (Man man : parseMenList) {
            checkBoxMap.put(man.getType() + "-" + man.getUserid(), true);
        }
        elist_attendees.setAdapter(new MyAttendeesAdapter(relatedMap, typeListRelated, checkBoxMap));
    }


    /**
     * Collects each ticked key that has a user in selectedMap; the order follows HashMap
     * iteration, not the order shown in the list.
     */
    public void onActionButtonClicked(View view) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        Set<String> keySet = checkBoxMap.keySet();
        for (String key : keySet) {
            if (checkBoxMap.get(key) && selectedMap.get(key) != null) {
                list.add(selectedMap.get(key));
            }
        }
        List<User> userList = new ArrayList<>();
        List<String> names = new ArrayList<String>();
        for (UserInfo info : list) {
            User user = new User();
            user.setGroupId(info.getGroupid());
            user.setGroupName(info.getGroupname());
            user.setId(info.getId());
            user.setType(info.getCode());
            user.setRealName(info.getName());
            userList.add(user);
            names.add(info.getName());
        }

        // The names go back joined by StringUtil.listConvertStr, and the User list under the same
        // key that carries earlier choices into this screen, so the result can be passed in again
        // on the next launch.
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_ATTENDEE_RESULT_DATA", StringUtil.listConvertStr(names));
        intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) userList);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBtnScreenClick(View view) {
        screen();
    }


    /**
     * True while the related view is shown; each screen call switches to the other view and flips
     * this flag.
     */
    boolean oneTimes = true;

    private void screen() {
        if (oneTimes) {
            elist_attendees.setAdapter(new MyAttendeesAdapter(allTypeToUsers, allTypes, checkBoxMap));
            oneTimes = false;
        } else {
            elist_attendees.setAdapter(new MyAttendeesAdapter(relatedMap, typeListRelated, checkBoxMap));
            oneTimes = true;
        }
    }

    /**
     * Blank input keeps the current view. Otherwise users whose name contains the untrimmed text
     * are grouped by role code, as in initData, and shown with the shared tick state.
     */
    public void onBtnSearchClick(View view) {
        String searchName = et_search_name.getText().toString();
        if (searchName.trim().isEmpty()) {
            return;
        }

        Map<String, List<UserInfo>> searchUsers = new HashMap<String, List<UserInfo>>();
        List<UserInfo> list = new ArrayList<UserInfo>();
        List<String> searchTypes = new ArrayList<String>();
        for (UserInfo info : allUsers) {
            if (info.getName().contains(searchName)) {
                list.add(info);
            }
        }

        for (UserInfo info : list) {
            String key = info.getCode();
            List<UserInfo> list2 = null;
            if (searchUsers.containsKey(key)) {
                list2 = searchUsers.get(info.getCode());
            } else {
                list2 = new ArrayList<UserInfo>();
                searchTypes.add(key);
            }
            list2.add(info);
            searchUsers.put(key, list2);
        }
        elist_attendees.setAdapter(new MyAttendeesAdapter(searchUsers, searchTypes, checkBoxMap));
    }

    /**
     * Groups are the role codes of typeList in order, and the children of a group are the UserInfo
     * list stored under that code in map, which must therefore hold a list for every code in
     * typeList.
     */
    class MyAttendeesAdapter extends BaseExpandableListAdapter {

        private List<String> typeList;
        private Map<String, List<UserInfo>> map;
        private Map<String, Boolean> checkBoxMap;

        public MyAttendeesAdapter(Map<String, List<UserInfo>> relatedMap, List<String> typeList, Map<String, Boolean> checkBoxMap) {
            super();
            this.map = relatedMap;
            this.typeList = typeList;
            this.checkBoxMap = checkBoxMap;
        }

        @Override
        public int getGroupCount() {
            return typeList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return map.get(typeList.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return typeList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return map.get(typeList.get(groupPosition));
        }

        /**
         * Ids are positions, so they change whenever a new adapter is set with other data.
         */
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
        public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            GroupViewHolder groupViewHolder;
            if (view == null) {
                view = LayoutInflater.from(AthreeFunctionChooseActivity.this).inflate(R.layout.lv_choose_attendees_group_item, null);
                groupViewHolder = new GroupViewHolder(view);
                view.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) view.getTag();
            }
            // The header shows the text that StationConfiguration.convert returns for the role
            // code.
            String type = typeList.get(groupPosition);
            String convert = StationConfiguration.convert(type);
            groupViewHolder.tvPinyinName.setText(convert);
            return view;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            ChildViewHolder childViewHolder;
            if (view == null) {
                view = LayoutInflater.from(AthreeFunctionChooseActivity.this).inflate(R.layout.lv_choose_attendees_item, null);
                childViewHolder = new ChildViewHolder(view);
                view.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) view.getTag();
            }
            final UserInfo user = map.get(typeList.get(groupPosition)).get(childPosition);
            childViewHolder.tvAttendeeName.setText(user.getName());
            // The listener is set again on every bind because row views are reused for other
            // users; ticks on the current user's own row are not written to checkBoxMap.
            childViewHolder.cbAttendee.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                    String flagKey = user.getCode() + "-" + user.getId();
                    if (currentUser.getId().equals(user.getId())) {
                        return;
                    }
                    checkBoxMap.put(flagKey, isChecked);
                }
            });
            final ChildViewHolder finalHolder = childViewHolder;
            // A row tap toggles the box only while it is enabled, so tapping the row cannot untick
            // a locked required user.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.cbAttendee.isEnabled()) {
                        finalHolder.cbAttendee.setChecked(!finalHolder.cbAttendee.isChecked());
                    }
                }
            });
            // A ticked user who is in requiredUsers is shown ticked but disabled and so cannot be
            // removed; unticked rows are always enabled.
            if (checkBoxMap.get(user.getCode() + "-" + user.getId())) {
                childViewHolder.cbAttendee.setChecked(true);
                if (requiredUsers == null || requiredUsers.isEmpty() || !isRequiredUser(user)) {
                    childViewHolder.cbAttendee.setEnabled(true);
                } else {
                    childViewHolder.cbAttendee.setEnabled(false);
                }
            } else {
                childViewHolder.cbAttendee.setChecked(false);
                childViewHolder.cbAttendee.setEnabled(true);
            }

            // The description shows the converted role code, plus the group name on a second line
            // when one is set.
            String convert = StationConfiguration.convert(user.getCode());
            if (!TextUtils.isEmpty(user.getGroupname())) {
                childViewHolder.tvDescription.setText(convert + "\n" + user.getGroupname());
            } else {
                childViewHolder.tvDescription.setText(convert);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            private TextView tvPinyinName;

            public GroupViewHolder(View view) {
                tvPinyinName = view.findViewById(R.id.tv_pinyin_name);
            }
        }

        /**
         * Caches the row's child views in the view's tag so reused rows skip findViewById.
         */
        class ChildViewHolder {
            private TextView tvAttendeeName;
            private TextView tvDescription;
            private SmoothCheckBox cbAttendee;

            public ChildViewHolder(View view) {
                tvAttendeeName = view.findViewById(R.id.tv_attendee_name);
                tvDescription = view.findViewById(R.id.tv_attendee_description);
                cbAttendee = view.findViewById(R.id.cb_attendee);
            }

        }
    }
}
