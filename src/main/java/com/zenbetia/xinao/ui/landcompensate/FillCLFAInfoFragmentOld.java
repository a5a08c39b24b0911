/*
 * Drives an Android form for creating or editing a compensation order: choosing a project,
 * entering an amount, picking compensation types with per-type quantities, attaching files and
 * adding a remark. It shares state with its host activity through an activity-scoped
 * CLFAViewModel: the view model's file list, user, current order gid and its saveSuccess and
 * detailData live data. When detail data arrives, the form is filled in and project choice is
 * locked. Two parallel lists, selectedValue for the picker dialog and pclxItemList for the
 * RecyclerView, are kept index-aligned so that row edits update both. onSaveClick validates the
 * fields, builds a ReqCLFAOrder, serialises it with Gson and hands the JSON body to the view model
 * to save or submit.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class FillCLFAInfoFragmentOld extends Fragment {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
     * file-pick result from a project-pick result.
     */
    private static final int FILE_SELECT_CODE = 0;
    private static final int PROJECT_SELECT_CODE = 1;
    private TextView provalue, sqsmvalue, tv_chakan;
    private RelativeLayout rl_choose, rl_sqsm, rl_spjl, rl_pclx;
    private Button btn_save;
    private EditText pcjevalue, et_remark;
    private CLFAViewModel mViewModel;
    /**
     * The chosen project; null means none is chosen yet, which hasChooseProject reports and
     * onSaveClick rejects. When it is built from order detail, only its gid is set.
     */
    private GetCLFAProListResponse.DataBean.ListBean currentPro;
    private ImageView temp_search;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Picker selections in dialog form; each entry's index must match the row at the same index in
     * pclxItemList, because the row text watchers write into both lists by position.
     */
    private List<BottomItemBean> selectedValue = new ArrayList<>();
    /**
     * Backing list for the compensation-type rows; onSaveClick turns each entry into an order
     * item.
     */
    private List<PCLXItem> pclxItemList = new ArrayList<>();
    private RecyclerView ry_pclx;
    private String string;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view model is scoped to the activity, not the fragment, so the file list and order
        // state are the same instances the host activity sees.
        View view = inflater.inflate(R.layout.fragment_clfa_fill, null);
        EventBusUtil.register(getActivity());
        mViewModel = ViewModelProviders.of(getActivity()).get(CLFAViewModel.class);

        getProSetPayment();
        initView(view);

        // After a successful save, the project picker is disabled and its search icon hidden, so
        // the saved order's project can no longer change.
        mViewModel.saveSuccess.observe(this, s -> {
            rl_choose.setEnabled(false);
            temp_search.setVisibility(View.GONE);
        });

        // Fills the form from a loaded order. initView must already have run, because every step
        // here writes to the views and the adapter.
        mViewModel.detailData.observe(this, dataBean -> {

            rl_choose.setEnabled(false);
            temp_search.setVisibility(View.GONE);

            setProject(dataBean);
            // The audit-log row is shown only for status "3"; the click opens the log URL in a web
            // view, or shows a toast if the order has none.
            if (dataBean.getStatus().equals("3")) {
                rl_spjl.setVisibility(View.VISIBLE);
                tv_chakan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(dataBean.getAuditLog())) {
                            Intent intent = new Intent(getActivity(), CLFAWebViewActivity.class);
                            intent.putExtra("WEB_URL", dataBean.getAuditLog());
                            startActivity(intent);
                        } else {
                            ToastUtil.showLong(getActivity(), "无审批记录");
                        }

                    }
                });
            }
            provalue.setText(dataBean.getProName());

            // Amounts are stored in cents. Dividing by 100.0 gives a double whose string form can
            // be exponential: "1000000000" becomes 1.0E7, and BigDecimal("1.0E7").toPlainString()
            // gives "10000000". "12345" becomes "123.45".
            if (!TextUtils.isEmpty(dataBean.getAmount())) {

                String resultAmount = "" + Double.parseDouble(dataBean.getAmount()) / 100.0;
                String amountText = new BigDecimal(resultAmount).toPlainString();

                pcjevalue.setText(amountText);
            }


            handleFileInfo(sqsmvalue, dataBean);

            et_remark.setText(dataBean.getRemark());

            // A minimal project holding only the order's project id is enough for hasChooseProject
            // and for the proId that onSaveClick sends.
            GetCLFAProListResponse.DataBean.ListBean pro = new GetCLFAProListResponse.DataBean.ListBean();
            pro.setGid(dataBean.getProId());
            currentPro = pro;


            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> orderItems = dataBean.getPaymentOrderItemDTOList();


            List<PCLXItem> pclxItems = new ArrayList<>();
            // Each order item becomes both a row and a matching picker selection in the same loop,
            // which keeps the two lists index-aligned. Items flagged as other get the fixed
            // other-category label, and their free-text type goes in extra3.
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO item : orderItems) {
                pclxItems.add(new PCLXItem(item.getUnit(), item.getType(), item.getTotal(), item.getOther()));

                BottomItemBean b = new BottomItemBean();
                if (item.getOther()) {

                    b.setText("其他类");
                    b.setExtra3(item.getType());
                } else {
                    b.setText(item.getType());
                }
                b.setCode(item.getGid());

                b.setExtra(item.getUnit());
                b.setExtra2(item.getTotal());

                selectedValue.add(b);
            }

            pclxItemList.clear();
            pclxItemList.addAll(pclxItems);
            mAdapter.refresh(pclxItemList);
        });

        // Hiding the keyboard moves focus onto the file row, which takes focus away from whichever
        // text field was being edited.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {


            }

            @Override
            public void keyBoardHide(int height) {

                rl_sqsm.setFocusable(true);
                rl_sqsm.setFocusableInTouchMode(true);
                rl_sqsm.requestFocus();
            }
        });
        return view;
    }

    /**
     * Adds each attached file of the order to the shared view-model file list with type "3", and
     * asks the host activity to refresh its file info after every add. An empty or null list adds
     * nothing.
     */
    private void handleFileInfo(TextView sqsmvalue, GetCLFAOrderDetailResponse.DataDTO dataBean) {

        List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList = dataBean.getPaymentOrderApplicationFileDTOList();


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
     * Casts the host; the fragment assumes it is always hosted by CLFAApplyActivityOld.
     */
    private CLFAApplyActivityOld getClfaapplyActivity() {
        return (CLFAApplyActivityOld) getActivity();
    }


    /**
     * True once a project has been chosen or loaded from order detail.
     */
    public boolean hasChooseProject() {
        if (currentPro != null) return true;
        else return false;
    }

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


        // The amount field allows at most two decimal places and 18 characters; the quantity field
        // set in the row binder allows four decimal places.
        pcjevalue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(18)});
        ry_pclx.setHasFixedSize(true);
        ry_pclx.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Other-category rows show the extra name field filled with the user's type text; the
        // other rows show the type name in the label and hide that field.
        mAdapter = new BaseRecyclerAdapter<PCLXItem>(R.layout.item_clfa_pclx) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PCLXItem model, int position) {

                // Rows are not recycled, so the text watchers added below, which capture position,
                // stay tied to the row they were created for.
                holder.setIsRecyclable(false);
                if (model.isOther()) {
                    holder.visible(R.id.ll_pclx);
                    holder.visible(R.id.view_pclx);
                    holder.text(R.id.tv_pclx, "其他类");
                    holder.text(R.id.et_pclx, model.getName());
                } else {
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
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Edits are written through to both the row model and the picker selection
                        // at the same position, so reopening the picker shows the typed values.
                        pclxItemList.get(position).setName(s.toString().trim());

                        selectedValue.get(position).setExtra3(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                et_pcsl.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4), new InputFilter.LengthFilter(18)});
                et_pcsl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        pclxItemList.get(position).setCount(s.toString().trim());
                        selectedValue.get(position).setExtra2(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        };
        ry_pclx.setAdapter(mAdapter);


        // Tapping the file row calls showFileChooser; a result with FILE_SELECT_CODE is handled in
        // onActivityResult.
        rl_sqsm.setOnClickListener((v) -> {
            showFileChooser();
        });


        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If a project is already set and files have been collected, the user must
                // confirm. The host activity's photos are cleared before the picker opens, because
                // changing the project discards them.
                if (hasChooseProject() && mViewModel.fileList.getValue().size() > 0) {
                    MessageDialog.show((AppCompatActivity) getActivity(), "提示", "更换项目会清除已经采集的影像信息，是否继续?", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {

                            ((CLFAApplyActivityOld) getActivity()).clearAllPhoto();

                            startActivityForResult(new Intent(getActivity(), CLFAProjectActivity.class), PROJECT_SELECT_CODE);
                            return false;
                        }
                    });
                } else {
                    startActivityForResult(new Intent(getActivity(), CLFAProjectActivity.class), PROJECT_SELECT_CODE);
                }

            }
        });

        // The save button always saves; it passes false, so updateOrder is called rather than
        // submitOrder.
        btn_save.setOnClickListener((v) -> {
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

                        // Files larger than 20 MiB are rejected. The long division truncates, so a
                        // 21 MiB file gives 21 and is refused, while 20.5 MiB gives 20 and passes.
                        Long filesSize = FileSizeUtil.getFilesSize(path);


                        //获取文件的大小,然后校验 不能大于20M
                        if (filesSize / (1024 * 1024) > 20) {
                            //弹出提示
                            ToastUtils.show("文件大于20M,请重新上传", getActivity());
                            return;
                        }


                        final int start = path.lastIndexOf("/");
                        final String fileName = path.substring(start + 1);
                        // A fresh token is requested before the upload, and the file is uploaded
                        // with type "3", the same type used for the order's attachments.
                        mViewModel.getNewToken(getActivity());

                        mViewModel.uploadFile(getActivity(), new File(path), "3");
                    }
                }
                break;
            case PROJECT_SELECT_CODE:
                // The project picker returns the chosen project as the Serializable extra "data".
                // It becomes the current project, both for this form and application-wide.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    GetCLFAProListResponse.DataBean.ListBean pro = (GetCLFAProListResponse.DataBean.ListBean) data.getSerializableExtra("data");
                    currentPro = pro;
                    provalue.setText(pro.getName());
                    setProject(currentPro);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This overload takes the order detail and uses the order's project id.
     */
    private void setProject(GetCLFAOrderDetailResponse.DataDTO model) {
        Project project = new Project();
        project.setId(model.getProId() + "");
        project.setDefinition(model.getProCode());
        project.setName(model.getProName());
        HostApplication.getApplication().setCurrentProject(project);
    }

    /**
     * Same as the detail overload, but it takes the id, code and name from a project-list entry;
     * the id is converted to a string by concatenation.
     */
    private void setProject(GetCLFAProListResponse.DataBean.ListBean model) {
        Project project = new Project();
        project.setId(model.getGid() + "");
        project.setDefinition(model.getCode());
        project.setName(model.getName());
        HostApplication.getApplication().setCurrentProject(project);
    }


    /**
     * 获取补偿种类信息
     */
    private void getProSetPayment() {
        // Loads the compensation types from the new-API base URL. The type row gets its click
        // handler only when the response code is "00000", so before that, or after a failure,
        // tapping it does nothing.
        Observable<GetProSetPaymentResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).getProSetPayment();

        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(getActivity(), "获取赔偿类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetProSetPaymentResponse response) {
                if ("00000".equals(response.getCode())) {
                    List<GetProSetPaymentResponse.DataBean> list = response.getData();
                    List<BottomItemBean> data = new ArrayList<>();
                    // Each type becomes a picker option carrying its name, gid and unit.
                    for (GetProSetPaymentResponse.DataBean item : list) {
                        BottomItemBean b = new BottomItemBean();
                        b.setText(item.getPayType());
                        b.setCode(item.getGid());
                        b.setExtra(item.getPayUnit());
                        data.add(b);
                    }
                    // An extra other-category option with code "99999" and no unit is always
                    // appended last; choosing it creates a row where the user types the type name.
                    BottomItemBean b = new BottomItemBean();
                    b.setText("其他类");
                    b.setExtra("");
                    b.setCode("99999");
                    data.add(b);


                    rl_pclx.setOnClickListener((v) -> {
                        // A multi-select dialog that requires a selection and is pre-checked with
                        // the current selectedValue, so earlier quantities and other-type names
                        // come back.
                        BottomListDialog.with(getActivity())
                                .setSingleSelected(false)
                                .setDefaultValue(selectedValue)
                                .setMustSelect(true)
                                .setOnOkClickListener((s) -> {
                                    // The confirmed selection replaces selectedValue, and
                                    // pclxItemList is rebuilt from it in the same order so that
                                    // indexes stay aligned.
                                    selectedValue.clear();
                                    selectedValue.addAll(s);

                                    if (selectedValue.isEmpty()) {
                                        mAdapter.refresh(new ArrayList<>());
                                    } else {
                                        List<PCLXItem> pclxItems = new ArrayList<>();
                                        for (BottomItemBean item : selectedValue) {
                                            // Other-category entries are recognised by their label
                                            // text. Their row name comes from extra3, which holds
                                            // the typed name, and they are flagged as other.
                                            if (item.getText().equals("其他类")) {
                                                pclxItems.add(new PCLXItem(item.getExtra(), item.getExtra3(), item.getExtra2(), true));
                                            } else {
                                                pclxItems.add(new PCLXItem(item.getExtra(), item.getText(), item.getExtra2()));
                                            }
                                        }
                                        pclxItemList.clear();
                                        pclxItemList.addAll(pclxItems);

                                        mAdapter.refresh(pclxItemList);
                                    }

                                })
                                .show(data, 0);
                    });
                }
            }
        });
    }


    /**
     * 保存
     */
    public void onSaveClick(boolean isSubmit) {
        // Builds and sends the order. Files are gathered first, then the project, amount and each
        // compensation item are checked in that order; the first failure shows a toast and returns
        // without sending.
        CLFAApplyActivityOld activity = (CLFAApplyActivityOld) getActivity();

        List<CLFAFile> fileList = new ArrayList<>();


        // Attachments come from the host activity and are all labelled "3".
        List<NewSysFile> list = ((CLFAApplyActivityOld) getActivity()).getList();


        //先添加附件信息
        if (!ListUtil.isEmpty(list)) {
            for (NewSysFile fileInfo : list) {

                CLFAFile clfaFile = new CLFAFile();
                clfaFile.setFilename(fileInfo.getFilename());
                clfaFile.setLabel("3");
                clfaFile.setUrl(fileInfo.getUrl());
                fileList.add(clfaFile);
            }
        }


        //再添加其他影像信息
        for (FileItem item : mViewModel.fileList.getValue()) {
            // View-model files of type "3" are skipped, because attachments were already added
            // above from the activity's list and would otherwise be sent twice.
            if (item.getType().equals("3")) {
                continue;
            } else {
                CLFAFile file = new CLFAFile();
                file.setLabel(item.getType());
                file.setUrl(item.getUrl());
                file.setFilename(item.getName());
                fileList.add(file);
            }
        }

        if (currentPro == null) {
            ToastUtil.showLong(getActivity(), "请选择项目");
            return;
        }

        ReqCLFAOrder order = new ReqCLFAOrder();

        //赔偿金额
        if (!TextUtils.isEmpty(pcjevalue.getText().toString().trim())) {
            String trim = pcjevalue.getText().toString().trim();

            // Amounts above 10,000,000 are refused before conversion.
            if (Double.valueOf(trim) > 10000000d) {
                ToastUtil.showLong(getActivity(), "赔偿金额最大为10000000.00，请重新输入！");
                return;
            }

            // The amount is converted to cents. "123.45" times 100 is 12345.00, stripTrailingZeros
            // gives 12345, and the result is "12345". "100" gives 1E+4 after stripping, and
            // toPlainString turns it back into "10000". An empty field sends an empty amount.
            BigDecimal moneyDecimal = new BigDecimal(pcjevalue.getText().toString().trim());
            String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
            order.setAmount(orderAmt);
        } else {
            order.setAmount("");
        }
        order.setCreateUser(mViewModel.user.getId());
        // currentGid comes from the view model; it ties this save to the order the host activity
        // is working on.
        order.setGid(mViewModel.currentGid);
        order.setProId(currentPro.getGid());
        order.setRemark(et_remark.getText().toString().trim());
        order.setFileSaveParamList(fileList);


        //添加补偿类型
        List<ReqCLFAOrder.OrderItem> orderItemList = new ArrayList<>();
        // Each row becomes an order item. A row without a type name, or without a quantity, stops
        // the whole save with a toast naming the problem.
        for (PCLXItem item : pclxItemList) {
            ReqCLFAOrder.OrderItem orderItem = new ReqCLFAOrder.OrderItem();
            orderItem.setUnit(item.getUnit());
            orderItem.setType(item.getName());


            if (TextUtils.isEmpty(item.getName())) {
                ToastUtil.showLong(getActivity(), "赔偿类型不能为空");
                return;
            }


            if (TextUtils.isEmpty(item.getCount())) {
                ToastUtil.showLong(getActivity(), item.getName() + "数量不能为空");
                return;
            }
            orderItem.setTotal(item.getCount());
            orderItem.setOther(item.isOther());
            orderItemList.add(orderItem);
        }
        order.setItemSaveParamList(orderItemList);


        // The order is sent as a JSON request body. isSubmit picks submitOrder over updateOrder,
        // and a loading dialog is shown first with matching text.
        Gson gson = new Gson();
        String jsonstr = gson.toJson(order);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);


        if (isSubmit) {
            LoadingDialogUtil.show(getActivity(), "正在提交...");
            mViewModel.submitOrder(getActivity(), body);
        } else {
            LoadingDialogUtil.show(getActivity(), "正在保存...");
            mViewModel.updateOrder(getActivity(), body);
        }
    }
}
