/*
 * Builds and saves an order form: a chosen project, an amount, a set of selected compensation
 * types with a count for each, a remark, and attached files. The view model is shared with the
 * host CLFAApplyActivity, and the fragment reads that activity's file lists and type rows when it
 * saves. onCreateView starts the type-option request, wires the views, and observes the view
 * model; detailData fills the form from an existing order. tan() replaces the selected types from
 * a multi-select dialog. onSaveClick gathers everything into a ReqCLFAOrder and sends it as JSON
 * through either submitOrder or updateOrder.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.lock.ToastUtils;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.modle.PCLXItem;
import com.zenbetia.xinao.ui.landcompensate.request.CLFAFile;
import com.zenbetia.xinao.ui.landcompensate.request.ReqCLFAOrder;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomItemBean;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomListDialog;
import com.zenbetia.xinao.ui.landcompensate.wdiget.DecimalDigitsInputFilter;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.SoftKeyBoardListener;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.evlatec.util.FileSizeUtil;
import com.evlatec.util.FileUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FillCLFAInfoFragment extends Fragment {
    /**
     * Request codes that onActivityResult uses to tell a file-chooser result from a project-picker
     * result.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int PROJECT_SELECT_CODE = 1;
    private ImageView temp_search;
    private RelativeLayout rl_sqsm;
    private RelativeLayout rl_spjl;
    private TextView sqsmvalue;
    /**
     * Dialog selections, kept index-aligned with pclxItemList so the row TextWatchers can update
     * both lists by the same position; filled from detail data or from tan().
     */
    private List<BottomItemBean> selectedValue = new ArrayList<>();
    private RelativeLayout rl_choose;
    private EditText et_remark;
    private TextView provalue;

    private Button btn_save;
    private CLFAViewModel mViewModel;
    RelativeLayout rl_pclx;
    private BaseRecyclerAdapter mAdapter;
    private TextView tv_chakan;
    private EditText pcjevalue;
    private String string;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clfa_fill, null);
        // Scoped to the activity, so fileList, user, currentGid and the LiveData below are the
        // same instances the host activity and its other fragments see.
        mViewModel = ViewModelProviders.of(getActivity()).get(CLFAViewModel.class);
        // The request is fired before the views exist; rl_pclx only gets its click handler inside
        // this request's successful onNext, so the type dialog cannot open before its option list
        // is built.
        getProSetPayment();
        initView(view);
        // Once a save succeeds, the project can no longer be changed.
        mViewModel.saveSuccess.observe(this,s->{
            rl_choose.setEnabled(false);
            temp_search.setVisibility(View.GONE);
        });
        // Fills the form from a loaded order, locks project choice and publishes the order's
        // project; only status "3" reveals the audit row, whose link opens the audit log URL in
        // CLFAWebViewActivity or toasts when it is empty.
        mViewModel.detailData.observe(this, dataBean -> {
            rl_choose.setEnabled(false);
            temp_search.setVisibility(View.GONE);
            setProject(dataBean);
            if (dataBean.getStatus().equals("3")) {
                rl_spjl.setVisibility(View.VISIBLE);
                tv_chakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(dataBean.getAuditLog())){
                            Intent intent = new Intent(getActivity(), CLFAWebViewActivity.class);
                            intent.putExtra("WEB_URL", dataBean.getAuditLog());
                            startActivity(intent);
                        }

                        else
                            ToastUtil.showLong(getActivity(),"无审批记录");
                    }
                });
            }
            provalue.setText(dataBean.getProName());
            if (!TextUtils.isEmpty(dataBean.getAmount())){
                // The stored amount is in hundredths, e.g. "12345" becomes 123.45. Passing the
                // result through BigDecimal.toPlainString turns Double's exponent form back into
                // digits, e.g. "1000000000" gives 1.0E7 and then "10000000".
                String resultAmount =""+Double.parseDouble(dataBean.getAmount()) / 100.0;

                String str = new BigDecimal(resultAmount).toPlainString();
                pcjevalue.setText(str);
            }

            handleFileInfo(sqsmvalue, dataBean);
            et_remark.setText(dataBean.getRemark());
            // Only gid is set on this stub, which is all that hasChooseProject and onSaveClick
            // read from currentPro.
            GetCLFAProListResponse.DataBean.ListBean p = new GetCLFAProListResponse.DataBean.ListBean();
            p.setGid(dataBean.getProId());
            currentPro = p;
            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> orderItems = dataBean.getPaymentOrderItemDTOList();
            List<PCLXItem> pclxItems = new ArrayList<>();
            // Each order item becomes a display row and a matching dialog entry. For "other" items
            // the entry text is the "其他类" sentinel and the real name goes in extra3, the same
            // shape tan() expects when it rebuilds rows.
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO item : orderItems) {
                pclxItems.add(new PCLXItem(item.getUnit(), item.getType(), item.getTotal(), item.getOther(), item.getPayTypeId()));
                BottomItemBean b = new BottomItemBean();
                if (item.getOther()){
                    b.setText("其他类");
                    b.setExtra3(item.getType());
                }
                else
                    b.setText(item.getType());
                b.setCode("" + item.getPayTypeId());
                b.setExtra(item.getUnit());
                b.setExtra2(item.getTotal());
                selectedValue.add(b);
            }
            // The existing list object is refilled rather than replaced, and the adapter is
            // refreshed with it.
            pclxItemList.clear();
            pclxItemList.addAll(pclxItems);
            mAdapter.refresh(pclxItemList);
        });
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the soft keyboard closes, focus moves onto rl_sqsm, so the focused EditText
                // gives it up.
                rl_sqsm.setFocusable(true);
                rl_sqsm.setFocusableInTouchMode(true);
                rl_sqsm.requestFocus();
            }
        });
        return view;
    }

    /**
     * Each server file becomes a FileItem of type "3" appended to the shared fileList, and the
     * host activity's getFileInfos runs after every append. onSaveClick later skips type "3" items
     * from fileList and takes label "3" files from the activity's getList instead.
     */
    private void handleFileInfo(TextView sqsmvalue, GetCLFAOrderDetailResponse.DataDTO dataBean) {
        List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile>paymentOrderApplicationFileDTOList = dataBean.getPaymentOrderApplicationFileDTOList();
        if (!ListUtil.isEmpty(paymentOrderApplicationFileDTOList)) {
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile bizFileDTOListDTO : paymentOrderApplicationFileDTOList) {
                FileItem item = new FileItem();
                item.setUrl(bizFileDTOListDTO.getUrl());
                item.setType("3");
                item.setName(bizFileDTOListDTO.getFilename());
                mViewModel.fileList.getValue().add(item);
                getClfaapplyActivity().getFileInfos();
            }
        }


    }

    /**
     * Casts without a check, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private CLFAApplyActivity getClfaapplyActivity() {
        return (CLFAApplyActivity) getActivity();
    }

    /**
     * True once a project has been picked or has been taken from loaded order details.
     */
    public boolean hasChooseProject() {
        return currentPro != null;
    }

    private GetCLFAProListResponse.DataBean.ListBean currentPro;

    private void initView(View view) {
        rl_sqsm = view.findViewById(R.id.rl_sqsm);
        temp_search = view.findViewById(R.id.temp_search);
        rl_spjl = view.findViewById(R.id.rl_spjl);
        btn_save = view.findViewById(R.id.btn_save);
        et_remark = view.findViewById(R.id.et_remark);
        pcjevalue = view.findViewById(R.id.pcjevalue);
        rl_choose = view.findViewById(R.id.rl_choose);
        rl_pclx = view.findViewById(R.id.rl_pclx);
        tv_chakan = view.findViewById(R.id.tv_chakan);
        provalue = view.findViewById(R.id.provalue);
        ry_pclx = view.findViewById(R.id.ry_pclx);


        // The amount field accepts input limited by DecimalDigitsInputFilter(2) and at most 18
        // characters.
        InputFilter[] filters = new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(18)};
        pcjevalue.setFilters(filters);


        ry_pclx.setHasFixedSize(true);
        ry_pclx.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new BaseRecyclerAdapter<PCLXItem>(R.layout.item_clfa_pclx) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PCLXItem model, int position) {
                // Non-recyclable holders keep each row's views, and the TextWatchers added below,
                // bound to the single position they were created for.
                holder.setIsRecyclable(false);
                // "Other" rows show the sentinel label plus an editable name field; the rest hide
                // that field and show the fixed type name.
                if(model.isOther()){
                    holder.visible(R.id.ll_pclx);
                    holder.visible(R.id.view_pclx);
                    holder.text(R.id.tv_pclx, "其他类");
                    holder.text(R.id.et_pclx, model.getName());
                }else{
                    holder.gone(R.id.ll_pclx);
                    holder.gone(R.id.view_pclx);
                    holder.text(R.id.tv_pclx, model.getName());
                }
                holder.text(R.id.tv_danwei, model.getUnit());
                holder.text(R.id.et_pcsl, model.getCount());

                EditText et_pcsl = holder.itemView.findViewById(R.id.et_pcsl);
                EditText et_pclx = holder.itemView.findViewById(R.id.et_pclx);
                et_pclx.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Writes the typed name into both lists at the same index, which relies on
                        // selectedValue and pclxItemList having the same order.
                        pclxItemList.get(position).setName(charSequence.toString().trim());
                        selectedValue.get(position).setExtra3(charSequence.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                // Counts allow DecimalDigitsInputFilter(4) input, capped at 18 characters.
                InputFilter[] filters = new InputFilter[]{new DecimalDigitsInputFilter(4), new InputFilter.LengthFilter(18)};
                et_pcsl.setFilters(filters);
                et_pcsl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The count is mirrored into extra2 so that reopening the dialog carries
                        // counts back into rebuilt rows.
                        pclxItemList.get(position).setCount(charSequence.toString().trim());
                        selectedValue.get(position).setExtra2(charSequence.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            }
        };
        ry_pclx.setAdapter(mAdapter);




        rl_sqsm.setOnClickListener(view1 -> {
            showFileChooser();
        });
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked project comes back through onActivityResult under
                // PROJECT_SELECT_CODE.
                startActivityForResult(new Intent(getActivity(), CLFAProjectActivity.class), PROJECT_SELECT_CODE);
            }
        });
        btn_save.setOnClickListener(v -> {
            // The save button passes false, so it takes the updateOrder path and skips the
            // per-type image check.
            onSaveClick(false);
        });

    }

    private void showFileChooser() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    String path = FileUtils.getPathFromUri(getActivity(), uri);
                    if (!TextUtils.isEmpty(path)) {
                        Long filesSize = FileSizeUtil.getFilesSize(path);
                        // The size check uses whole-megabyte integer division: 21,500,000 bytes
                        // gives 20 and is accepted, while 22,020,096 bytes gives 21 and is
                        // rejected.
                        if (filesSize / (1024 * 1024) > 20) {
                            ToastUtils.show("文件大于20M,请重新上传", getActivity());
                            return;
                        }
                        int start = path.lastIndexOf("/");
                        String fileName = path.substring(start + 1);
                        // A new token is requested before the upload, which sends the file under
                        // type "3".
                        mViewModel.getNewToken(getActivity());
                        mViewModel.uploadFile(getActivity(), new File(path), "3");
                    }
                }
                break;
            case PROJECT_SELECT_CODE:
                // The picker returns its project as the serializable extra "data". It becomes
                // currentPro, is shown by name and is published as the app's current project.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    GetCLFAProListResponse.DataBean.ListBean pro = (GetCLFAProListResponse.DataBean.ListBean)
                            data.getSerializableExtra("data");
                    currentPro = pro;
                    provalue.setText(pro.getName());
                    setProject(currentPro);
                }
                break;
        }
        // Both request codes are handled first, and the result is then passed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Publishes the loaded order as the app's current project. The id comes from the order's project id.
     */
    private void setProject(GetCLFAOrderDetailResponse.DataDTO model) {
        Project project = new Project();
        project.setId("" + model.getProId());
        project.setDefinition(model.getProCode());
        project.setName(model.getProName());
        HostApplication.getApplication().setCurrentProject(project);

    }
    /**
     * Overload for a project picked from the list; it takes id, code and name from the list item's
     * gid, code and name.
     */
    private void setProject(GetCLFAProListResponse.DataBean.ListBean model) {
        Project project = new Project();
        project.setId("" + model.getGid());
        project.setDefinition(model.getCode());
        project.setName(model.getName());
        HostApplication.getApplication().setCurrentProject(project);

    }

    /**
     * Type options for the dialog; null until getProSetPayment receives a success response.
     */
    List<BottomItemBean> data;
    private void getProSetPayment() {
        Observable<GetProSetPaymentResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProSetPayment();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(getActivity(), "获取赔偿类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetProSetPaymentResponse response) {
                // Options are built only for response code "00000". Each server type maps text to
                // payType, code to gid and extra to payUnit, then a sentinel "其他类" entry with code
                // "-1" and an empty unit is appended last.
                if ("00000".equals(response.getCode())) {
                    List<GetProSetPaymentResponse.DataBean> list = response.getData();
                    data = new ArrayList<>();
                    for (GetProSetPaymentResponse.DataBean item : list) {
                        BottomItemBean b = new BottomItemBean();
                        b.setText(item.getPayType());
                        b.setCode(item.getGid());
                        b.setExtra(item.getPayUnit());
                        data.add(b);
                    }
                    BottomItemBean b = new BottomItemBean();
                    b.setText("其他类");
                    b.setExtra("");
                    b.setCode("-1");
                    data.add(b);

                    rl_pclx.setOnClickListener(v->{
                        // With rows already present, the user must confirm first; confirming calls
                        // the activity's clearAllPhoto1 before the dialog opens.
                        if (!ListUtil.isEmpty(pclxItemList)) {
                            MessageDialog messageDialog = MessageDialog.show((AppCompatActivity) getActivity(), "提示",
                                    "更换赔偿类型会清除已经采集的影像信息，是否继续?", "确定", "取消");
                            messageDialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    ((CLFAApplyActivity)getActivity()).clearAllPhoto1();
                                    tan();
                                    return false;
                                }
                            });
                        }
                        else
                            tan();
                    });
                }
            }
        });
    }
    /**
     * Opens a multi-select dialog preselected with selectedValue, with a selection required. On OK
     * the selection replaces selectedValue and the rows are rebuilt: sentinel entries become
     * "other" rows named from extra3 with gid "-1", and the rest use text and code. The activity's
     * setSingles then runs, and a FILLCLFA_INFO1 event carrying the rows is posted. An empty
     * result only refreshes the adapter with a new empty list.
     */
    public void tan(){
        BottomListDialog.with(getActivity()).setSingleSelected(false).setDefaultValue(selectedValue).setMustSelect(true).setOnOkClickListener(s -> {
            selectedValue.clear();
            selectedValue.addAll(s);
            if(selectedValue.isEmpty())
                mAdapter.refresh(new ArrayList<>());
            else {
                List<PCLXItem> pclxItems = new ArrayList<>();
                for (BottomItemBean item : selectedValue) {
                    if(item.getText().equals("其他类"))
                        pclxItems.add(new PCLXItem(item.getExtra(), item.getExtra3(), item.getExtra2(),"-1",true));
                    else
                        pclxItems.add(new PCLXItem(item.getExtra(), item.getText(), item.getExtra2(), item.getCode()));
                }
                pclxItemList.clear();
                pclxItemList.addAll(pclxItems);
                mAdapter.refresh(pclxItemList);
                ((CLFAApplyActivity)getActivity()).setSingles();
                UIEvent uiEvent = new UIEvent(UIEventStatus.FILLCLFA_INFO1, this);
                uiEvent.setData(pclxItemList);
                EventBusUtil.post(uiEvent);
            }
        }).show(data, 0);
    }

    /**
     * Rows currently shown and edited; onSaveClick builds the order items from this field.
     */
    List<PCLXItem> pclxItemList = new ArrayList<>();
    private RecyclerView ry_pclx;

    /**
     * When needUpload is true, every selected type needs images and the order goes through
     * submitOrder; when it is false, missing images are allowed and updateOrder is used.
     */
    public void onSaveClick(boolean needUpload) {
        CLFAApplyActivity activity = (CLFAApplyActivity) getActivity();
        List<CLFAFile> fileList = new ArrayList<>();

        // Files from the activity's getList are sent with label "3". From the view model's
        // fileList only items of other types are added, each keeping its own type as the label.
        List<NewSysFile> list = ((CLFAApplyActivity)getActivity()).getList();
        if(!ListUtil.isEmpty(list)){
            for (NewSysFile fileInfo:list){
                CLFAFile clfaFile = new CLFAFile();
                clfaFile.setFilename(fileInfo.getFilename());
                clfaFile.setLabel("3");
                clfaFile.setUrl(fileInfo.getUrl());
                fileList.add(clfaFile);
            }
        }

        for (FileItem item : mViewModel.fileList.getValue()) {
            if (!item.getType().equals("3")){
                CLFAFile file = new CLFAFile();
                file.setLabel(item.getType());
                file.setUrl(item.getUrl());
                file.setFilename(item.getName());
                fileList.add(file);
            }
        }

        Map<String, List<NewSysFile>> fileMap = ((CLFAApplyActivity) getActivity()).fileMap;
        // This local shadows the field: the image loop walks the activity's rows, while the order
        // items further down come from this.pclxItemList.
        List<PCLXItem> pclxItemList = ((CLFAApplyActivity)getActivity()).getPclxItemList();
        if(fileMap != null){
            for (int i = 0; i < pclxItemList.size(); i++) {
                // Images are looked up by each row's gid ("-1" for "other" rows) and sent with
                // label "1" and that gid as payTypeId. The first row without images aborts a
                // submit with a toast naming that type.
                List<NewSysFile> fileList1 = fileMap.get(pclxItemList.get(i).getGid());
                if(ListUtil.isEmpty(fileList1) && needUpload){
                    ToastUtil.show(getActivity(), "请拍摄所选择赔偿类型（" + pclxItemList.get(i).getName() + "）的影像", Toast.LENGTH_SHORT);
                    return;
                }
                if(!ListUtil.isEmpty(fileList1)){
                    for (int i1 = 0; i1 < fileList1.size(); i1++) {
                        NewSysFile newSysFile = fileList1.get(i1);
                        CLFAFile file = new CLFAFile();
                        file.setLabel("1");
                        file.setUrl(newSysFile.getUrl());
                        file.setFilename(newSysFile.getFilename());
                        file.setPayTypeId(pclxItemList.get(i).getGid());
                        fileList.add(file);
                    }
                }
            }
        }

        // The project check runs only after the files are gathered, and a missing project stops
        // the save before any request is built.
        if (currentPro == null) {
            ToastUtil.showLong(getActivity(), "请选择项目");
            return;
        }
        ReqCLFAOrder order = new ReqCLFAOrder();
        if(!TextUtils.isEmpty(pcjevalue.getText().toString().trim())){
            String trim = pcjevalue.getText().toString().trim();
            // Amounts above 10000000 are refused. Otherwise the value is converted to hundredths:
            // "123.45" becomes 12345.00 and then "12345", and "10" becomes 1000, then "1E+3" after
            // stripping, which toPlainString turns back into "1000".
            if(Double.valueOf(trim)>10000000){
                ToastUtil.showLong(getActivity(),"赔偿金额最大为10000000.00，请重新输入！");
                return;
            }
            BigDecimal moneyDecimal = new BigDecimal(pcjevalue.getText().toString().trim());
            String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
            order.setAmount(orderAmt);
        }
        else
            order.setAmount("");

        // currentGid and the user come from the shared view model; an empty amount is sent as "".
        order.setCreateUser(mViewModel.user.getId());
        order.setGid(mViewModel.currentGid);
        order.setProId(currentPro.getGid());
        order.setRemark(et_remark.getText().toString().trim());
        order.setFileSaveParamList(fileList);

        List<ReqCLFAOrder.OrderItem> orderItemList = new ArrayList<>();
        // Every row needs a name and a count; the first empty one shows a toast and cancels the
        // whole save. "Other" rows send payTypeId -1, and the rest parse their gid with
        // Integer.valueOf.
        for (PCLXItem item:this.pclxItemList){
            ReqCLFAOrder.OrderItem orderItem = new ReqCLFAOrder.OrderItem();
            orderItem.setUnit(item.getUnit());
            orderItem.setType(item.getName());

            if (TextUtils.isEmpty(item.getName())){
                ToastUtil.showLong(getActivity(),"赔偿类型不能为空");
                return;
            }

            if(TextUtils.isEmpty(item.getCount())){
                ToastUtil.showLong(getActivity(),item.getName()+"数量不能为空");
                return;
            }

            orderItem.setTotal(item.getCount());
            orderItem.setOther(item.isOther());
            if(item.isOther())
                orderItem.setPayTypeId(-1);
            else
                orderItem.setPayTypeId(Integer.valueOf(item.getGid()));
            orderItemList.add(orderItem);
        }
        order.setItemSaveParamList(orderItemList);
        Gson gson =new Gson();

        // The order is serialized with Gson into a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(order));

        // A loading dialog is shown before the request starts and is not dismissed in this method.
        if(needUpload) {
            LoadingDialogUtil.show(getActivity(),"正在提交...");
            mViewModel.submitOrder(getActivity(), body);
        }
        else {
            LoadingDialogUtil.show(getActivity(),"正在保存...");
            mViewModel.updateOrder(getActivity(), body);
        }
    }
}
