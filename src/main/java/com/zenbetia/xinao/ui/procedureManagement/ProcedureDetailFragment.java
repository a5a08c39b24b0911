/*
 * Fragment listing the review results of the current procedure check application and letting the
 * applicant pick reviewers again. initDataSource reads the current project, procedure and check
 * application from HostApplication. initUI then builds the result list, adds two extra sections
 * for one title prefix and decides whether the add-reviewer button stays visible. Clicking that
 * button sorts the results into unreviewed and passed reviewers and hands them to chooseAuditor.
 * chooseAuditor fetches role groups over Retrofit and starts a chooser activity through the host
 * activity. The fragment casts its host to ProcedureFeedbackActivity3, and the one request
 * subscription it keeps is cancelled when the view is destroyed.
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
import rx.Subscription;

public class ProcedureDetailFragment extends LazyFragment {



    private Project currentProject;
    private ProcedureCheckApplication currentCheckApplication;
    private AProcedure2 currentProcedure;
    private LinearLayout linJilu;
    /**
     * An empty list when the procedure has no check applications, otherwise the current
     * application's results. The adapter reads this field directly for both its count and its
     * rows.
     */
    private List<CheckResult> checkResults;
    private TextView updateYQR;
    /**
     * Kept only so onDestroyViewLazy can cancel an in-flight reviewer request.
     */
    private Subscription auditorSubscription;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {

        super.onCreateViewLazy(savedInstanceState);
        EventBusUtil.register(this);
        setContentView(R.layout.fragment_procedure_detail);
        // Order matters: checkResults must be set before initUI builds the adapter, and updateYQR
        // is assigned in initUI before setListeners uses it.
        initDataSource();
        initUI();
        setListeners();

    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        // Cancelling stops onNext or onHandleError from running after the view is gone, when
        // getActivity may no longer return the host.
        if (auditorSubscription != null) {
            auditorSubscription.unsubscribe();
            auditorSubscription = null;
        }
        super.onDestroyViewLazy();
    }



    private void initUI  ()     {

        RecyclerView rvSignCheck =  (RecyclerView) findViewById(R.id.recycler_grid);
        rvSignCheck.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter reads the fragment's checkResults field, not a copy of it.
        rvSignCheck.setAdapter(new SignCheckAdapter(getActivity()));
        linJilu= (LinearLayout) findViewById(R.id.lin_jilu);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // ProcedureFeedbackActivity3.
        String title = getProcedureFeedbackActivity3().getScreenTitle();
        // Only titles starting with this prefix get the extra rows, DianrongHanji first and then
        // RerongHanji, added to lin_jilu.
        if(title.startsWith("PE管焊接"))
        {
            loadDianrongHanji();
            loadRerongHanji();
        } ;
        updateYQR = (TextView) findViewById(R.id.tv_tianjiayaoqingren);
        // The button is hidden if any result has state "2" or if every result has state "1"; for
        // example states 0,1,1 leave it alone and 1,1,1 hide it. An empty list skips this check.
        if(!ListUtil.isEmpty(checkResults))
        {
            int count=0;
            for(CheckResult cr:checkResults)
            {
                if(cr.getState().equals("1"))
                {
                    count++;
                }
                if(cr.getState().equals("2"))
                {
                    updateYQR.setVisibility(View.GONE);
                }
            }
            if(count==checkResults.size())
            {
                //全部审核通过 把提交按钮隐藏
                updateYQR.setVisibility(View.GONE);

            }
        }
        User user = HostApplication.getApplication().getCurrentUser();
        String userId = user.getId();
        // With no recorded applicant this check is skipped, so the button is not hidden for that
        // reason.
        if(currentCheckApplication.getAppliedBy() !=null)
        {
            String CreaterId= currentCheckApplication.getAppliedBy().getId();
            if(!userId.equals(CreaterId) )
            // 当前用户不是申请人
            {
                //隐藏
                updateYQR.setVisibility(View.GONE);
            }

        }
        // Each rule in initUI only sets GONE and nothing sets the button back to visible. It shows
        // only when no rule fires and the layout leaves it visible, and type ids "0" through "5"
        // always hide it.
        if(        currentProject.getTypeid().equals("0")
                || currentProject.getTypeid().equals("1")
                || currentProject.getTypeid().equals("2")
                || currentProject.getTypeid().equals("3")
                || currentProject.getTypeid().equals("4")
                || currentProject.getTypeid().equals("5"))
        {
            updateYQR.setVisibility(View.GONE);

        }



    }

    private void loadDianrongHanji() {
        // inflate() builds the section's view, which is then appended after whatever lin_jilu
        // already holds.
        View view = new DianrongHanjiSectionView(getActivity()).inflate();
        linJilu.addView(view);
    }

    private void loadRerongHanji() {
        View view = new RerongHanjiSectionView(getActivity()).inflate();
        linJilu.addView(view);
    }



    class SignCheckAdapter extends RecyclerView.Adapter<SignCheckAdapter.SignCheckViewHolder>
    {

        Activity activity;
        List<SpotEventOpinion> opinions = new ArrayList<SpotEventOpinion>();

        public SignCheckAdapter(Activity activity)
        {
            this.activity = activity;
        }

        @Override
        public SignCheckViewHolder onCreateViewHolder(ViewGroup parent, int i)
        {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spot_event_reply_item_detail_new, parent, false);
            // 创建一个ViewHolder
            return new SignCheckViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignCheckViewHolder viewHolder, int position)
        {

            // hasChecked is tested first, so isPass decides only between the pass and not-pass
            // colours and labels for results that have been checked.
            if(!checkResults.get(position).hasChecked())
            {
                viewHolder.imgState.setColorFilter(this.activity.getResources().getColor(R.color.daiqueren));
                viewHolder.tvIsAttend.setText(R.string.procedure_status_not_checked);

            }else if (checkResults.get(position).isPass())
            {
                viewHolder.imgState.setColorFilter(this.activity.getResources().getColor(R.color.yiqueren));
                viewHolder.tvIsAttend.setText(R.string.pass);

            }else
            {
                viewHolder.imgState.setColorFilter(this.activity.getResources().getColor(R.color.yijujue));
                viewHolder.tvIsAttend.setText(R.string.not_pass);

            }
            // Every result must have a non-null checkBy user, or binding the row throws.
            viewHolder.tvUploadBy.setText(checkResults.get(position).getCheckBy().getRealName());
            viewHolder.tvUploadOn.setText(checkResults.get(position).getCheckOn());
            // VISIBLE is set explicitly because recycled holders may still carry GONE from an
            // earlier row.
            if(StringUtil.isBlank(checkResults.get(position).getComment()))
            {
                viewHolder.tvComments.setVisibility(View.GONE);
            }else
            {
                viewHolder.tvComments.setVisibility(View.VISIBLE);
                viewHolder.tvComments.setText(checkResults.get(position).getComment());
            }
        }

        @Override
        public int getItemCount()
        {
            return checkResults.size();
        }

        class SignCheckViewHolder extends RecyclerView.ViewHolder
        {

            private TextView tvUploadBy ;
            private TextView tvUploadOn;
            private TextView tvIsAttend ;
            private TextView tvComments;
            private ImageView imgState;

            public SignCheckViewHolder(View itemView)
            {
                super(itemView);

                tvUploadBy = itemView.findViewById(R.id.tv_uploaded_by);
                tvUploadOn = itemView.findViewById(R.id.tv_uploaded_on);
                tvIsAttend = itemView.findViewById(R.id.tv_isattend);
                tvComments = itemView.findViewById(R.id.tv_comments);
                imgState= itemView.findViewById(R.id.img_state);
            }
        }
    }


    private ProcedureFeedbackActivity3 getProcedureFeedbackActivity3()
    {
        return (ProcedureFeedbackActivity3) getActivity();
    }

    private void setListeners()
    {

        updateYQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<User> defaultUsers =new ArrayList<>();
                List<User> requiredUsers =new ArrayList<>();
                StringBuilder userNames = new StringBuilder();
                StringBuilder requiredUserNames = new StringBuilder();
                for(CheckResult cr: checkResults)
                {

                    // Each result with state "0" becomes a default pick and each with state "1"
                    // becomes a required pick; for example states 0,1,2 give one default and one
                    // required user. Any other state lands in neither list.
                    if(cr.getState().equals("0"))//未审核的 添加为默认值

                    {

                        defaultUsers.add(cr.getCheckBy());
                        userNames.append(cr.getCheckBy().getRealName());
                        userNames.append(",");

                    }
                    if(cr.getState().equals("1"))//已审核通过的
                    {

                        requiredUsers.add(cr.getCheckBy());
                        requiredUserNames.append(cr.getCheckBy().getRealName());
                        requiredUserNames.append(",");

                    }



                }

                chooseAuditor(defaultUsers,requiredUsers);
            }
        });


    }




    private void initDataSource()
    {
        // initUI and chooseAuditor read currentCheckApplication even when the procedure has no
        // check applications, so HostApplication must hold one in both cases.
        currentCheckApplication = HostApplication.getApplication().getCurrentProcedureCheckApplication();
        currentProcedure = HostApplication.getApplication().getCurrentProcedure();
        currentProject = HostApplication.getApplication().getCurrentProject();

        //没有申请表单
        if(currentProcedure.getCheckApplications().size()==0)
        {

            // A fresh empty list gives the adapter zero rows and skips the visibility rules that
            // depend on results.
            checkResults =   new ArrayList<>();
        }else {
            //有申请表单

            checkResults = currentCheckApplication.getCheckResults();

        }


    }

    private void addOperLog()
    {
        User currentUser = HostApplication.getApplication().getCurrentUser();
        String bigType = getString(R.string.menu_name_procedure_management);
        String memo = getString(R.string.operation_log_procedure_management_upload_form);
        // Records an operation log entry under the procedure-management menu name with the
        // upload-form memo.
        LogService.getInstance().addOperLog(currentUser, bigType, memo);
    }

    public void onEventMainThread(UIEvent event)
    {
        switch (event.getId())
        {
            case UIEventStatus.TOAST:
                // Shows only toasts aimed at this fragment that carry a non-empty message, such as
                // those posted by the failure branch below.
                if (event.isForTarget(this) && !TextUtils.isEmpty(event.getMessage()))
                {
                    ToastUtil.showShort(getActivity(), event.getMessage());
                }
                break;
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        if (!event.isOK()) {
            // A failure also dismisses any loading dialog, then posts a toast targeted at this
            // fragment that the UI handler above shows.
            LoadingDialogUtil.dismiss();
            EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, event.getMessage(), this));
        } else {
            switch (event.getId()) {
                case ResponseEventStatus.PostProcedureFormsDone:
                    break;
            }
        }
    }






    private void chooseAuditor(final   List<User> defaultValue, final   List<User> requiredValue)
    {



        // Dismissed in both onNext and onHandleError.
        LoadingDialogUtil.show(getActivity(), "正在获取审核人");

        // The application index is sent as a string; for example index 2 becomes "2".
        Observable<GetRoleUsersResponse> observers =  RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getGroupUsers(currentProcedure.getProjectId(),currentProcedure.getId(),""+ currentCheckApplication.getIndex());
        auditorSubscription = ObservableDecorator.decorate(observers).subscribe(new SimpleSubscriber<GetRoleUsersResponse>(){

            @Override
            public void onNext(GetRoleUsersResponse groupUsersResponse) {


                LoadingDialogUtil.dismiss();
                Intent intent = new Intent(getActivity(), AthreeFunctionChooseActivity.class);
                // The required-users extra is added only when at least one reviewer has passed.
                if(requiredValue!=null && !requiredValue.isEmpty()){
                    //必须要选的审核人
                    intent.putExtra("INTENT_KEY_REQUIRED_USERS",(Serializable) requiredValue);
                }
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", groupUsersResponse);


                //通过组名提取出用户的相应字段列表 BEGIN
                List<Man> menList = new ArrayList();
                // Flattens the users of every role group into Man entries holding id and code, so
                // a user listed in two groups appears twice.
                List<RoleGroup> groups = groupUsersResponse.getRoles();
                for (RoleGroup group : groups) {
                    List<UserInfo> users = group.getUsers();
                    for (UserInfo user : users)
                    {
                        Man man = new Man();
                        man.setUserid(user.getId());
                        man.setType(user.getCode());
                        menList.add(man);
                    }
                }
                //END   通过组名提取出用户的相应字段列表
                intent.putExtra("INTENT_KEY_MAN_LIST",(Serializable) menList);


                //默认审核人
                intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA",(Serializable) defaultValue);

                // Started through the host activity, so the result is delivered to the activity's
                // onActivityResult under request code 137, not to this fragment.
                getActivity().startActivityForResult(intent, 137);



            }

            @Override
            public void onHandleError(String message) {
                LoadingDialogUtil.dismiss();
                // The server message is appended directly after the fixed failure text.
                ToastUtil.showLong(getActivity(), "获取审核人失败"+message);
            }
        });



    }

}
