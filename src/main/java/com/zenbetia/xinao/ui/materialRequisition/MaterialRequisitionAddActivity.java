/*
 * Lets the user pick material items to add to a requisition and sends the picked list back over
 * the event bus. Startup first asks the server for the user's default storage location. Whether
 * that succeeds or fails, it then requests the first page of material metadata. The reply arrives
 * in onEventMainThread, where codes already in the intent's exclusion list are dropped and the
 * rest get the location stamped in before filling the list. Row taps toggle a checkbox and keep
 * selectedMetas in step, a search reloads the list and empties the selection, and the action
 * button posts the selection and closes the screen.
 */
package com.zenbetia.xinao.ui.materialRequisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.response.getMrLocateResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionMetasResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionMetaItem;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.service.ProjectService;
import com.zenbetia.xinao.ui.notification.SmoothCheckBox;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.BaseFragmentActivity;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class MaterialRequisitionAddActivity extends BaseFragmentActivity {

    /**
     * Extra key for a serializable List of material codes that are left out of the shown results.
     */
    public static final String INTENT_KEY_NO_AGAIN = "INTENT_KEY_NO_AGAIN";
    /**
     * Extra key for the btype string, passed unchanged to every metadata query.
     */
    public static final String INTENT_KEY_BTYPE = "INTENT_KEY_BTYPE";

    private ListView lv_records;
    private EditText et_search_name;
    private List<MaterialRequisitionMetaItem> selectedMetas;
    /**
     * Items of the latest reply minus the excluded codes; both the adapter and the click handler
     * index into it by row position.
     */
    private List<MaterialRequisitionMetaItem> newItems;
    private List<String> wlCodeList;
    private String btype;
    private Project currentProject;
    /**
     * Default storage location. It stays null if the location call fails or reports no success,
     * and is then written as null into each shown item.
     */
    private String loc ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materia_add);
        // Registered before any request starts, so the ResponseEvent replies are received;
        // onDestroy unregisters.
        EventBusUtil.register(this);
        initDateSource();
        initView();
        // Location first, material list second, so loc is already set when the items are stamped.
        getMrLocate();
    }

    /**
     * 获取默认库存地点
     */
    private void getMrLocate() {
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<getMrLocateResponse> responseObservable = RetrofitUtil
                .getInstance()
                .getService(ApiService.class, Constants.BASEURL)
                .getMrLocate(user.getEcode());
        ObservableDecorator.decorate(responseObservable)
                .subscribe(new SimpleSubscriber<getMrLocateResponse>() {
                    @Override
                    public void onNext(getMrLocateResponse getMrLocateResponse) {
                        // A reply that is not a success leaves loc unchanged but still goes on to
                        // load the list.
                        if(getMrLocateResponse.isSuccess()){
                            loc = getMrLocateResponse.getLoc();
                        }
                        requestWLMetasAll();
                    }

                    @Override
                    public void onHandleError(String errorInfo) {
                        // The list is still loaded, without a location; the toast appends the
                        // error text to a fixed prefix.
                        requestWLMetasAll();
                        Toast.makeText(MaterialRequisitionAddActivity.this, "获取默认库存地失败"+errorInfo, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    public void onBackButtonClicked(View view) {
        finish();
    }

    private void initDateSource() {
        // Read as-is from the intent; handleGetMaterialRequisitionMetasDoneEvent calls contains on
        // it for every returned item.
        wlCodeList = (List<String>) getIntent().getSerializableExtra(INTENT_KEY_NO_AGAIN);
        btype = getIntent().getStringExtra(INTENT_KEY_BTYPE);
    }

    private void initView() {
        TextView tv_title = findViewById(com.tallalix.zxing.R.id.tv_title);
        tv_title.setText(R.string.stuff_cancelation_add);
        lv_records = findViewById(R.id.lv_records);
        et_search_name = findViewById(R.id.et_search_name);

        TextView tv_action = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
        tv_action.setVisibility(View.VISIBLE);
        tv_action.setText(R.string.ok);
    }

    public void onActionButtonClicked(View view) {

        // 如果未选择记录，提示用户
        if (ListUtil.isEmpty(selectedMetas)) {
            ToastUtil.show(MaterialRequisitionAddActivity.this, getString(R.string.stuff_cancelation_no_record),
                    Toast.LENGTH_SHORT);
            return;
        }

        // 发送选择的物料
        UIEvent event = new UIEvent(UIEventStatus.STUFF_CANCELATION_ADD_LIST);
        // The list itself is sent and the screen then finishes, so the receiver gets the selection
        // as it stood at this tap.
        event.setData(selectedMetas);
        EventBusUtil.post(event);

        finish();
    }

    private void requestWLMetasAll() {
        LoadingDialogUtil.show(this, R.string.material_requisition_add_display);
        // currentProject is assigned only here, and onSearchOKClicked reuses it, so a search
        // relies on this having run first.
        currentProject = HostApplication.getApplication().getCurrentProject();
        // Empty search text, page "1", size "50"; the result comes back as a ResponseEvent, not as
        // a return value.
        ProjectService.getInstance().getqueryMetasByFacUrl(currentProject, "", pageNo, pageSize, btype);
    }

    //查询物料请求结果处理方法
    private void handleGetMaterialRequisitionMetasDoneEvent(ResponseEvent event) {
        LoadingDialogUtil.dismiss();
        GetMaterialRequisitionMetasResponse data = (GetMaterialRequisitionMetasResponse) event.getData();
        List<MaterialRequisitionMetaItem> items = data.getItems();
        // A fresh list for each reply, so results of an earlier query or search never mix in.
        newItems=new ArrayList<MaterialRequisitionMetaItem>();
        for (MaterialRequisitionMetaItem i: items) {
            // Example: with wlCodeList ["A1"] and reply codes A1 and B2, only B2 is kept, and its
            // storage location is set to loc.
            if(!wlCodeList.contains(i.getCode())){
                i.setStorageloc(loc);
                newItems.add(i);
            }
        }
        showMaterialMetas(newItems);
    }

    /**
     * Never changed, so every query, searches included, asks for page "1" of size "50".
     */
    private static String pageNo = "1";
    private static String pageSize = "50";

    private void showMaterialMetas( final List<MaterialRequisitionMetaItem> newItems) {
        // 创建列表数据适配器
        MyAdapter adapter = new MyAdapter();
        lv_records.setAdapter(adapter);

        // 设置记录列表子项的点击事件
        lv_records.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox ignores its own clicks (set in getView), so this row tap is the
                // only thing that changes it. Its new state then decides whether the item is added
                // or removed.
                SmoothCheckBox cb_stuff_cancelation = view.findViewById(R.id.cb_stuff_cancelation);
                cb_stuff_cancelation.setChecked(!cb_stuff_cancelation.isChecked());

                // 更新选择的物料集合数据
                MaterialRequisitionMetaItem item = newItems.get(position);
                updateSelectedMetas(item, cb_stuff_cancelation.isChecked());
            }
        });

    }

    class MyAdapter extends BaseAdapter {
        /**
         * Row views are cached by position instead of recycling convertView. Each row therefore
         * keeps its own checkbox state while scrolling, and one view is inflated per position on
         * first display.
         */
        private Map<Integer, View> map = new HashMap<Integer, View>();

        class ViewHolder {
            private TextView tvFirst;
            private TextView tvSecond;
            private SmoothCheckBox cb_stuff_cancelation;
        }

        @Override
        public int getCount() {
            return newItems.size();
        }

        @Override
        public Object getItem(int position) {
            return newItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder;

            if (map.get(position) == null) {
                view = LayoutInflater.from(MaterialRequisitionAddActivity.this).inflate(R.layout.activity_stuff_cancelation_add_item, null);

                holder = new ViewHolder();
                holder.tvFirst = view.findViewById(R.id.tv_first);
                holder.tvSecond = view.findViewById(R.id.tv_second);
                holder.cb_stuff_cancelation = view.findViewById(R.id.cb_stuff_cancelation);
                holder.cb_stuff_cancelation.setClickable(false); // 屏蔽Checkbox的点击功能,完全在列表子项上监听

                map.put(position, view);
                view.setTag(holder);
            } else {
                view = map.get(position);
                holder = (ViewHolder) view.getTag();
            }

            MaterialRequisitionMetaItem item = newItems.get(position);
            // Each line reads label, delimiter, value, such as the material-code label, then the
            // delimiter, then the item's code.
            String delimeter = getString(R.string.title_content_delimeter);

            StringBuilder sbFirst = new StringBuilder();
            StringBuilder sbSecond = new StringBuilder();
            sbFirst.append(getString(R.string.stuff_cancelation_material_code)).append(delimeter)
                    .append(item.getCode());
            sbSecond.append(getString(R.string.stuff_cancelation_material_des)).append(delimeter)
                    .append(item.getDes());
            holder.tvFirst.setText(sbFirst);
            holder.tvSecond.setText(sbSecond);
            return view;
        }
    }

    private void updateSelectedMetas(MaterialRequisitionMetaItem item, boolean isAdded) {
        if (selectedMetas == null) {
            selectedMetas = new ArrayList<MaterialRequisitionMetaItem>();
        }

        if (isAdded) {
            // The contains checks, which rely on equals, keep each item in the list at most once.
            if (!selectedMetas.contains(item)) {
                selectedMetas.add(item);
            }
        } else {
            if (selectedMetas.contains(item)) {
                selectedMetas.remove(item);
            }
        }
    }

    public void onSearchOKClicked(View view) {
        String searchStr = et_search_name.getText().toString();
        // A blank or whitespace-only query does nothing: the list and the selection stay as they
        // are.
        if (!searchStr.trim().isEmpty()) {
            // 刷新列表时，清除已添加的记录
            ProjectService.getInstance().getqueryMetasByFacUrl(currentProject, searchStr, pageNo, pageSize, btype);
            // The selection is emptied at once, before the reply arrives; the new adapter then
            // shows every box unchecked.
            if (selectedMetas == null) {
                selectedMetas = new ArrayList<MaterialRequisitionMetaItem>();
            }
            selectedMetas.clear();
        }
    }

    public void onEventMainThread(ResponseEvent event) {
        // Any failed ResponseEvent closes the loading dialog and shows its message, whatever
        // request it answers.
        if (!event.isOK()) {
            LoadingDialogUtil.dismiss();
            ToastUtil.showLong(this,event.getMessage());
            return;
        }
        // Only the metadata reply is handled; other successful events are ignored.
        switch (event.getId()) {
            case ResponseEventStatus.GET_MATERIAL_REQUISITION_METAS:
                // 处理物料查询结果
                handleGetMaterialRequisitionMetasDoneEvent(event);
                break;
        }

    }
}
