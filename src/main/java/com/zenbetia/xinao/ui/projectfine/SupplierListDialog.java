/*
 * Shows a centered, full-width dialog that loads a project's suppliers from the backend, grouped
 * by supplier type, and lets the user pick one supplier by tapping its row. The constructor sizes
 * the window and calls initView, which wires the group list, the two buttons and the search field,
 * then starts the first request. Pressing the keyboard search action requests the list again with
 * the typed text. The chosen supplier's code and name live in fields shared by the fetch callback,
 * the row click handler and the confirm button. Confirm hands those fields to the listener set
 * through setOnDialogListener and closes the dialog.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineItemListBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetSupplierListBean;
import com.zenbetia.xinao.util.ABSDialog;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SupplierListDialog extends ABSDialog {

    /**
     * Stays null until setOnDialogListener is called; the confirm button calls it without a check,
     * so it must be set before the user can confirm.
     */
    private OnClickDialogListener onDialogListener;

    private ExpandableListView lvProcedures;
    private List<String> groupTitles;
    private List<List<String>> childlist;
    private Context context;
    private Button right;
    private Button left;
    private String proid;//项目id
    private MyAdapterGroup myAdapterGroup;
    private EditText et_search_content;
    /**
     * Latest server list, replaced on every successful fetch and null before the first one; the
     * child click handler changes the check flags inside it directly.
     */
    private List<GetSupplierListBean.DataDTO> data;
    /**
     * Starts as the preselected code passed to the constructor, is overwritten by a row click and
     * is reset to null when a checked row is tapped again; whatever it holds is sent on confirm.
     */
    private String supplierCode;
    private String edittent;
    private List<GetFineItemListBean.DataDTO> fineItemData;
    /**
     * Filled either from the fetch, when a row matches the preselected code, or from a row click.
     */
    private String supplierName;


    //供应商
    public SupplierListDialog(Context context, String supplierCode, String proid) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        this.proid = proid;
        this.supplierCode = supplierCode;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.item_supplierlist_dialog;
    }

    @Override
    protected void initView() {
        groupTitles = new ArrayList<String>();
        childlist = new ArrayList<List<String>>();
        lvProcedures = findViewById(R.id.lv_exp);
        RecyclerView grouprecycle = findViewById(R.id.grouprecycle);
        grouprecycle.setLayoutManager(new LinearLayoutManager(context));
        grouprecycle.setHasFixedSize(true);
        myAdapterGroup = new MyAdapterGroup();
        grouprecycle.setAdapter(myAdapterGroup);
        right = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
        left = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        et_search_content = findViewById(R.id.et_search_content);
        lvProcedures.setGroupIndicator(null);
        // Confirm sends the current code and name even when nothing is selected, in which case
        // both can be null.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogListener.onSure(supplierCode, supplierName);
                dismiss();
            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getSupplierlist();
        // Returning false leaves the event unconsumed, so the editor still applies its default
        // handling after the refetch starts.
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getSupplierlist();
                }
                return false;
            }
        });

    }

    //获取供应商列表
    private void getSupplierlist() {
        LoadingDialogUtil.show((Activity) context, "正在加载...");
        User user = HostApplication.getApplication().getCurrentUser();
        Observable<GetSupplierListBean> supplierList = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getSupplierList(user.getId(), user.getEcode(), user.getGroupLevel(), "", "", proid, et_search_content.getText().toString());
        ObservableDecorator.decorate(supplierList).subscribe(new SimpleSubscriber<GetSupplierListBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取供应商列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetSupplierListBean response) {
                // "00000" is the only code treated as success; any other code shows the server
                // message. The loading overlay is dismissed on both branches and on error.
                if ("00000".equals(response.getCode())) {
                    data = response.getData();
                    // Marks the preselected supplier again in the fresh data. For example, with
                    // supplierCode "A", every row coded "A" in any group is checked and
                    // supplierName comes from the last such row. Because a click also writes
                    // supplierCode, a later search keeps the clicked supplier checked.
                    if (!TextUtils.isEmpty(supplierCode)) {
                        for (GetSupplierListBean.DataDTO datum : data) {
                            List<GetSupplierListBean.DataDTO.ProFineSupplierVOListDTO> proFineSupplierVOList = datum.getProFineSupplierVOList();
                            if (proFineSupplierVOList == null) {
                                continue;
                            }
                            for (int i = 0; i < proFineSupplierVOList.size(); i++) {
                                if (proFineSupplierVOList.get(i).getSupplierCode().equals(supplierCode)) {
                                    proFineSupplierVOList.get(i).setCheck(true);
                                    supplierName = proFineSupplierVOList.get(i).getSupplierName();
                                }
                            }
                        }
                    }
                    myAdapterGroup.setNewData(data);
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }


    /**
     * Binds one row per supplier type and builds a new child adapter on every bind. Checkbox state
     * therefore always comes from the flags in the data, never from old views.
     */
    class MyAdapterGroup extends BaseQuickAdapter<GetSupplierListBean.DataDTO, BaseViewHolder> {

        public MyAdapterGroup() {
            super(R.layout.fine_group_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetSupplierListBean.DataDTO item) {
            LinearLayout view = helper.getView(R.id.lin_group);
            TextView grouptitle = helper.getView(R.id.tv_group_title);
            grouptitle.setText(item.getSupplierType());
            RecyclerView childrecycle = helper.getView(R.id.child_recycle);
            if (!ListUtil.isEmpty(item.getProFineSupplierVOList())) {
                childrecycle.setLayoutManager(new LinearLayoutManager(context));
                MyAdapterChild myAdapterChild = new MyAdapterChild();
                childrecycle.setAdapter(myAdapterChild);
                myAdapterChild.setNewData(item.getProFineSupplierVOList());
            } else {
                // Clears a recycled holder's child list so that a type with no suppliers shows no
                // rows.
                childrecycle.setAdapter(null);
            }


        }
    }

    class MyAdapterChild extends BaseQuickAdapter<GetSupplierListBean.DataDTO.ProFineSupplierVOListDTO, BaseViewHolder> {

        public MyAdapterChild() {
            super(R.layout.lv_danwei_item_fine);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetSupplierListBean.DataDTO.ProFineSupplierVOListDTO item) {
            TextView title = helper.getView(R.id.tv_item_title);
            TextView tv_item_code = helper.getView(R.id.tv_item_code);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            tv_item_code.setText(item.getSupplierCode());
            title.setText(item.getSupplierName());
            RelativeLayout bigchild = helper.getView(R.id.re_bigchild);
            // The checkbox only mirrors the model flag; the click handler changes the flags and
            // then triggers a rebind.
            checkBox.setChecked(item.isCheck());
            bigchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are set on every click and cleared below when a checked row is clicked.
                    supplierCode = item.getSupplierCode();
                    supplierName = item.getSupplierName();
                    // The checkbox shows the flag from the last bind. For an unchecked row with
                    // code "A", every row in all groups whose code is "A", or whose name matches,
                    // is checked and all others are cleared, so the selection moves away from the
                    // previous supplier.
                    if (!checkBox.isChecked()) {
                        for (GetSupplierListBean.DataDTO datum : data) {
                            List<GetSupplierListBean.DataDTO.ProFineSupplierVOListDTO> proFineSupplierVOList = datum.getProFineSupplierVOList();
                            if (proFineSupplierVOList == null) {
                                continue;
                            }
                            for (int i = 0; i < proFineSupplierVOList.size(); i++) {
                                if (item.getSupplierCode().equals(proFineSupplierVOList.get(i).getSupplierCode()) || item.getSupplierName().equals(proFineSupplierVOList.get(i).getSupplierName())) {
                                    proFineSupplierVOList.get(i).setCheck(true);
                                } else {
                                    proFineSupplierVOList.get(i).setCheck(false);
                                }
                            }
                        }
                    } else {
                        // Tapping a row that is already checked clears the selection entirely, so
                        // confirm would then send nulls.
                        supplierCode = null;
                        supplierName = null;
                        for (GetSupplierListBean.DataDTO datum : data) {
                            List<GetSupplierListBean.DataDTO.ProFineSupplierVOListDTO> proFineSupplierVOList = datum.getProFineSupplierVOList();
                            if (proFineSupplierVOList == null) {
                                continue;
                            }
                            for (int i = 0; i < proFineSupplierVOList.size(); i++) {
                                proFineSupplierVOList.get(i).setCheck(false);
                            }
                        }
                    }
                    // The group refresh rebuilds every group's child list, which clears the old
                    // check in other groups; the second call refreshes this adapter's own rows.
                    myAdapterGroup.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnDialogListener(OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnClickDialogListener {
        /**
         * Receives the selected code and name, either of which may be null.
         */
        void onSure(String supplierCode, String supplierName);
    }
}
