/*
 * Shows an editable progress row for each IndoorProjectModel and keeps what the user types in two
 * places: a per-row map under the key "number" and the model's finish length. setDataList must run
 * before the list is shown. It hands the list to the base class and builds one empty map per item,
 * in matching order. getView binds the hint, units and classification from the model and restores
 * the stored input. An IndoorTextWatcher per row view checks each edit and copies the result back,
 * and getDataSource and getPrograssEventMap return the edited models and raw inputs.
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
import com.zenbetia.xinao2.model.business.IndoorProjectModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class IndoorProjectProgressAdapter extends ProjectProgressBaseAdapter {
    private LayoutInflater mInflater;
    /**
     * One map per position, index-aligned with infos. Each map holds at most the key "number" with
     * the text last typed in that row, and stays empty if the row was never edited.
     */
    private List<Map<String, String>> mData;
    private List<IndoorProjectModel> infos;
    private Integer index = -1;

    public IndoorProjectProgressAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setDataList(List<? extends ABusinessModel> eventInfos) {
        super.setDataList(eventInfos);
        initList(eventInfos);
    }

    private void initList(List<? extends ABusinessModel> eventInfos) {
        // Unchecked cast: the list must hold IndoorProjectModel items. Otherwise a
        // ClassCastException appears later, when getView or afterTextChanged reads an element.
        this.infos = (List<IndoorProjectModel>) eventInfos;
        // Rebuilt on every setDataList, so earlier typed values are dropped. For example, a list
        // of 3 items gives 3 empty maps at indexes 0 to 2.
        mData = new ArrayList<Map<String, String>>();
        for (int i = 0; i < infos.size(); i++) {
            mData.add(i, new HashMap<String, String>());
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.project_progress_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            // The EditText's tag holds the adapter position it currently shows. It is set again on
            // every reuse, so the watcher writes to the row now bound rather than the row the view
            // was inflated for.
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
            // The watcher is made only on inflate and kept in the holder. It is removed before
            // each bind sets the text, so several watchers never stack on one EditText.
            viewHolder.watcher = new IndoorTextWatcher(viewHolder);
            viewHolder.etInput.addTextChangedListener(viewHolder.watcher);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.etInput.setTag(position);
        }
        // Detaching the watcher before setText keeps the restored value from firing
        // afterTextChanged, which would rewrite the map and the model's finish length. An unedited
        // row gets null from its map and shows no text.
        viewHolder.etInput.removeTextChangedListener(viewHolder.watcher);
        viewHolder.etInput.setText(mData.get(position).get("number"));
        viewHolder.etInput.addTextChangedListener(viewHolder.watcher);

        IndoorProjectModel model = (IndoorProjectModel) mInfos.get(position);
        viewHolder.etInput.setHint(model.getLength() + "(" + getContext().getString(R.string.please_input_week) + ")");
        viewHolder.etInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Without a total length, only the meter unit shows and the divider is hidden. With one,
        // type 0 and type 2 show the total with the dw_hu or dw_tai unit plus the type name. Any
        // other type shows the total in meters with pressure, cz and gj.
        if (TextUtils.isEmpty(model.getTotalLength())) {
            viewHolder.tvDevide.setVisibility(View.GONE);
            viewHolder.tvTotal.setText(getContext().getString(R.string.dw_meter));
        } else {
            viewHolder.tvDevide.setVisibility(View.VISIBLE);
            if (model.getType() == 0) {
                viewHolder.tvTotal.setText(getDescription(model.getTotalLength(), R.string.dw_hu));
                viewHolder.tvClassify.setText(model.getTypeName());
            } else if (model.getType() == 2) {
                viewHolder.tvTotal.setText(getDescription(model.getTotalLength(), R.string.dw_tai));
                viewHolder.tvClassify.setText(model.getTypeName());
            } else {
                viewHolder.tvTotal.setText(getPrssureData(model));
                viewHolder.tvClassify.setText(getClassify(model));
            }
        }
        return convertView;
    }

    /**
     * Joins pressure, the type_cz label with cz, and the type_gj label with gj, separated by two
     * spaces.
     */
    private String getClassify(IndoorProjectModel model) {
        String result = model.getPressure() + "  " + getContext().getString(R.string.type_cz) + model.getCz() + "  "
                + getContext().getString(R.string.type_gj) + model.getGj();
        return result;
    }

    private String getPrssureData(IndoorProjectModel model) {
        String result = model.getTotalLength() + getContext().getString(R.string.meter);
        return result;
    }

    static class ViewHolder {
        private TextView tvClassify;
        private EditText etInput;
        private TextView tvDevide;
        private TextView tvTotal;
        private IndoorTextWatcher watcher;

        public ViewHolder(View convertView) {
            tvClassify = convertView.findViewById(R.id.tv_classify);
            etInput = convertView.findViewById(R.id.et_input_data);
            tvDevide = convertView.findViewById(R.id.tv_devide);
            tvTotal = convertView.findViewById(R.id.tv_total);
        }
    }

    class IndoorTextWatcher implements TextWatcher {
        private ViewHolder viewHolder;

        public IndoorTextWatcher(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's full current text rather than the changed span. Text longer than
            // one character must parse as a double. If it does not, the last character is cut, a
            // toast is shown and the cursor moves to the new end; for example, "12a" becomes "12"
            // with the cursor at 2. A single character stays only if it is "-" or a digit, so a
            // lone "." clears the field.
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
            // Uses the position tag set in getView, so the edit lands in the map and model of the
            // row currently bound to this EditText.
            int position = (int) viewHolder.etInput.getTag();
            mData.get(position).remove("number");// 先移除Map中键为number的值
            mData.get(position).put("number", s.toString());// 再将EditText中最新的值添加到map中
            // An empty field is stored on the model as finish length "0", while the map keeps the
            // empty string.
            if (TextUtils.isEmpty(s.toString())) {
                infos.get(position).setFinishLenght(("0"));
            } else {
                infos.get(position).setFinishLenght(s.toString());
            }
        }

    }

    /**
     * Returns the list given to setDataList, whose items carry finish lengths updated by the
     * watchers.
     */
    public List<IndoorProjectModel> getDataSource() {
        return infos;
    }

    public List<Map<String, String>> getPrograssEventMap() {
        return mData;
    }

    /**
     * Appends the unit string with the given resource id to the total. For example, "12" with
     * dw_hu yields "12" followed by that unit's text.
     */
    private String getDescription(String totalLength, int id) {
        return totalLength + getContext().getString(id);
    }
}
