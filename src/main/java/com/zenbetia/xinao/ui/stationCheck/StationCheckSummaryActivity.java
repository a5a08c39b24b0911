/*
 * Shows a paged list of project summaries for station checks and opens the procedure screen for
 * the project the user picks. Each page request goes out through ProjectService with the current
 * user, the page number and any search criteria. The reply comes back as a ResponseEvent on the
 * event bus and is merged into the records list that backs the adapter. The activity stays
 * registered on the bus from onCreate to onDestroy, so it receives both the replies and its own
 * toast events. Paging state lives in pageNo, which every fresh load or search resets to 1 and
 * each non-empty reply advances.
 */
package com.zenbetia.xinao.ui.stationCheck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.StationCheckSummaryAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.service.ServiceUrlManager;
import com.zenbetia.xinao.util.DateUtil;
import com.zenbetia.xinao.util.JsonAdapterUtil;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.loadmore.listview.LoadMoreListView;
import com.slidedatetimepicker.SlideDateTimeListener;
import com.slidedatetimepicker.SlideDateTimePicker;
import com.melvelin.ecity.android.applibrary.view.CustomSpinner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The current user must already be set on HostApplication before any request, since getParameter
 * reads its ecode and id.
 */
public class StationCheckSummaryActivity extends BaseFragmentActivity {
    /**
     * view that contains search interfaces.
     */
    private View searchView;

    private TextView tvTitle;

    private TextView tvAction, tvType, tvProcess;

    private LinearLayout llSpinnerType, llSpinnerProcess, llSpinnerStatus;

    private CustomSpinner spinnerType, spinnerProcess, spinnerStatus;

    private EditText etSearchName;

    /**
     * Holds the project code filter, which is copied into searchParameter only when a search is
     * confirmed.
     */
    private EditText et_code;

    private LoadMoreListView lvRecords;
    private StationCheckSummaryAdapter adapter;
    /**
     * Is passed through ListUtil.getSafeList before each use in the reply handler and handed to
     * the adapter, so item positions in the list match indexes here.
     */
    private List<ProjectSignSummary> records;

    /**
     * The next page to ask for, counted from 1. It is reset to 1 for a fresh load or a new search
     * and goes up by one after each reply that holds records, so an empty page leaves it unchanged
     * and a later load-more asks for the same page again.
     */
    private int pageNo = 1;
    private static final int PAGE_SIZE = 15;
    /**
     * Makes the loading dialog appear only on the first onResume; later resumes reload without it.
     */
    private boolean isFirstLoad = true;

    /**
     * Toggle for the action button: true means the next tap opens the search bar, and false means
     * it applies the search and closes it.
     */
    private boolean isClickSearch = true;

    private ArrayList<String> arrayType;
    private ArrayList<String> arrayProcess;

    /**
     * Search criteria shared by the spinners, the date pickers and the search button. getParameter
     * reads it on every request, so a spinner choice takes effect on the next load or load-more
     * even before the search is confirmed.
     */
    private SearchProjectParameter searchParameter;

    private Button btnStartValue, btnEndValue;

    /**
     * Asks for pageNo as it stands, which after a non-empty reply already points at the next page.
     */
    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            requestProjectSign();
        }
    };

    private AdapterView.OnItemClickListener onItemClickedListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position indexes records directly, which works because the adapter was given
            // this same list.
            ProjectSignSummary summary = records.get(position);

            addOperLog(summary);

            Intent intent = new Intent(StationCheckSummaryActivity.this, StationCheckProcedureActivity.class);
            intent.putExtra("KEY_INTENT_PROJECT", summary.getProject());
            HostApplication.getApplication().setCurrentProject(summary.getProject());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_load_more_list);
        // Registers before any request is sent so that no reply is missed; onDestroy unregisters.
        EventBusUtil.register(this);

        initDataSource();

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 on every resume, so the list is refreshed after returning from the
        // procedure screen and still uses the current search criteria.
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    /**
     * A search only runs on the second tap. Name and code are read from the text fields at that
     * point, while type and process were already stored by the spinner listeners.
     */
    public void onActionButtonClicked(View view) {
        if (isClickSearch) {
            searchView.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            searchView.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            searchParameter.setProName(etSearchName.getText().toString());
            searchParameter.setProcode(et_code.getText().toString());

            // A new search starts over at page 1 so that the reply replaces the list instead of
            // being appended to it.
            pageNo = 1;
            requestProjectSign();

            isClickSearch = true;
        }
    }

    private void initDataSource() {
        // Spinner labels come from string-array resources, but only the selected position, not its
        // text, reaches searchParameter.
        String[] proTypes = getResources().getStringArray(R.array.project_type);
        arrayType = new ArrayList<String>();
        for (String string : proTypes) {
            arrayType.add(string);
        }

        String[] proProcess = getResources().getStringArray(R.array.project_process);
        arrayProcess = new ArrayList<String>();
        for (String string : proProcess) {
            arrayProcess.add(string);
        }

        searchParameter = new SearchProjectParameter();
    }

    private void initUI() {
        searchView = findViewById(R.id.search_bar);

        tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.my_projects_search);

        etSearchName = findViewById(R.id.et_search_name);
        // 输入编号
        et_code = findViewById(R.id.et_code);

        llSpinnerType = findViewById(R.id.spinner_type);
        tvType = findViewById(R.id.tv_type);
        // Starts at position 0, which getParameter treats as no type filter.
        spinnerType = new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(),
                arrayType, 0);

        llSpinnerProcess = findViewById(R.id.spinner_process);
        tvProcess = findViewById(R.id.tv_process);
        spinnerProcess = new CustomSpinner(this, llSpinnerProcess, tvProcess, new MySpinnerProcessOnSpinnerListener(),
                arrayProcess, 0);


        tvTitle = findViewById(com.tallalix.zxing.R.id.tv_title);
        tvTitle.setText("旁站检查工程列表");
        lvRecords = findViewById(R.id.lv_records);
        lvRecords.setOnLoadMoreListener(onLoadMoreListener);

        adapter = new StationCheckSummaryAdapter(this);
        lvRecords.setAdapter(adapter);

        lvRecords.setOnItemClickListener(onItemClickedListener);
    }

    /**
     * load the first page of records.
     */
    private void loadData() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(this, R.string.project_sign_getting_records);
            isFirstLoad = false;
        }

        pageNo = 1;
        requestProjectSign();
    }

    /**
     * Sends the request for the current pageNo. The result arrives later as a
     * PROJECT_SIGN_GET_SUMMARY_RECORDS event and is handled in onEventMainThread.
     */
    private void requestProjectSign() {
        User user = HostApplication.getApplication().getCurrentUser();
        ProjectService.getInstance()
                      .getCommonStationLog(ServiceUrlManager.getProjectSignProList(),
                              ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS, getParameter(), false);
    }

    private Map<String, String> getParameter() {
        User user = HostApplication.getApplication().getCurrentUser();

        // Example: on page 2 with name "A", no code and type position 3, the map holds ecode,
        // datatype 1, userId, pageNo 2, pageSize 15, searchText A and typeId 3.
        Map<String, String> map = new HashMap<>();
        map.put("ecode", user.getEcode());
        map.put("datatype", "1");
        map.put("userId", user.getId());
        map.put("datatype", "1");

        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        if (searchParameter != null) {
            // The project name goes as searchText; code, type and process under the keys of
            // GetProjectSignRecordsParameter, a type or process of 0 being left out.
            map.put("searchText", searchParameter.getProName());
            if (!TextUtils.isEmpty(searchParameter.getProcode())) {
                map.put("projectCode", searchParameter.getProcode());
            }
            if (searchParameter.getProType() != 0) {
                map.put("typeId", String.valueOf(searchParameter.getProType()));
            }
            if (searchParameter.getProProcess() != 0) {
                map.put("processId", String.valueOf(searchParameter.getProProcess()));
            }
        }
        return map;
    }

    private void handleGetProjectSignSummaryRecordsEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // Covers the first reply, when records has not been created yet.
        records = ListUtil.getSafeList(records);

        JSONObject data = (JSONObject) event.getData();

        List<ProjectSignSummary> signs = JsonAdapterUtil.parseProjectOnSingLists(data);

        // Page 1 replaces the list and later pages append to it. For example, a first reply of 15
        // items gives 15 records and pageNo 2, and a second reply of 7 gives 22 records and pageNo
        // 3.
        if (!ListUtil.isEmpty(signs)) {
            if (pageNo == 1) {
                records.clear();
            }
            records.addAll(signs);
            adapter.setList(records);

            pageNo++;
        } else {
            // if it is the first page, clear the list.
            if (1 == pageNo) {
                records.clear();
                adapter.setList(records);
            }
            // The toast goes out as a UIEvent aimed at this activity and comes back through
            // onEventMainThread(UIEvent).
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
        }

        // Called after both full and empty replies, and also on failure in onEventMainThread, so
        // the list's load-more state ends on every outcome of this request.
        lvRecords.onLoadMoreComplete();
    }

    /**
     * handle http response events of current activity.
     *
     * @param event response event
     */
    public void onEventMainThread(ResponseEvent event) {
        // A failure of any request dismisses the dialog and shows the server message; only the
        // list request also ends the load-more state.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS) {
                lvRecords.onLoadMoreComplete();
            }
            return;
        }

        if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS) {
            //获取工程列表
            handleGetProjectSignSummaryRecordsEvent(event);
        }
    }

    /**
     * handle ui event of current activity.
     *
     * @param event ui event
     */
    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown, so toasts posted by other screens on
        // the same bus are ignored.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    /**
     * add operation log.
     *
     * @param summary operation item
     */
    private void addOperLog(ProjectSignSummary summary) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_project_sign);
        String memo = getString(R.string.operation_log_project_sign_clicked_project);
        String name = summary.getProject().getName();

        // The memo resource is a format string that receives the project name.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, name));
    }

    /**
     * Stores the spinner position as the project type; position 0 leaves typeId out of the
     * request.
     */
    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProType(position);
        }
    }

    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProProcess(position);
        }
    }

    /**
     * Stores a status position in searchParameter, though getParameter does not send a status.
     */
    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProStatus(position);
        }
    }

    /**
     * Opens a date-time picker set to the current time for the start or end button. It passes the
     * button id to the listener so that the chosen value lands in the matching field.
     */
    private class MyButtonTimeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_start_value:
                    new SlideDateTimePicker.Builder(getSupportFragmentManager()).setInitialDate(new Date())
                                                                                .setListener(
                                                                                        new MySlitePickerListener(
                                                                                                R.id.btn_start_value))
                                                                                .build()
                                                                                .show();
                    break;
                case R.id.btn_end_value:
                    new SlideDateTimePicker.Builder(getSupportFragmentManager()).setInitialDate(new Date())
                                                                                .setListener(
                                                                                        new MySlitePickerListener(
                                                                                                R.id.btn_end_value))
                                                                                .build()
                                                                                .show();
                    break;
                default:
                    break;
            }

        }

    }

    private class MySlitePickerListener extends SlideDateTimeListener {

        /**
         * The id of the button that opened the picker, which selects the button label and the
         * searchParameter time that the chosen date updates.
         */
        private int typeId;

        public MySlitePickerListener(int typeId) {
            this.typeId = typeId;
        }

        @Override
        public void onDateTimeSet(Date date) {
            // The same formatted string is shown on the button and stored in searchParameter,
            // though getParameter does not send these times.
            String dateStr = DateUtil.getDateTime(date);
            switch (typeId) {
                case R.id.btn_start_value:
                    btnStartValue.setText(dateStr);
                    searchParameter.setStartTimeUp(dateStr);
                    break;
                case R.id.btn_end_value:
                    btnEndValue.setText(dateStr);
                    searchParameter.setEndTimeUp(dateStr);
                    break;
                default:
                    break;
            }
        }
    }
}
