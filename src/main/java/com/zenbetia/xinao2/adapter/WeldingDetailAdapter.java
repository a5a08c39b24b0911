/*
 * Draws a form of welding detail fields, each row either a text field (type 1) or a spinner (type
 * 2), chosen from the model's type. A row view is reused only when its tag is the same model. The
 * holder is stored under the layout id as the tag key. Spinner rows write the chosen entry back
 * into the model's content and into result, which getResult exposes.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.FormFieldView;
import com.zenbetia.xinao2.model.business.WeldingDetailModel;

import java.util.List;

/**
 * 焊接详细信息列表Adapter
 */
public class WeldingDetailAdapter extends BaseAdapter {

    private List<WeldingDetailModel> mInfos;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Holds the entry most recently picked in any spinner row, not one per row.
     */
    private String result;

    public WeldingDetailAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public String getResult() {
        return result;
    }

    /**
     * Replaces the field list and asks the list view to redraw.
     */
    public void setList(List<WeldingDetailModel> infos){
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WeldingDetailModel model = mInfos.get(position);
        // The type decides which layout this row uses.
        int layoutId = 0;
        // type 1: text field, type 2: spinner
        if (1 == model.getType()) {
            layoutId = R.layout.lv_form_item_text;
        } else if (2 == model.getType()) {
            layoutId = R.layout.lv_form_item_spinner;
        }
        return getItemView(position, convertView, layoutId);
    }

    private View getItemView(int position, View convertView, int layoutId) {
        WeldingDetailModel model = mInfos.get(position);
        // The view's plain tag holds the model that last drew into it.
        WeldingDetailModel tag = (WeldingDetailModel) (convertView == null ? null : convertView.getTag());
        FormFieldView<View> holder;
        // A recycled view is reused only for the same model, so a view built with another row's
        // layout is inflated fresh.
        if (convertView != null && model.equals(tag)) {
            holder = (FormFieldView<View>) convertView.getTag(layoutId);
        } else {
            convertView = mInflater.inflate(layoutId, null);
            holder = new FormFieldView<>();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.viewValue = convertView.findViewById(R.id.view_value);
            convertView.setTag(model);
            // A layout id is a resource id, so it is a valid key for View.setTag(int, Object).
            convertView.setTag(layoutId, holder);
        }

        holder.setTitle(model.getTitle());
        // Fields whose model is not enabled are shown but cannot be edited.
        holder.viewValue.setEnabled(model.isEnable());
        initListener(position, model, holder);
        return convertView;
    }

    private void initListener(int position, final WeldingDetailModel model, FormFieldView holder) {
        if (1 == model.getType()) {
            // An empty content leaves the text field as it is.
            if (!TextUtils.isEmpty(model.getContent())) {
                ((EditText) holder.viewValue).setText(model.getContent());
            }
        }

        if (2 == model.getType()) {
            ((Spinner) holder.viewValue).setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item_text, R.id.tv_text, model.getContentArray()));
            if (!TextUtils.isEmpty(model.getContent())) {
                // Content that equals the check_ok string selects entry 0, and any other non-empty
                // content selects entry 1.
                int selection = model.getContent().equals(mContext.getString(R.string.check_ok)) ? 0 : 1;
                ((Spinner) holder.viewValue).setSelection(selection, true);
            }
            ((Spinner) holder.viewValue).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same array that fills the spinner, so it always
                    // names the displayed entry.
                    result = model.getContentArray()[position];
                    model.setContent(result);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }
}
