/*
 * Gives each multi-select form field a click listener that opens one of two chooser activities.
 * When a man list was supplied through the four-argument constructor, AthreeFunctionChooseActivity
 * gets the role-user response, that list and the attendees chosen so far. Otherwise
 * ChooseAttendeesActivity gets the field's default values as its items. Both launches return to
 * the host activity with request code 1. getChooseAttendees and setChooseAttendees hold the
 * fallback list of already chosen attendees.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.network.response.model.GetProjectMoreInfo.Man;
import com.zenbetia.xinao.network.response.model.GetRoleUsers.GetRoleUsersResponse;
import com.zenbetia.xinao.ui.common.AthreeFunctionChooseActivity;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionInitActivity;
import com.zenbetia.xinao.ui.threeFunction.AThreeFunctionSimpleProcessFeedbackActivity;

import java.io.Serializable;
import java.util.List;

public class FormFieldsAdapter2<G> extends AbsFormFieldsAdapter<SimpleFormField2<G>> {
    protected List<Man> menlist;//维护参与人列表
    /**
     * Set only by the four-argument constructor. With the one-argument constructor, this field and
     * menlist, chooseAttendees and response stay null, so clicks take the ChooseAttendeesActivity
     * branch.
     */
    private Activity activity;
    protected List<User> chooseAttendees; //传递截至上一页的参与人列表
    protected GetRoleUsersResponse response;
    
    public FormFieldsAdapter2(Activity activity) {
        super(activity);
    }

    public FormFieldsAdapter2(Activity activity,List<Man> menlist,List<User> chosenAttendees,GetRoleUsersResponse response) {
        super(activity);
        this.activity=activity;
        this.menlist=menlist;
        this.chooseAttendees=chosenAttendees;
        this.response=response;
    }
    
    @Override
    public void setListenerForMultiSelectField(TextView btnSelect, int position) {
        SimpleFormField2<G> field = getItem(position);
        MyMultiSelectionFieldListener<G> listener = new MyMultiSelectionFieldListener<G>(btnSelect, field);
        btnSelect.setOnClickListener(listener);
    }

    private class MyMultiSelectionFieldListener<T> implements View.OnClickListener {
        private SimpleFormField2<T> formField;
        private List<MultiSelectionItem<T>> items;
        
        public MyMultiSelectionFieldListener(TextView btnSelect, SimpleFormField2<T> formField) {
            this.formField = formField;
            initDataSource();
        }
        
        @Override
        public void onClick(View v) {
            // A non-null man list, even an empty one, selects the role-based chooser.
            if(menlist!=null){
                Intent subActivityIntent = new Intent(FormFieldsAdapter2.this.getActivity(), AthreeFunctionChooseActivity.class);
                subActivityIntent.putExtra("INTENT_KEY_ATTENDEE_DATA", response);
                subActivityIntent.putExtra("INTENT_KEY_MAN_LIST", (Serializable)menlist);
                // When the host is one of these two activities, chosen attendees are read from it
                // at click time, so they reflect its latest selection; other hosts fall back to
                // the chooseAttendees field.
                if(activity instanceof AThreeFunctionInitActivity){
                    subActivityIntent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA",(Serializable)((AThreeFunctionInitActivity) activity).getChosenAttendees());
                }else if(activity instanceof AThreeFunctionSimpleProcessFeedbackActivity){
                    subActivityIntent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA",(Serializable)((AThreeFunctionSimpleProcessFeedbackActivity) activity).getChosenAttendees());
                }else {
                    subActivityIntent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA",(Serializable)chooseAttendees);
                }
                FormFieldsAdapter2.this.getActivity().startActivityForResult(subActivityIntent, 1);
            }else {
                Intent subActivityIntent = new Intent(FormFieldsAdapter2.this.getActivity(), ChooseAttendeesActivity.class);
                subActivityIntent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable)items);
                subActivityIntent.putExtra("INTENT_KEY_MAN_LIST", (Serializable)menlist);
                subActivityIntent.putExtra("INTENT_KEY_ATHREEFUNCTION_FLAG", true);
                // Single choice is requested only when the host is a QualityChangeInitActivity.
                if(FormFieldsAdapter2.this.getActivity() instanceof QualityChangeInitActivity) {
                    subActivityIntent.putExtra("INTENT_KEY_IS_SINGLE_CHOOSE", true);
                }
                FormFieldsAdapter2.this.getActivity().startActivityForResult(subActivityIntent, 1);
            }
        }
        
        private void initDataSource() {
            // Keeps the field's default-value list as returned, read once when the listener is
            // built.
            items = formField.getDefaultValues();
        }
    }

    private class NormalMultiSelectionFieldListener<T> implements View.OnClickListener {
        private SimpleFormField2<T> formField;

        public NormalMultiSelectionFieldListener(SimpleFormField2<T> formField) {
            this.formField = formField;
        }

        @Override
        public void onClick(View v) {
        }
    }

    public List<User> getChooseAttendees() {
        return chooseAttendees;
    }

    /**
     * Changes the list sent as already chosen for hosts other than the two activities checked in
     * onClick; it takes effect on the next click.
     */
    public void setChooseAttendees(List<User> chooseAttendees) {
        this.chooseAttendees = chooseAttendees;
    }
}
