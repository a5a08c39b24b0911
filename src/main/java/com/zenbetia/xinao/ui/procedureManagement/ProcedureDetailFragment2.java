/*
 * Shows the check results of the current procedure check application as a list, adds the two
 * welding record sections when the host screen's title starts with a fixed prefix, and offers an
 * invite-reviewer control that the code hides in several cases. All data comes from state held by
 * HostApplication. initDataSource must run before initUI, because initUI reads checkResults,
 * currentCheckApplication and currentProject, and setListeners must run after initUI, because it
 * needs updateYQR. A tap on the control sorts the results into users by state, fetches the role
 * users from the server and opens a chooser on the host activity.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.RoleGroup;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.UserInfo;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.LogService;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.fragment.LazyFragment;
import com.z3app.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ProcedureDetailFragment2 extends LazyFragment {
    private TextView updateYQR;


    private List<CheckResult> checkResults;

    private ProcedureCheckApplication currentCheckApplication;
    private AProcedure2 currentProcedure;
    private LinearLayout linJilu;
    private Project currentProject;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registration lasts as long as the lazy view does, so both onEventMainThread overloads
        // only receive events between this point and onDestroyViewLazy.
        EventBusUtil.register(this);

        setContentView(R.layout.fragment_procedure_detail);
        // The order matters: initUI and the adapter read the fields filled here, and setListeners
        // attaches to the view that initUI looks up.
        initDataSource();
        initUI();
        setListeners();
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    private void initUI() {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_grid);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        // The adapter has no list of its own to bind. It reads the outer checkResults, so its row
        // count follows that list.
        SignCheckAdapter signCheckAdapter = new SignCheckAdapter(getActivity());
        recyclerView.setAdapter(signCheckAdapter);

        linJilu = (LinearLayout) findViewById(R.id.lin_jilu);

        // This is a prefix match on the title that the host activity reports. Titles without that
        // prefix leave the record container empty.
        if (getProcedureFeedbackActivity2().getScreenTitle().startsWith("PE管焊接")) {
            //点熔焊接
            loadDianrongHanji();
            loadRerongHanji();
        }

        updateYQR = (TextView) findViewById(R.id.tv_tianjiayaoqingren);
        // The control is hidden when any result has state "2", or when every result has state "1".
        // For states 1,1,1 the count reaches 3, which equals the size, so it is hidden. For states
        // 1,0,1 the count is 2 and neither rule applies. An empty list skips both checks.
        if (!ListUtil.isEmpty(checkResults)) {
            int stateEqual1Count = 0;
            for (CheckResult checkResult : checkResults) {
                if (checkResult.getState().equals("1")) {
                    stateEqual1Count++;
                }
                if (checkResult.getState().equals("2")) {
                    updateYQR.setVisibility(View.GONE);
                }
            }
            if (stateEqual1Count == checkResults.size()) {
                updateYQR.setVisibility(View.GONE);
            }
        }
        User user = HostApplication.getApplication().getCurrentUser();

        String userId = user.getId();
        // Only the user who applied keeps the control visible. When the application has no
        // applicant, this check is skipped.
        if (currentCheckApplication.getAppliedBy() != null) {
            String createrId = currentCheckApplication.getAppliedBy().getId();
            if (!userId.equals(createrId)) {
                updateYQR.setVisibility(View.GONE);
            }
        }
        // Project type ids "0" through "5" always hide the control, whatever the earlier checks
        // decided.
        if (currentProject.getTypeid().equals("0") || currentProject.getTypeid().equals("1") || currentProject.getTypeid().equals("2") || currentProject.getTypeid().equals("3") || currentProject.getTypeid().equals("4") || currentProject.getTypeid().equals("5")) {
            updateYQR.setVisibility(View.GONE);
        }

    }

    /**
     * The cast assumes the host activity is a ProcedureFeedbackActivity2. Any other host throws
     * ClassCastException here.
     */
    private ProcedureFeedbackActivity2 getProcedureFeedbackActivity2() {
        return (ProcedureFeedbackActivity2) this.getActivity();
    }

    /**
     * Each call inflates a new section and appends it to linJilu, so calling it twice would add
     * two copies.
     */
    private void loadDianrongHanji() {
        View view = new DianrongHanjiSectionView(getActivity()).inflate();
        linJilu.addView(view);
    }

    private void loadRerongHanji() {
        View rerongHanjiSectionView = new RerongHanjiSectionView(getActivity()).inflate();
        linJilu.addView(rerongHanjiSectionView);
    }

    private void setListeners() {
        updateYQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results with state "0" go into the first list and results with state "1" into
                // the second. Any other state is ignored. The name strings built alongside are not
                // passed on.
                List<User> defichecedUsers = new ArrayList<>();
                List<User> checkedUsers = new ArrayList<>();
                StringBuilder sb1 = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();

                for (CheckResult checkResult : checkResults) {
                    if (checkResult.getState().equals("0")) {
                        defichecedUsers.add(checkResult.getCheckBy());
                        sb1.append(checkResult.getCheckBy().getRealName());
                        sb1.append(",");
                    }
                    if (checkResult.getState().equals("1")) {
                        checkedUsers.add(checkResult.getCheckBy());
                        sb2.append(checkResult.getCheckBy().getRealName());
                        sb2.append(",");
                    }
                }
                // The first list becomes chooseAuditor's checkedUsers, which is sent as the chosen
                // attendees. The second list becomes requiredUser, which is sent as the required
                // users.
                chooseAuditor(defichecedUsers, checkedUsers);
            }
        });
    }

    private void initDataSource() {
        currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        currentProject = HostApplication.getApplication().getCurrentProject();
        // A procedure with no check applications gets an empty list. Otherwise the list is the
        // current application's own result list, which is used directly and not copied.
        if (currentProcedure.getCheckApplications().size() == 0) {
            checkResults = new ArrayList<>();
        } else
            checkResults = currentCheckApplication.getCheckResults();
    }

    /**
     * Writes one operation log entry: the current user as operator, the procedure-management menu
     * name as the module, and the upload-form text as the content.
     */
    private void addOperLog() {
        User operator = HostApplication.getApplication().getCurrentUser();
        String operModel = getString(R.string.menu_name_procedure_management);
        String operContent = getString(R.string.operation_log_procedure_management_upload_form);
        LogService.getInstance().addOperLog(operator, operModel, operContent);
    }

    public void onEventMainThread(UIEvent event) {
        // Only toast events addressed to this fragment are shown. An empty message shows nothing.
        if (event.getId() != UIEventStatus.TOAST || !event.isForTarget(this))
            return;

        if (!TextUtils.isEmpty(event.getMessage())) {
            ToastUtil.showShort(getActivity(), event.getMessage());
        }
    }


    public void onEventMainThread(ResponseEvent event) {
        // A failed response closes any open loading dialog and posts a toast event targeted at
        // this fragment. That event comes back through the UIEvent handler above.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
            return;
        }

        int id = event.getId();
        switch (id) {
            // A successful form post needs no further action in this fragment.
            case ResponseEventStatus.PostProcedureFormsDone:
                break;
        }
    }

    private void chooseAuditor(List<User> checkedUsers, List<User> requiredUser) {
        // The dialog stays open until one of the two callbacks below closes it.
        LoadingDialogUtil.show(getActivity(), "正在获取审核人");
        Observable<GetRoleUsersResponse> observable = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getGroupUsers(currentProcedure.getProjectId(), currentProcedure.getId(), currentCheckApplication.getIndex() + "");
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetRoleUsersResponse>() {
            @Override
            public void onNext(GetRoleUsersResponse getRoleUsersResponse) {
                LoadingDialogUtil.dismiss();
                // The fragment may have been detached by the time the response arrives. In that
                // case the dialog is still closed, but no chooser is started.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AthreeFunctionChooseActivity.class);
                // A null or empty required list adds no extra at all, so the chooser has to handle
                // a missing key.
                if (requiredUser != null && !requiredUser.isEmpty()) {
                    intent.putExtra("INTENT_KEY_REQUIRED_USERS", (Serializable) requiredUser);
                }
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", getRoleUsersResponse);
                //人员集合
                List<Man> manlist = new ArrayList<>();
                // The roles are flattened into one Man per user per role, with the user id and the
                // user's code as type. A user listed in two roles therefore appears twice. Two
                // roles holding one and three users give four entries.
                List<RoleGroup> roles = getRoleUsersResponse.getRoles();
                for (RoleGroup role : roles) {
                    List<UserInfo> users = role.getUsers();
                    for (UserInfo userInfo : users) {
                        Man man = new Man();
                        man.setUserid(userInfo.getId());
                        man.setType(userInfo.getCode());
                        manlist.add(man);
                    }
                }
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) manlist);
                List<User> choicedAttendees = new ArrayList<>();
                intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) checkedUsers);
                // The chooser is started from the activity, not the fragment, so request code 137
                // comes back to the host activity's onActivityResult.
                getActivity().startActivityForResult(intent, 137);
            }

            @Override
            public void onHandleError(String msg) {
                // The server's error message is added to the toast text.
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(getActivity(), "获取审核人失败" + msg);
            }
        });
    }

    /**
     * Rows are bound by position straight from the fragment's checkResults. Any change to that
     * list must be followed by a notify call on this adapter.
     */
    class SignCheckAdapter extends RecyclerView.Adapter<SignCheckAdapter.SignCheckViewHolder> {
        List<SpotEventOpinion> opinions = new ArrayList<>();
        Activity activity;

        public SignCheckAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public SignCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_event_reply_item_detail_new, parent, false);
            SignCheckViewHolder viewHolder = new SignCheckViewHolder(itemView);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(SignCheckViewHolder holder, int position) {
            // The row state is decided in order. A result that has not been checked shows the
            // pending color and text, and only checked results are then split into pass or fail.
            // This keeps an unchecked result from showing as failed.
            if (!checkResults.get(position).hasChecked()) {
                holder.imgState.setColorFilter(activity.getResources().getColor(R.color.daiqueren));
                holder.tvIsAttend.setText(R.string.procedure_status_not_checked);
            } else if (checkResults.get(position).isPass()) {
                holder.imgState.setColorFilter(activity.getResources().getColor(R.color.yiqueren));
                holder.tvIsAttend.setText(R.string.pass);
            } else {
                holder.imgState.setColorFilter(activity.getResources().getColor(R.color.yijujue));
                holder.tvIsAttend.setText(R.string.not_pass);
            }
            // These calls assume each result has a checker. A result without one would fail here.
            holder.tvUploadBy.setText(checkResults.get(position).getCheckBy().getRealName());
            holder.tvUploadOn.setText(checkResults.get(position).getCheckOn());
            // Blank comments hide the comment view. The else branch must show it again, because
            // RecyclerView reuses holders that an earlier row may have hidden.
            if (StringUtil.isBlank(checkResults.get(position).getComment())) {
                holder.tvComments.setVisibility(View.GONE);
            } else {
                // recycled holders may have been hidden before
                holder.tvComments.setVisibility(View.VISIBLE);
                holder.tvComments.setText(checkResults.get(position).getComment());
            }
        }

        @Override
        public int getItemCount() {
            return checkResults.size();
        }

        class SignCheckViewHolder extends RecyclerView.ViewHolder {
            private TextView tvUploadBy;
            private TextView tvUploadOn;
            private TextView tvIsAttend;
            private TextView tvComments;
            private ImageView imgState;

            /**
             * The ids are looked up once per holder, so onBindViewHolder only sets values.
             */
            public SignCheckViewHolder(View itemView) {
                super(itemView);
                tvUploadBy = itemView.findViewById(R.id.tv_uploaded_by);
                tvUploadOn = itemView.findViewById(R.id.tv_uploaded_on);
                tvIsAttend = itemView.findViewById(R.id.tv_isattend);
                tvComments = itemView.findViewById(R.id.tv_comments);
                imgState = itemView.findViewById(R.id.img_state);
            }
        }
    }
}
