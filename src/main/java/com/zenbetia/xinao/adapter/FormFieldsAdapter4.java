/*
 * Attaches a click handler to each multi-select form field that starts an attendee chooser for
 * result with request code 1. The handler reads the adapter's shared fields: a non-null menlist
 * sends the user to AthreeFunctionChooseActivity with the role-user response, the man list and the
 * current selection, while a null menlist sends them to ChooseAttendeesActivity with the field's
 * default values. Those fields are set only through the four-argument constructor, and results
 * return to the host activity's onActivityResult.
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

public class FormFieldsAdapter4<G> extends AbsFormFieldsAdapter4<SimpleFormField2<G>> {
    /**
     * When non-null, clicks open AthreeFunctionChooseActivity; cast to Serializable for the
     * Intent, so the list object must implement it.
     */
    protected List<Man> menlist;
    /**
     * Preselection passed to the chooser only when the host activity is not one of the two
     * three-function screens.
     */
    protected List<User> chooseAttendees;
    protected GetRoleUsersResponse response;
    private Activity activity;


    /**
     * Leaves all shared fields null, so every click goes to ChooseAttendeesActivity.
     */
    public FormFieldsAdapter4(Activity context) {
        super(context);
    }

    public FormFieldsAdapter4(Activity context, List<Man> mens, List<User> chosenAttendees, GetRoleUsersResponse response) {
        super(context);
        this.activity = context;
        this.menlist = mens;
        this.chooseAttendees = chosenAttendees;
        this.response = response;
    }

    @Override
    public void setListenerForMultiSelectField(TextView valueView, int position) {
        // Bound per row; the listener keeps the field at this position as it is at bind time.
        SimpleFormField2<G> formField = getItem(position);
        MyMultiSelectionFieldListener<G> listener = new MyMultiSelectionFieldListener<G>(valueView,formField);
        valueView.setOnClickListener(listener);
    }

    /**
     * Handles the click on one multi-select value view, carrying the field and its default values
     * read at construction.
     */
    private class MyMultiSelectionFieldListener<T> implements View.OnClickListener {
        private List<MultiSelectionItem<T>> items;
        private SimpleFormField2<T> formField;

        public MyMultiSelectionFieldListener(TextView btnSelect, SimpleFormField2<T> formField) {
            this.formField = formField;
            initDataSource();
        }

        @Override
        public void onClick(View v) {
            if (menlist != null) {
                Intent intent = new Intent(getActivity(), AthreeFunctionChooseActivity.class);
                intent.putExtra("INTENT_KEY_ATTENDEE_DATA", response);
                intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menlist);
                // For the three-function host screens the selection is pulled from the activity
                // when clicked, giving the chooser the screen's latest choice instead of the
                // constructor's list.
                if (activity instanceof AThreeFunctionInitActivity) {
                    intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) ((AThreeFunctionInitActivity) activity).getChosenAttendees());
                } else if (activity instanceof AThreeFunctionSimpleProcessFeedbackActivity) {
                    intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) ((AThreeFunctionSimpleProcessFeedbackActivity) activity).getChosenAttendees());
                } else {
                    intent.putExtra("INTENT_KEY_CHOOSED_ATTENDEES_DATA", (Serializable) chooseAttendees);
                }
                // The host activity receives the result under request code 1; returning here stops
                // the second chooser from launching.
                getActivity().startActivityForResult(intent, 1);
                return;
            }
            // Only reached with a null menlist, so the man-list extra is null in this Intent.
            Intent intent = new Intent(getActivity(), ChooseAttendeesActivity.class);
            intent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable) items);
            intent.putExtra("INTENT_KEY_MAN_LIST", (Serializable) menlist);
            intent.putExtra("INTENT_KEY_ATHREEFUNCTION_FLAG", true);
            // A QualityChangeInitActivity host gets single-choice mode; every other host keeps
            // multi-choice.
            if (getActivity() instanceof QualityChangeInitActivity)
                intent.putExtra("INTENT_KEY_IS_SINGLE_CHOOSE", true);
            getActivity().startActivityForResult(intent, 1);
        }

        /**
         * Snapshot of the field's default values taken once when the listener is created.
         */
        private void initDataSource() {
            items = this.formField.getDefaultValues();
        }
    }

    private class NormalMultiSelectionFieldListener<T> implements View.OnClickListener {

        private SimpleFormField2<T> formField;

        public NormalMultiSelectionFieldListener(final SimpleFormField2<T> formField) {
            this.formField = formField;
        }

        @Override
        public void onClick(View v) {
        }

    }

    public List<User> getChooseAttendees() {
        return chooseAttendees;
    }

    public void setChooseAttendees(List<User> chooseAttendees) {
        this.chooseAttendees = chooseAttendees;
    }
}
