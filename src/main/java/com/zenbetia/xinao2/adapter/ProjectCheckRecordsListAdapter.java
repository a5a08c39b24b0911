/*
 * Reuses ProjectCheckAdapter's row binding for check records. It turns the distance hook off and
 * replaces the description with lines for status, type, creator, creation time and finish time.
 */
package com.zenbetia.xinao2.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.model.business.CheckListEventModel;

public class ProjectCheckRecordsListAdapter extends ProjectCheckAdapter {

    public ProjectCheckRecordsListAdapter(Activity context) {
        super(context);
    }
    
    /**
     * Returning false means getView never makes the distance view visible for these rows.
     */
    protected boolean isShowDistance(){
        return false;
    }
    @Override
    protected String getDescription(CheckListEventModel project) {
        String delimeter=getContext().getString(R.string.title_content_delimeter);
        StringBuilder strBuilder = new StringBuilder();
        // A state1 of 5 leaves out the status line entirely.
        if(project.getState1()!=5){
            strBuilder.append(getContext().getString(R.string.chart_checkup_status)).append(delimeter).append(getCheckState(project)).append("\n");
        }
        // The type line only appears when the type is non-empty.
        if(!TextUtils.isEmpty(project.getType())){
            strBuilder.append(getContext().getString(R.string.check_type)).append(delimeter).append(project.getType()).append("\n");
        }
        strBuilder.append(getContext().getString(R.string.check_creater)).append(delimeter).append(project.getCreater()).append("\n");
        strBuilder.append(getContext().getString(R.string.creater_time)).append(delimeter).append(project.getCreatertime()).append("\n");
        String time=null;
        // Finish time falls back to the creation time when no plan time is set.
        if(project.getPlantime()==null){
            time=project.getCreatertime();
        }
        else{
            time=project.getPlantime();
        }
        strBuilder.append(getContext().getString(R.string.finish_time)).append(delimeter).append(time);
        return strBuilder.toString();
    }


    /**
     * Maps state1 to a status string. A missing plan time always reads as complete, whatever the
     * state; otherwise states 0 to 5 each pick a label. For example, state1 2 with a plan time
     * gives wait_check, and case 5 falls into the empty default while keeping its label. Any other
     * state returns null.
     */
    private String getCheckState(CheckListEventModel event){
        int state=event.getState1();
        String status=null;
        if(event.getPlantime()==null) {
            return getContext().getString(R.string.check_complete);
        }
        switch (state){
            case 0:
                status=getContext().getString(R.string.has_started);
                break;
            case 1:
                status=getContext().getString(R.string.check_accept);
                break;
            case 2:
                status=getContext().getString(R.string.wait_check);
                break;
            case 3:
                status=getContext().getString(R.string.check_pass);
                break;
            case 4:
                status=getContext().getString(R.string.check_again);
                break;
            case 5:
                status=getContext().getString(R.string.check_complete);
            default:
        }
        return status;
    }
}
