/*
 * Shows the JQ records of one design task in a RecyclerView and decides whether the add button
 * appears. The hosting DesignTaskDetailViewActivity supplies the project model and the task detail
 * when the view is first built. initDateSource must run before initView, because both the adapter
 * and setAddButtonState read designJQinfo. Each time the fragment resumes, getDesignInfo fetches
 * the task detail again; on success it replaces taskData and designJQinfo, then refreshes the
 * adapter and the button. The adapter reads the fragment's designJQinfo field directly, so
 * replacing that field and calling notifyDataSetChanged is enough to redraw the rows.
 */
package com.zenbetia.xinao.ui.designTask;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignJQinfoModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.DesignTaskProjectModel;
import com.zenbetia.xinao.network.response.model.GetSJRWResponse.GetSJRWTaskDetailResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.shizhefei.fragment.LazyFragment;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

public class DesignTaskDetailJQXQFragment extends LazyFragment {

    private DesignTaskProjectModel projectModel;
    private GetSJRWTaskDetailResponse taskData;
    /**
     * Rows shown by the adapter. It is taken from taskData at creation and replaced on each
     * successful refresh, so it must stay in step with taskData.
     */
    private List<DesignJQinfoModel> designJQinfo;
    private RecyclerView mRecyclerView;
    private Button bt_add;
    private JQXQAdapter jqxqAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_design_task_jqxq_detail);

        // Loads the models before the views are built, because initView reads designJQinfo to set
        // the button state.
        initDateSource();
        initView();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Runs on every resume, not only the first, so returning from the add or detail screens
        // reloads the list from the server.
        getDesignInfo();
    }

    private void initDateSource() {
        projectModel = getDesignTaskDetailViewActivity().getProjectModel();
        taskData = getDesignTaskDetailViewActivity().getTaskData();
        designJQinfo = taskData.getDesignJQinfo();
    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        jqxqAdapter = new JQXQAdapter(getActivity());
        mRecyclerView.setAdapter(jqxqAdapter);

        bt_add = (Button) findViewById(R.id.bt_add);
        // Must come after bt_add is assigned, because setAddButtonState writes its visibility.
        setAddButtonState();
        bt_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DesignTaskprojectTJJQActivity.class);
                // The receiving activity has to read these same key strings to get the models
                // back.
                intent.putExtra("projectmodelintentkey",projectModel);
                intent.putExtra("tastdataintentkey",taskData);
                getActivity().startActivity(intent);
            }
        });

        // Draws the fengexain1 drawable between rows, following the layout manager's orientation,
        // which is vertical by default.
        DividerItemDecoration decoration = new DividerItemDecoration(
                getActivity(), layoutManager.getOrientation());
        Drawable mDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.fengexain1);
        decoration.setDrawable(mDrawable);
        mRecyclerView.addItemDecoration(decoration);


    }

    private void setAddButtonState() {
        User user = HostApplication.getApplication().getCurrentUser();
        // Any record still in state "1" hides the button and stops here, so the role and status
        // checks below run only when no record has that state.
        for (DesignJQinfoModel sj : designJQinfo) {
           if (sj.getJqstate().equals("1")){
               bt_add.setVisibility(View.GONE);
               return;
           }
        }
        // Hides the button only when both tests hold: the task cannot be accepted and the user's
        // role lacks "sjry". For example, canAccept "0" with a role containing "sjry" goes on to
        // the status check.
        if (!taskData.getCanAccept().equals("1")&&!user.getRole().contains("sjry")) {
            bt_add.setVisibility(View.GONE);
        } else if (projectModel.getWtstatus().equals("2") || projectModel.getWtstatus().equals("3")){
            if (projectModel.getWtstatus().equals("2")){
                bt_add.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The cast fails with ClassCastException if the fragment is hosted by any other activity.
     */
    private DesignTaskDetailViewActivity getDesignTaskDetailViewActivity() {
        return (DesignTaskDetailViewActivity) getActivity();
    }

    class JQXQAdapter  extends RecyclerView.Adapter<JQXQAdapter.SignCheckViewHolder>{


        Activity activity;
        public JQXQAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public SignCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_fragment_jqxq, parent, false);
            return new SignCheckViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SignCheckViewHolder holder, int position) {

            // The creation count is placed inside the fixed prefix and suffix characters to form
            // the row's count label.
            holder.count.setText("第"+designJQinfo.get(position).getCreatenum()+"次");
            holder.name.setText(designJQinfo.get(position).getCreater());
            holder.time.setText(designJQinfo.get(position).getCreatetime());

            // Sets the status label and its color from the record's state code.
            setJqState(holder.state,designJQinfo.get(position).getJqstate());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    User user = HostApplication.getApplication().getCurrentUser();
                    // A record in state "1" opens the FKJQ screen, but only for a user whose role
                    // contains "sjrwwp01". Every other record or user opens the read-only JQXQ
                    // screen with the same three extras.
                    if (designJQinfo.get(position).getJqstate().equals("1") && user.getRole().contains("sjrwwp01")){
                        Intent intent = new Intent(getActivity(), DesignTaskprojectFKJQActivity.class);
                        intent.putExtra("designjqinfomodel", (Serializable) designJQinfo.get(position));
                        intent.putExtra("projectmodelintentkey",projectModel);
                        intent.putExtra("tastdataintentkey",taskData);


                        getActivity().startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), DesignTaskprojectJQXQActivity.class);
                        intent.putExtra("designjqinfomodel", (Serializable) designJQinfo.get(position));
                        intent.putExtra("projectmodelintentkey",projectModel);
                        intent.putExtra("tastdataintentkey",taskData);


                        getActivity().startActivity(intent);
                    }

                }
            });


        }

        @Override
        public int getItemCount() {
            // The count follows the current designJQinfo field, so the row count changes after a
            // refresh replaces the list.
            return designJQinfo.size();
        }

        class SignCheckViewHolder extends RecyclerView.ViewHolder {

            private TextView count;
            private TextView name;
            private TextView time;
            private TextView state;

            public SignCheckViewHolder(View itemView) {
                super(itemView);

                count = itemView.findViewById(R.id.count);
                name  = itemView.findViewById(R.id.name);
                time  = itemView.findViewById(R.id.time);
                state  = itemView.findViewById(R.id.state);

            }
        }
    }

    /**
     * Maps "1" to a blue label, "2" to green and "3" to red. Any other code leaves the view's text
     * and color as they were.
     */
    private void setJqState(TextView stateView,String jqstate){
        switch (jqstate){
            case "1":
                stateView.setText("进行中");
                stateView.setTextColor(Color.BLUE);
                break;
            case "2":
            stateView.setTextColor(Color.GREEN);
            stateView.setText("通过");
            break;
            case "3":
                stateView.setTextColor(Color.RED);
                stateView.setText("驳回");
                break;
        }

    }

    /**
     * Returns the same labels as setJqState without color, or an empty string for any other code.
     */
    private String getState(String jqstate){
        switch (jqstate){
            case "1":
                return "进行中";

            case "2":
                return "通过";

            case"3":
                return "驳回";
        }
        return "";

    }

    private void getDesignInfo(){

        User user = HostApplication.getApplication().getCurrentUser();

        // Asks the server for the task detail by the project's gid and did plus the current user's
        // id.
        Observable<GetSJRWTaskDetailResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getDesignInfo(
                projectModel.getGid(),projectModel.getDid(),user.getId());
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetSJRWTaskDetailResponse>() {
            @Override
            public void onNext(GetSJRWTaskDetailResponse response) {
                if (response.isSuccess()) {
                    // Replaces both taskData and designJQinfo so the rows and the extras put into
                    // later intents come from the same response.
                    taskData = response;
                    designJQinfo = response.getDesignJQinfo();
                    jqxqAdapter.notifyDataSetChanged();
                    // Re-evaluated after every refresh, since a new record state can now hide the
                    // button.
                    setAddButtonState();
                } else {
                    // The server answered but reported failure; the old list stays on screen.
                    ToastUtil.showLong(getActivity(), "请求失败");
                }
            }

            @Override
            public void onHandleError(String message) {
                ToastUtil.showLong(getActivity(), message);
            }
        });
    }


}
