/*
 * Shows a pinyin-indexed, expandable list of users to pick from and returns the picks to the
 * caller. initDataSource reads the candidate users, prior picks and mode flags from the launching
 * intent and builds a ChooseListPinyinAdapter, which initUI then binds to the list, the search box
 * and the side letter bar. When a man list comes with the function flag, the list starts filtered
 * to those men, and a button toggles between the filtered and full list by swapping in a new
 * adapter. Tapping done reads the adapter's check states, builds a name string and a user list,
 * posts them as an event and returns them in the result intent.
 */
package com.zenbetia.xinao.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.ChooseListPinyinAdapter;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.ui.widget.AssortLeftView;
import com.zenbetia.xinao.util.HashList;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.melvelin.ecity.android.applibrary.activity.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择参会人员
 *
 */
public class ChooseAttendeesActivity extends BaseActivity {

    /**
     * Read as a boolean that defaults to false and handed to the adapter through setQualityChange.
     */
    public static final String INTENT_KEY_IS_SINGLE_CHOOSE = "INTENT_KEY_IS_SINGLE_CHOOSE";// 品质分析的单选
    public static final String INTENT_KEY_ATTENDEE_RESULT_DATA = "INTENT_KEY_ATTENDEE_RESULT_DATA";
    /**
     * Used both ways: read at launch into chooseAttendees, and written back on done with the
     * chosen users as a Serializable list.
     */
    public static final String INTENT_KEY_CHOOSED_ATTENDEES_DATA = "INTENT_KEY_CHOOSED_ATTENDEES_DATA";
    public static final String INTENT_KEY_ATTENDEE_DATA = "INTENT_KEY_ATTENDEE_DATA";
    /**
     * Optional list of men; when present together with the function flag, it limits the initial
     * list to attendees whose id matches a man's userid.
     */
    public static final String INTENT_KEY_MAN_LIST = "INTENT_KEY_MAN_LIST";
    public static final String INTENT_KEY_ATHREEFUNCTION_FLAG = "INTENT_KEY_ATHREEFUNCTION_FLAG";
    public static final String INTENT_KEY_REQUIRED_USERS = "INTENT_KEY_REQUIRED_USERS";

    private EditText etSearchAttendees;
    private ExpandableListView expandAttendeesListView;
    private boolean athreeFunctionFlag;
    private boolean isSingleChoose;
    private TextView tvTitle, tvAction;
    /**
     * Replaced by a new instance on each screen toggle; the done button and the search and
     * letter-bar listeners always read the current one through this field.
     */
    private ChooseListPinyinAdapter adapter;
    private List<MultiSelectionItem<User>> attendees;
    /**
     * Subset of attendees that match menList, built once in handleAttendees and reused by every
     * toggle back to the filtered view.
     */
    private List<MultiSelectionItem<User>> attendeesScreen;
    /**
     * chooseAttendees is filled by the filtered-mode branch of deliverAttendees and
     * chosenAttendees by ArrangeChoosedAttendees; each is what gets returned in its own branch.
     */
    private List<User> chooseAttendees, chosenAttendees;
    /**
     * Read from a plain string extra; when non-null, ArrangeChoosedAttendees treats the current
     * user like any other user.
     */
    private String constructFlag;
    private String fromQuality;

    private AssortLeftView assortLeftView;
    private List<Man> menList;
    private Button btScreen;
    /**
     * True while the filtered list is showing, so the next toggle switches to the full list.
     */
    boolean onetime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, onEventMainThread receives UI
        // events.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_choose_attendees_list);
        // Must run after setContentView because it looks up the screen button, and before initUI,
        // which binds the adapter created here.
        initDataSource();
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            // The call is static, so it resets check states held at class level rather than on
            // this adapter instance.
            ChooseListPinyinAdapter.setCheckBoxStates(null);
        }
        EventBusUtil.unregister(this);
    }

    public void onBackButtonClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller gets
            // no data on back.
            onBackButtonClicked(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * For handling the action button to pass data when click done button
     *
     * @param v
     */
    public void onActionButtonClicked(View v) {

        // Get the values
        if (null != adapter) {
            // Both the states and the hash list come from whichever adapter is currently shown,
            // filtered or full.
            SparseBooleanArray checkBoxStates = adapter.getCheckBoxStates();
            HashList<String, User> hashList = adapter.getAssort().getHashList();
            deliverAttendees(checkBoxStates, hashList);
        }
    }

    //企业、项目进行筛选

    public void onBtnScreenClick(View v) {
        if (onetime) {
            // First toggle from the initial filtered view: show every attendee and relabel the
            // button to offer switching back.
            adapter = new ChooseListPinyinAdapter(this, attendees, menList);
            onetime = false;
            btScreen.setText("项目");
        } else {
            adapter = new ChooseListPinyinAdapter(this, attendeesScreen, menList);
            onetime = true;
            btScreen.setText("企业");
        }
        // Each swap creates a fresh adapter, so its groups have to be expanded again.
        expandAttendeesListView.setAdapter(adapter);
        expandListView();
        adapter.notifyDataSetChanged();
    }

    //得到过滤后的人员
    private List<MultiSelectionItem<User>> handleAttendees(List<MultiSelectionItem<User>> attendess) {
        attendeesScreen = new ArrayList<>();
        // The nested loop keeps each attendee whose user id equals some man's userid; a userid
        // listed twice in menList adds that attendee twice.
        for (MultiSelectionItem<User> i : attendees) {
            for (Man j : menList) {
                if (i.getObject().getId().equals(j.getUserid())) {
                    attendeesScreen.add(i);
                }
            }
        }
        return attendeesScreen;
    }

    /**
     * 将选中的参会人返回给调用界面
     *
     * @param checkBoxStates
     * @param hashList
     */
    private void deliverAttendees(SparseBooleanArray checkBoxStates, HashList<String, User> hashList) {
        String chooseListStr = null;
        // Only the plain mode, with no man list and the flag off, reads check states by position;
        // any other combination reads them by user id.
        if (menList == null && !athreeFunctionFlag) {
            chooseListStr = ArrangeChoosedAttendees(checkBoxStates, hashList);
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY_ATTENDEE_RESULT_DATA, chooseListStr);
            // chosenAttendees is still null here if ArrangeChoosedAttendees returned early on
            // missing states or hash list and had not run before.
            intent.putExtra(INTENT_KEY_CHOOSED_ATTENDEES_DATA, (Serializable) chosenAttendees);
            // Both branches post the same event id carrying the chosen list, so listeners receive
            // it as well as the activity result.
            UIEvent event = new UIEvent(UIEventStatus.SPOT_VISA_COST_BUDGET_LEADER);
            event.setData(chosenAttendees);
            EventBusUtil.post(event);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            chooseAttendees = new ArrayList<>();
            // Each user's checked state is looked up by its id parsed as an integer, so ids must
            // be numeric strings or Integer.valueOf throws; the result keeps the order of
            // attendees.
            for (MultiSelectionItem<User> i : attendees) {
                if (checkBoxStates.get(Integer.valueOf(i.getObject().getId()))) {
                    chooseAttendees.add(i.getObject());
                }
            }
            List<String> userNameList = new ArrayList<>();
            for (User i : chooseAttendees) {
                userNameList.add(i.getRealName());

            }
            // Names are joined by StringUtil.listConvertStr in the same order as chooseAttendees.
            chooseListStr = StringUtil.listConvertStr(userNameList);
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEY_ATTENDEE_RESULT_DATA, chooseListStr);
            intent.putExtra(INTENT_KEY_CHOOSED_ATTENDEES_DATA, (Serializable) chooseAttendees);
            UIEvent event = new UIEvent(UIEventStatus.SPOT_VISA_COST_BUDGET_LEADER);
            event.setData(chooseAttendees);
            EventBusUtil.post(event);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        tvTitle = findView(R.id.tv_title);
        if (fromQuality != null) {
            tvTitle.setText(R.string.quality_choose_people);
        } else {
            tvTitle.setText(R.string.choose_attendees_activity_title);
        }
        tvAction = findView(R.id.tv_action);
        tvAction.setText(R.string.my_projects_finish);
        tvAction.setVisibility(View.VISIBLE);

        etSearchAttendees = findView(R.id.et_search_name);
        // Typing jumps to the letter group matching the first character of the text; it does not
        // filter rows.
        etSearchAttendees.addTextChangedListener(new MyTextWatcher());

        expandAttendeesListView = findView(R.id.elist_attendees);
        assortLeftView = findView(R.id.assort_left_view);
        // Binding comes before expandListView because expandGroup acts on the list's bound
        // adapter.
        expandAttendeesListView.setAdapter(adapter);
        assortLeftView.setOnTouchAssortListener(new myOnTouchAssortListener());
        expandListView();
    }

    /**
     * 初始化数据
     */
    private void initDataSource() {
        // The casts are unchecked, so the caller must put these extras as serializable lists of
        // the stated types.
        attendees = (List<MultiSelectionItem<User>>) getIntent().getSerializableExtra(INTENT_KEY_ATTENDEE_DATA);
        chooseAttendees = (List<User>) getIntent().getSerializableExtra(INTENT_KEY_CHOOSED_ATTENDEES_DATA);
        isSingleChoose = getIntent().getBooleanExtra(INTENT_KEY_IS_SINGLE_CHOOSE, false);
        athreeFunctionFlag = getIntent().getBooleanExtra(INTENT_KEY_ATHREEFUNCTION_FLAG, false);
        menList = (List<Man>) getIntent().getSerializableExtra(INTENT_KEY_MAN_LIST);
        btScreen = findViewById(R.id.bt_screen);
        // Filtered mode needs both the man list and the flag; only then is the toggle button
        // shown.
        if (menList != null && athreeFunctionFlag) {
            List<MultiSelectionItem<User>> handleAttendees = handleAttendees(attendees);
            adapter = new ChooseListPinyinAdapter(this, handleAttendees, menList);
            btScreen.setVisibility(View.VISIBLE);
        } else {
            adapter = new ChooseListPinyinAdapter(this, attendees, menList);
            btScreen.setVisibility(View.GONE);
        }
        adapter.setQualityChange(isSingleChoose);
        constructFlag = getIntent().getStringExtra("INTENT_KEY_CONSTRUCT_CHOOSE_FLAG");
    }

    /**
     * expand all groups
     */
    private void expandListView() {
        // Expands every group so all users show at once; with no groups the loop does nothing.
        int size = adapter.getGroupCount();
        for (int index = 0; index < size; index++) {
            expandAttendeesListView.expandGroup(index);
        }
    }

    /**
     * Arrange the attendees List and get the selected attendee string, for displaying purpose
     *
     * @param checkBoxStates
     * @param hashList
     * @return
     */
    private String ArrangeChoosedAttendees(SparseBooleanArray checkBoxStates, HashList<String, User> hashList) {
        // Returns the empty string and leaves chosenAttendees unchanged when either input is null.
        String chooseListStr = "";
        if (null == checkBoxStates || null == hashList) {
            return chooseListStr;
        }
        chosenAttendees = new ArrayList<>();
        User currentUser = HostApplication.getApplication().getCurrentUser();
        // Each key from 0 to size()-1 is read as an absolute position in the hash list and
        // resolved with getValueAbsoluteIndex.
        for (int index = 0; index < checkBoxStates.size(); index++) {
            if (checkBoxStates.get(index)) {
                User userTemp = hashList.getValueAbsoluteIndex(index);
                // This test and the one below are exact opposites, so every checked user's name is
                // appended once; only when constructFlag is null is the current user kept out of
                // the list at this point.
                if (!userTemp.getId().equalsIgnoreCase(currentUser.getId())
                        || constructFlag != null) {
                    chosenAttendees.add(userTemp);
                    // Avoids a leading comma: picking Li and then Wang gives "Li,Wang".
                    if (com.z3app.android.util.StringUtil.isBlank(chooseListStr)) {
                        chooseListStr += userTemp.getRealName();
                    } else {
                        chooseListStr = chooseListStr + "," + userTemp.getRealName();
                    }

                }
                if (userTemp.getId().equalsIgnoreCase(currentUser.getId())
                        && constructFlag == null) {
                    if (com.z3app.android.util.StringUtil.isBlank(chooseListStr)) {
                        chooseListStr += userTemp.getRealName();
                    } else {
                        chooseListStr = chooseListStr + "," + userTemp.getRealName();
                    }
                }
            }
        }
        // With constructFlag null, the current user is added whenever they appear in attendees,
        // checked or not; for example, checking only A gives the string "A" but the list [A,
        // current user].
        for (MultiSelectionItem<User> userItem : attendees) {
            if (currentUser.getId().equalsIgnoreCase(userItem.getObject().getId())
                    && constructFlag == null) {
                chosenAttendees.add(userItem.getObject());
                break;
            }
        }
        return chooseListStr;
    }

    /**
     * Input Textbox Listener
     *
     */
    private class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // ignore, nothing to do here

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // ignore, nothing to do here

        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (!com.z3app.android.util.StringUtil.isBlank(str)) {
                // getFirstChar maps the text to a letter-group key, and indexOfKey gives that
                // group's position, or -1 when no group matches, in which case the list stays
                // where it is.
                String keyStr = adapter.getAssort().getFirstChar(str);
                int position = adapter.getAssort().getHashList().indexOfKey(keyStr);
                if (-1 != position) {
                    expandAttendeesListView.setSelectedGroup(position);
                }
            } else {
                // Clearing the box jumps back to the first group.
                expandAttendeesListView.setSelectedGroup(0);
            }

        }

    }

    /**
     * Shows the touched index letter in a popup and jumps to its group
     */
    private class myOnTouchAssortListener implements AssortLeftView.OnTouchAssortListener {

        PopupWindow popupWindow;
        TextView textView;
        View layoutView;

        public myOnTouchAssortListener() {

            // Inflated once and reused by every popup this listener creates.
            layoutView = LayoutInflater.from(ChooseAttendeesActivity.this).inflate(R.layout.lv_choose_attendees_hint_layout, null);
            textView = layoutView.findViewById(R.id.hint_content);

        }


        @Override
        public void onTouchAssortListener(String str) {
            // Jumps to the touched letter's group; a letter with no group leaves the list in
            // place.
            int position = adapter.getAssort().getHashList().indexOfKey(str);
            if (-1 != position) {
                expandAttendeesListView.setSelectedGroup(position);
            }
            if (null != popupWindow) {
                textView.setText(str);
            } else {
                // Created on the first touch of a gesture: 200 by 200 pixels, centred on the
                // window and not focusable.
                popupWindow = new PopupWindow(layoutView, 200, 200, false);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }

            // Runs on both paths, so a newly created popup also shows the letter.
            textView.setText(str);
        }

        @Override
        public void onTouchAssortUpListener() {
            if (null != popupWindow) {
                // Nulling the field makes the next touch create and show a fresh popup.
                popupWindow.dismiss();
                popupWindow = null;
            }
        }


    }


    /**
     * EventBus事件回调<br>
     *
     * @param event
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(UIEvent event) {
        // Only TOAST events aimed at this activity with a non-empty message produce a toast; all
        // others are ignored.
        if (event.getId() == UIEventStatus.TOAST && event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage())) {
            ToastUtil.showShort(this, event.getMessage());
        }
    }
}
