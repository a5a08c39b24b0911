/*
 * Shows an editable progress row for each OutdoorProjectModel, with model lengths divided by 1000
 * for display in kilometers. setDataList hands the list to the base class and builds one empty map
 * per item. getView fills classification, hint and total from the model and restores the row's
 * typed value. An OutdoorTextWatcher checks each edit and writes it to the map under "number" and
 * to the model's finish length. getOutdoorUploadData and getDataSource return those maps and
 * models to the caller.
 */
package com.zenbetia.xinao2.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao2.model.business.OutdoorProjectModel;
import com.zenbetia.xinao2.ui.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class OutdoorProjectPrograssAdapter extends ProjectProgressBaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Index-aligned with infos and rebuilt empty on every setDataList. A map holds "number" only
     * after its row has been edited.
     */
    private List<Map<String, String>> list;
    List<OutdoorProjectModel> infos;
    private Integer index = -1;

    public OutdoorProjectPrograssAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public List<OutdoorProjectModel> getDataSource() {
        return infos;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDataList(List<? extends ABusinessModel> eventInfos) {
        super.setDataList(eventInfos);
        initList(eventInfos);
    }

    private void initList(List<? extends ABusinessModel> eventInfos) {
        // Unchecked cast: the list must hold OutdoorProjectModel items. Otherwise a
        // ClassCastException appears when an element is later read as one.
        this.infos = (List<OutdoorProjectModel>) eventInfos;
        list = new ArrayList<Map<String, String>>();
        for (int i = 0; i < infos.size(); i++) {
            list.add(new HashMap<String, String>());
        }
    }

    public List<Map<String, String>> getOutdoorUploadData() {
        return list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.project_progress_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // The tag carries the position this EditText shows and is reset on every reuse. The
            // watcher reads it to pick the row to update.
            viewHolder.etInput.setTag(position);
            viewHolder.etInput.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });
            viewHolder.watcher = new OutdoorTextWatcher(viewHolder);
            viewHolder.etInput.addTextChangedListener(viewHolder.watcher);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.etInput.setTag(position);
        }
        // A missing value becomes "" so it can be compared with the field. setText runs only when
        // the two differ, and with the watcher detached, so restoring the value does not rewrite
        // the map or the model.
        String number = list.get(position).get("number");
        if (number == null) {
            number = "";
        }
        if (!number.equals(viewHolder.etInput.getText().toString())) {
            viewHolder.etInput.removeTextChangedListener(viewHolder.watcher);
            viewHolder.etInput.setText(number);
            viewHolder.etInput.addTextChangedListener(viewHolder.watcher);
        }
        OutdoorProjectModel model = (OutdoorProjectModel) mInfos.get(position);
        viewHolder.tvClassify.setText(getDescription(model));
        // The model length is parsed as a double and divided by 1000, so "2500" becomes 2.5 before
        // it goes through DataUtil.getChangeDouble. A length that is not a number throws
        // NumberFormatException here.
        viewHolder.etInput.setHint(DataUtil.getChangeDouble(Double.valueOf(model.getLength()) / 1000) + "("
                + getContext().getString(R.string.please_input_week) + ")");
        // No signed flag is set here, unlike the indoor rows.
        viewHolder.etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewHolder.tvTotal.setText(getTotalDescription(model));
        return convertView;
    }

    /**
     * The total length is parsed and divided by 1000, so "12000" becomes 12.0 before
     * DataUtil.getChangeDouble. The dw_kilometer unit is then appended.
     */
    private String getTotalDescription(OutdoorProjectModel model) {
        String totalLength = model.getTotalLength();
        Double changDouble = DataUtil.getChangeDouble(Double.valueOf(totalLength) / 1000);
        return changDouble + getContext().getString(R.string.dw_kilometer);
    }

    /**
     * Starts with the model's type, then cz and gj after their labels, each part two spaces apart.
     */
    private String getDescription(OutdoorProjectModel model) {
        Context context = getContext();
        String result = model.getType() + "  " + context.getString(R.string.type_cz) + model.getCz() + "  "
                + context.getString(R.string.type_gj) + model.getGj();
        return result;
    }

    static class ViewHolder {
        private TextView tvClassify;
        private EditText etInput;
        private TextView tvTotal;
        private OutdoorTextWatcher watcher;

        public ViewHolder(View convertView) {
            tvClassify = convertView.findViewById(R.id.tv_classify);
            etInput = convertView.findViewById(R.id.et_input_data);
            tvTotal = convertView.findViewById(R.id.tv_total);
        }
    }

    class OutdoorTextWatcher implements TextWatcher {
        private ViewHolder viewHolder;

        public OutdoorTextWatcher(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the field's full text. Text longer than one character must parse as a double,
            // or its last character is cut with a toast and the cursor set to the new end, so
            // "3.5x" becomes "3.5". A single character survives only as "-" or a digit; anything
            // else clears the field.
            String content = viewHolder.etInput.getText().toString();
            char[] c = content.toCharArray();
            String reg = "^[0-9]*$";
            Pattern p = Pattern.compile(reg);
            if (!TextUtils.isEmpty(content)) {
                if (c.length > 1) {
                    try {
                        Double.parseDouble(content);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), getContext().getString(R.string.inllega_char), Toast.LENGTH_SHORT)
                                .show();
                        content = content.substring(0, c.length - 1);
                        viewHolder.etInput.setText(content);
                        viewHolder.etInput.setSelection(c.length - 1);
                    }
                } else if (c.length == 1 && content.equals("-")) {
                    // a single minus sign is allowed
                } else if (c.length == 1 && p.matcher(String.valueOf(c[0])).matches()) {
                    // a single digit is allowed
                } else {
                    viewHolder.etInput.setText("");
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The position comes from the tag that getView last set, so the edit goes to the row
            // now bound to this view.
            int position = (int) viewHolder.etInput.getTag();
            list.get(position).remove("number");// 先移除Map中键为number的值
            list.get(position).put("number", viewHolder.etInput.getText().toString());// 再将EditText中最新的值添加到map中
            // An empty field is stored on the model as "0.000", while the map keeps the empty
            // string.
            if (TextUtils.isEmpty(s.toString())) {
                infos.get(position).setFinishLength(("0.000"));
            } else {
                infos.get(position).setFinishLength(s.toString());
            }
        }
    }

    /**
     * Builds a new model from only cz, gj and total length of the given one, plus the given finish
     * length. Type and length are not copied.
     */
    public OutdoorProjectModel initModel(OutdoorProjectModel model, String finishLength) {
        OutdoorProjectModel outdoor = new OutdoorProjectModel();
        outdoor.setCz(model.getCz());
        outdoor.setGj(model.getGj());
        outdoor.setFinishLength(finishLength);
        outdoor.setTotalLength(model.getTotalLength());
        return outdoor;
    }

}
