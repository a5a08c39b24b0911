/*
 * Shows a paged list of project sign-in summaries for the current user, with an optional search
 * bar that filters by name, code, type and process. Requests go out through WorkingSpotService,
 * and each page comes back as a ResponseEvent that the event-bus handler merges into one shared
 * records list. pageNo is shared by the first load, load-more and search. Page 1 replaces the list
 * and each later non-empty page is appended. Tapping a row logs the tap and opens the detail
 * screen for that row's project.
 */
package com.zenbetia.xinao.ui.projectSign;

import android.content.Intent;
import android.os.Bundle;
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
import com.zenbetia.xinao.adapter.ProjectSignSummaryAdapter;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.sign.ProjectSignSummary;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.network.response.model.GetProjectSignSummaryRecordsResponse.GetProjectSignSummaryRecordsResponse;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.service.WorkingSpotService;
import com.zenbetia.xinao.util.DateUtil;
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
import java.util.List;

public class ProjectSignSummaryActivity extends BaseFragmentActivity {

    /**
     * Number of rows asked for per request.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * 1-based number of the next page to request. It is reset to 1 by a search and advanced only
     * after a page that held records.
     */
    private int pageNo = 1;

    /**
     * Lets only the very first load show the blocking loading dialog. Later load-more requests run
     * without it.
     */
    private boolean isFirstLoad = true;

    private LoadMoreListView lvRecords;

    private ProjectSignSummaryAdapter adapter;

    private SearchProjectParameter searchParameter;

    /**
     * Backs both the list adapter and item clicks, so a click position indexes straight into it.
     */
    private List<ProjectSignSummary> records;

    private LinearLayout llSpinnerType;

    private EditText etSearchName;

    private TextView tvType;

    private CustomSpinner spinnerType;

    private ArrayList<String> arrayType;

    private LinearLayout llSpinnerProcess;

    private TextView tvProcess;

    private CustomSpinner spinnerProcess;

    private ArrayList<String> arrayProcess;

    private LinearLayout llSpinnerStatus;

    private CustomSpinner spinnerStatus;

    private TextView tvTitle;

    private EditText et_code;

    private TextView tvAction;

    private View searchView;

    private Button btnStartValue, btnEndValue;

    /**
     * True while the search bar is hidden, meaning the next tap on the action text opens it rather
     * than running a search.
     */
    private boolean isClickSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_load_more_list);

        // Registered before loadData, so the response to the first request finds this activity
        // subscribed.
        EventBusUtil.register(this);

        // Must run before initUI, because the spinners are built from arrayType and arrayProcess,
        // and their listeners write into searchParameter.
        initDataSource();
        initUI();

        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no further events reach a destroyed activity.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View target) {
        finish();
    }

    /**
     * Two-tap toggle. The first tap opens the search bar and relabels the action as finish. The
     * second tap closes it, copies the name and code fields into searchParameter and asks for page
     * 1. The type and process filters were already stored by the spinner listeners. This path
     * calls requestProjectSign directly, so no loading dialog is shown.
     */
    public void onActionButtonClicked(View target) {
        if (isClickSearch) {
            searchView.setVisibility(View.VISIBLE);
            tvAction.setText(R.string.my_projects_finish);
            isClickSearch = false;
        } else {
            searchView.setVisibility(View.GONE);
            tvAction.setText(R.string.my_projects_search);
            searchParameter.setProName(etSearchName.getText().toString());
            searchParameter.setProcode(et_code.getText().toString());
            // Resetting to page 1 makes the response handler clear the old results instead of
            // appending to them.
            pageNo = 1;
            requestProjectSign();
            isClickSearch = true;
        }
    }

    private void initDataSource() {
        // The resource arrays are copied into ArrayLists for CustomSpinner. The list index is what
        // the spinner listeners later store as the filter value.
        String[] proTypes = getResources().getStringArray(R.array.project_type);
        arrayType = new ArrayList<>();
        for (String string : proTypes) {
            arrayType.add(string);
        }
        String[] proProcess = getResources().getStringArray(R.array.project_process);
        arrayProcess = new ArrayList<>();
        for (String string : proProcess) {
            arrayProcess.add(string);
        }
        searchParameter = new SearchProjectParameter();
    }

    private void initUI() {
        searchView = findViewById(R.id.search_bar);
        tvAction = findViewById(R.id.tv_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(R.string.my_projects_search);

        etSearchName = findViewById(R.id.et_search_name);
        et_code= findViewById(R.id.et_code);

        llSpinnerType = findViewById(R.id.spinner_type);
        tvType = findViewById(R.id.tv_type);
        // Both spinners start on index 0, and nothing is written into searchParameter until the
        // user picks an entry.
        spinnerType = new CustomSpinner(this, llSpinnerType, tvType, new MySpinnerTypeOnSpinnerListener(), arrayType, 0);

        llSpinnerProcess = findViewById(R.id.spinner_process);
        tvProcess = findViewById(R.id.tv_process);
        spinnerProcess = new CustomSpinner(this, llSpinnerProcess, tvProcess, new MySpinnerProcessOnSpinnerListener(), arrayProcess, 0);

        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.project_sign_title);

        lvRecords = findViewById(R.id.lv_records);

        // Scrolling to the end calls loadData, which requests page pageNo as the handler last left
        // it.
        lvRecords.setOnLoadMoreListener(onLoadMoreListener);

        adapter = new ProjectSignSummaryAdapter(this);
        lvRecords.setAdapter(adapter);

        lvRecords.setOnItemClickListener(onItemClickedListener);
    }

    private void loadData() {
        if (isFirstLoad) {
            LoadingDialogUtil.show(this, R.string.project_sign_getting_records);
            isFirstLoad = false;
        }

        requestProjectSign();
    }

    private void requestProjectSign() {
        User user = HostApplication.getApplication().getCurrentUser();
        // The data type is set again on every request, so it holds no matter which filters the
        // user has changed.
        searchParameter.setDataType("1");
        // The records are not read here. The page is applied when a ResponseEvent with id
        // PROJECT_SIGN_GET_SUMMARY_RECORDS reaches onEventMainThread.
        WorkingSpotService.getInstance().getProjectSignSummaryRecords(user.getEcode(), user, null, true, pageNo, PAGE_SIZE, searchParameter);
    }

    private LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            loadData();
        }
    };

    private AdapterView.OnItemClickListener onItemClickedListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is used directly as an index into records, which is the same list last
            // handed to the adapter.
            ProjectSignSummary summary = records.get(position);
            addOperLog(summary);

            Intent intent = new Intent(ProjectSignSummaryActivity.this, ProjectSignDetailActivity.class);
            intent.putExtra("KEY_INTENT_PROJECT", summary.getProject());
            startActivity(intent);
        }
    };

    private void handleGetProjectSignSummaryRecordsEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();

        // records starts unset and goes through ListUtil.getSafeList before the first clear or
        // addAll.
        records = ListUtil.getSafeList(records);

        GetProjectSignSummaryRecordsResponse response = (GetProjectSignSummaryRecordsResponse) event.getData();
        if (!ListUtil.isEmpty(response.getRecords())) {
            // This is the network-response converter, not the list adapter of the same simple
            // name, so it is written fully qualified. It turns the raw response into
            // ProjectSignSummary rows.
            List<ProjectSignSummary> signs = com.zenbetia.xinao.network.response.adapter.ProjectSignSummaryAdapter.getInstance().adapt(response);
            if (1 == pageNo) {
                records.clear();
            }
            records.addAll(signs);
            adapter.setList(records);

            // Example: two full pages leave pageNo at 3. If page 3 comes back empty, the else
            // branch leaves pageNo at 3, so the next load-more asks for page 3 again.
            pageNo++;
        } else {
            // An empty first page, such as a search with no matches, clears what was shown. An
            // empty later page keeps the rows already loaded.
            if (1 == pageNo) {
                records.clear();
                adapter.setList(records);
            }
            // The toast is posted as a UIEvent aimed at this activity and is shown by the UIEvent
            // handler below.
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.no_more_records), this));
        }

        // Runs after both branches, so the list's load-more state is ended whether or not rows
        // arrived.
        lvRecords.onLoadMoreComplete();
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed response, whatever its id, dismisses the dialog and shows its message. Only a
        // failure of this screen's request also ends the load-more state. Successful events with
        // other ids are ignored.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showShort(this, event.getMessage());
            if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS) {
                lvRecords.onLoadMoreComplete();
            }
            return;
        }

        if (event.getId() == ResponseEventStatus.PROJECT_SIGN_GET_SUMMARY_RECORDS) {
            handleGetProjectSignSummaryRecordsEvent(event);
        }
    }

    public void onEventMainThread(UIEvent event) {
        // Only toasts addressed to this activity are shown. Toasts posted by other screens pass
        // by.
        if (event.isToastForTarget(this)) {
            ToastUtil.showShort(this, event.getMessage());
            return;
        }
    }

    private void addOperLog(ProjectSignSummary summary) {
        User user = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_project_sign);
        String memo = getString(R.string.operation_log_project_sign_clicked_project);
        String name = summary.getProject().getName();
        // The memo resource is a format string, and the clicked project's name is inserted into
        // it.
        LogService.getInstance().addOperLog(user, bigType, String.format(memo, name));
    }

    private class MySpinnerTypeOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            // Only the index is stored. It takes effect on the next search tap, which sends
            // searchParameter again.
            searchParameter.setProType(position);
        }
    }

    private class MySpinnerProcessOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProProcess(position);
        }
    }

    private class MySpinnerStatusOnSpinnerListener implements CustomSpinner.OnSpinnerListener {

        @Override
        public void back(int position) {
            searchParameter.setProStatus(position);
        }
    }

    private class MyButtonTimeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each button opens a date-time picker that starts at the current time. Its listener
            // is tagged with the button's id, so the chosen time goes to the matching bound.
            switch (v.getId()) {
                case R.id.btn_start_value:
                    new SlideDateTimePicker.Builder(getSupportFragmentManager())
                            .setInitialDate(new Date())
                            .setListener(new MySlitePickerListener(R.id.btn_start_value))
                            .build()
                            .show();
                    break;
                case R.id.btn_end_value:
                    new SlideDateTimePicker.Builder(getSupportFragmentManager())
                            .setInitialDate(new Date())
                            .setListener(new MySlitePickerListener(R.id.btn_end_value))
                            .build()
                            .show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * typeId decides whether a chosen time fills the start or the end of the search window. The
     * time is formatted once by DateUtil.getDateTime, and that text is both shown and stored.
     */
    private class MySlitePickerListener extends SlideDateTimeListener {

        private int typeId;

        public MySlitePickerListener(int typeId) {
            this.typeId = typeId;
        }

        @Override
        public void onDateTimeSet(Date date) {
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
