/*
 * Shows the same dialog layout to pick a fine item, loaded from the backend by ccode and search
 * text and grouped under root fine types. The constructor stores the request key and a preselected
 * fineTypeCode, sizes the window and calls initView, which wires the views and fetches the list at
 * once. The search action fetches again. Tapping an item copies its code, name, min, max and money
 * into fields and updates the check flags across all groups. Confirm passes those five values to
 * the listener only when money, name and code are all non-empty; otherwise it just closes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.projectfine.bean.GetFineItemListBean;
import com.zenbetia.xinao.ui.projectfine.bean.GetSupplierListBean;
import com.zenbetia.xinao.util.ABSDialog;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class SupplierListDialog2 extends ABSDialog {

    /**
     * Must be set before a confirm that has a full selection, because onSure is called on it
     * without a null check.
     */
    private OnClickDialogListener onDialogListener;
    private ExpandableListView lvProcedures;
    private List<String> groupTitles;
    private List<List<String>> childlist;
    private Context context;
    private Button right;
    private Button left;
    private MyAdapterGroup myAdapterGroup;
    private EditText et_search_content;
    private List<GetSupplierListBean.DataDTO> data;
    private String ccode;
    private String fineTypeCode;//罚款项code
    /**
     * Latest fetched groups; the item click handler changes their check flags in place.
     */
    private List<GetFineItemListBean.DataDTO>  fineItemData;
    /**
     * min, max and money are only filled by tapping an item. A preselected code therefore yields a
     * name from the fetch but null money, so confirming without a tap just closes the dialog.
     */
    private String min;
    private String max;
    private String fineTypeName;
    private String money;
    private String supplierCode;
    private String supplierName;
    private int type=0;


    //处罚项
    public SupplierListDialog2(Context context, int type,String ccode, String fineTypeCode) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        this.type=type;
        this.ccode = ccode;
        this.fineTypeCode = fineTypeCode;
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
        et_search_content = findViewById(R.id.et_search_content);
        // The layout is shared with the supplier picker, so the hint is replaced with a fine-item
        // label.
        et_search_content.setHint("处罚项名称");

        RecyclerView grouprecycle = findViewById(R.id.grouprecycle);
        grouprecycle.setLayoutManager(new LinearLayoutManager(context));
        grouprecycle.setHasFixedSize(true);
        myAdapterGroup = new MyAdapterGroup();
        grouprecycle.setAdapter(myAdapterGroup);

        right = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
        left = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, an item whose money is "" closes the dialog without calling the
                // listener, just as having no selection does.
                if (TextUtils.isEmpty(money)||StringUtil.isEmpty(fineTypeName)||StringUtil.isEmpty(fineTypeCode)){
                    dismiss();
                }else {
                    onDialogListener.onSure(fineTypeCode, fineTypeName, min, max, money);
                    dismiss();
                }

            }
        });
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
            getFineItemList();
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getFineItemList();
                }
                return false;
            }
        });

    }


    //获取处罚项目列表
    private void getFineItemList() {
        // Casts the context to Activity for the loading overlay, so the dialog needs an Activity
        // context. The search text is sent as-is, and an empty field sends an empty string.
        LoadingDialogUtil.show((Activity) context, "正在加载...");
        Observable<GetFineItemListBean> supplierList = RetrofitUtil.getInstance()
                .getService(ApiService.class, Constants.BASEURL_NEW)
                .getFineItemList(ccode,et_search_content.getText().toString());
        ObservableDecorator.decorate(supplierList).subscribe(new SimpleSubscriber<GetFineItemListBean>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                Toast.makeText(context, "获取处罚项列表失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(GetFineItemListBean response) {
                // Only "00000" counts as success; the overlay is dismissed in every outcome.
                if ("00000".equals(response.getCode())) {
                    fineItemData = response.getData();
                    // Checks every item whose code equals the preselected one, and fineTypeName
                    // takes the last match. Calling equals on fineTypeCode means a row with a null
                    // code never matches.
                    if (!TextUtils.isEmpty(fineTypeCode)){
                        for (GetFineItemListBean.DataDTO fineItemDatum : fineItemData) {
                            List<GetFineItemListBean.DataDTO.FileItemListDTO> fileItemList = fineItemDatum.getFileItemList();
                            if (fileItemList == null) {
                                continue;
                            }
                            for (int i = 0; i < fileItemList.size(); i++) {
                                if (fineTypeCode.equals(fileItemList.get(i).getFineTypeCode())){
                                    fineTypeName = fileItemList.get(i).getFineTypeName();
                                    fileItemList.get(i).setCheck(true);
                                }
                            }
                        }
                    }
                    myAdapterGroup.setNewData(fineItemData);
                } else {
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_LONG).show();
                }
                LoadingDialogUtil.dismiss();
            }
        });
    }

    /**
     * Binds one row per root fine type and gives each a fresh child adapter, so check state is
     * always read from the data flags.
     */
    class MyAdapterGroup extends BaseQuickAdapter<GetFineItemListBean.DataDTO, BaseViewHolder> {

        public MyAdapterGroup() {
            super(R.layout.fine_group_title);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetFineItemListBean.DataDTO item) {
            TextView grouptitle = helper.getView(R.id.tv_group_title);
            grouptitle.setText(item.getFineTypeRootName());
            if (!ListUtil.isEmpty(item.getFileItemList())) {
                RecyclerView childrecycle = helper.getView(R.id.child_recycle);
                childrecycle.setLayoutManager(new LinearLayoutManager(context));
                MyAdapterChild myAdapterChild = new MyAdapterChild();
                childrecycle.setAdapter(myAdapterChild);
                myAdapterChild.setNewData(item.getFileItemList());
            }


        }
    }

    /**
     * Uses a different item layout from the supplier picker and shows only the item name.
     */
    class MyAdapterChild extends BaseQuickAdapter<GetFineItemListBean.DataDTO.FileItemListDTO, BaseViewHolder> {

        public MyAdapterChild() {
            super(R.layout.lv_exp_item_fine);
        }

        @Override
        protected void convert(BaseViewHolder helper, GetFineItemListBean.DataDTO.FileItemListDTO item) {
            TextView title = helper.getView(R.id.tv_item_title);
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // Mirrors the model flag; the click handler changes the flags, and the views are
            // rebuilt from them.
            checkBox.setChecked(item.isCheck());
            RelativeLayout bigchild = helper.getView(R.id.re_bigchild);
            title.setText(item.getFineTypeName());
            bigchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All five values are copied on every click and are what the right button
                    // sends; deselecting a checked row clears them again below.
                    fineTypeCode = item.getFineTypeCode();
                    fineTypeName = item.getFineTypeName();
                    min = item.getMin();
                    max = item.getMax();
                    money = item.getMoney();
                    // Matches by code only, unlike the supplier picker. Tapping an unchecked item
                    // with code "F1" checks every "F1" row in all groups and clears every other
                    // row.
                    if (!checkBox.isChecked()){
                        for (GetFineItemListBean.DataDTO fineItemDatum : fineItemData) {
                            List<GetFineItemListBean.DataDTO.FileItemListDTO> fileItemList = fineItemDatum.getFileItemList();
                            if (fileItemList == null) {
                                continue;
                            }
                            for (int i = 0; i < fileItemList.size(); i++) {
                                if (item.getFineTypeCode().equals(fileItemList.get(i).getFineTypeCode())){
                                    fileItemList.get(i).setCheck(true);
                                }else {
                                    fileItemList.get(i).setCheck(false);
                                }
                            }
                        }
                    }else {
                        // Tapping a checked item clears all five values and every flag, so confirm
                        // would then only close the dialog.
                        fineTypeCode = null;
                        fineTypeName = null;
                        min = null;
                        max = null;
                        money = null;
                        for (GetFineItemListBean.DataDTO fineItemDatum : fineItemData) {
                            List<GetFineItemListBean.DataDTO.FileItemListDTO> fileItemList = fineItemDatum.getFileItemList();
                            if (fileItemList == null) {
                                continue;
                            }
                            for (int i = 0; i < fileItemList.size(); i++) {
                                fileItemList.get(i).setCheck(false);
                            }
                        }
                    }
                    // Both refreshes are needed: the group refresh rebuilds the other groups'
                    // child lists, and the second call redraws this list's rows.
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
         * Receives the five values copied from the last tapped item; the confirm button calls it
         * only when code, name and money are non-empty.
         */
        void onSure(String fineTypeCode, String fineTypeName, String min, String max, String money);
    }
}
