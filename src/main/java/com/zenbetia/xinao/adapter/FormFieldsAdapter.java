/*
 * Gives each multi-select form field a click listener that opens ChooseAttendeesActivity with the
 * current attendee list. Attendees set through setAttendees are wrapped as MultiSelectionItem
 * entries when the listener is built. The chooser's result returns to the host activity under
 * request code 1, and a QualityChangeInitActivity host asks for a single choice.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.model.view.MultiSelectionItem;
import com.zenbetia.xinao.ui.common.ChooseAttendeesActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeInitActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormFieldsAdapter extends AbsFormFieldsAdapter<SimpleFormField> {

    /**
     * Null until setAttendees is called; a null list gives the chooser an empty item list.
     */
    private List<User> attendees;
    
    public FormFieldsAdapter(Activity activity) {
        super(activity);
    }
    
    @Override
    public void setListenerForMultiSelectField(TextView btnSelect, int position) {
        SimpleFormField field = getItem(position);
        MyMultiSelectionFieldListener listener = new MyMultiSelectionFieldListener(btnSelect, field);
        btnSelect.setOnClickListener(listener);
    }
    
    public void setAttendees(List<User> attendees) {
        this.attendees = attendees;
    }
    
    private class MyMultiSelectionFieldListener implements View.OnClickListener {
        
        private SimpleFormField formField;
        
        private List<MultiSelectionItem<User>> items;
        
        public MyMultiSelectionFieldListener(TextView btnSelect, SimpleFormField formField) {
            this.formField = formField;
            // Items are built here, so attendees set after a field is bound only reach listeners
            // created on a later bind.
            initDataSource();
        }
        
        @Override
        public void onClick(View v) {
        	Intent subActivityIntent = new Intent(FormFieldsAdapter.this.getActivity(), ChooseAttendeesActivity.class);
        	subActivityIntent.putExtra("INTENT_KEY_ATTENDEE_DATA", (Serializable)items);
        	if(FormFieldsAdapter.this.getActivity() instanceof QualityChangeInitActivity) {
        		subActivityIntent.putExtra("INTENT_KEY_IS_SINGLE_CHOOSE", true);
        	}

        	// The chosen attendees come back to the host activity's onActivityResult with request
        	// code 1.
        	FormFieldsAdapter.this.getActivity().startActivityForResult(subActivityIntent, 1);
        }
        
        private void initDataSource() {
            items = new ArrayList<MultiSelectionItem<User>>();
            if (attendees != null) {
                for (User attendee : attendees) {
                    // Each attendee becomes one item with a null first argument, keeping the
                    // list's order.
                    MultiSelectionItem<User> item = new MultiSelectionItem<User>(null, attendee);
                    items.add(item);
                }
            }
        }
    }



}
