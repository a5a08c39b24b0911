/*
 * Lets the user fill in, save and submit an engineering compensation application: a project, an
 * amount, a remark, compensation types with quantities, documents, and photos for each type. When
 * an existing order arrives in the data extra, onCreate and initData prefill the form.
 * getProSetPayment then loads the type catalog, which turns on the type picker in tan, and tan
 * turns the chosen types into pclxItemList rows. The photo tab gives each row its own photo
 * fragment, tagged with the row's gid. onSaveClick gathers documents, the photos in the inherited
 * fileMap and the rows into one JSON request, which goes to the save endpoint or the submit
 * endpoint. pclxItemList and selectedValue are kept index-aligned, and singleSpotInfos holds one
 * slot per typeList entry plus a last slot for the "其他类" type.
 */
package com.zenbetia.xinao.ui.landcompensate;

import android.widget.Toast;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.network.response.BaseSwaggerResponse;
import com.zenbetia.xinao.network.response.GetProSetPaymentResponse;
import com.zenbetia.xinao.network.response.SavePaymentOrderResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.DocmentInfo;
import com.zenbetia.xinao.ui.common.photo.FileInfo;
import com.zenbetia.xinao.ui.common.photo.OnFileSelected;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.modle.CLFAProBean;
import com.zenbetia.xinao.ui.landcompensate.modle.FileItem;
import com.zenbetia.xinao.ui.landcompensate.modle.PCLXItem;
import com.zenbetia.xinao.ui.landcompensate.request.CLFAFile;
import com.zenbetia.xinao.ui.landcompensate.request.ReqCLFAOrder;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAOrderDetailResponse;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomItemBean;
import com.zenbetia.xinao.ui.landcompensate.wdiget.BottomListDialog;
import com.zenbetia.xinao.ui.landcompensate.wdiget.DecimalDigitsInputFilter;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.LogUtils;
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
import com.kongzue.dialog.v3.TipDialog;
import com.melvelin.ecity.android.applibrary.widget.SmoothCheckBox;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * Extends the auto-upload photo activity and uses its inherited fileMap, newSpotInfo, path1 and
 * clearPhotosByTag; OnFileSelected and DocmentInfo let the document picker read the attached
 * documents and hand back its selection.
 */
public class CLFAApplyActivityNew extends PrivateBasePhotoOperationActivity_AutoUpload implements OnFileSelected, DocmentInfo {

    private Button btn1;
    private Button btn2;
    /**
     * Sent as the order's gid. It starts as the gid of the PROJECT extra and is replaced by the
     * gid returned after each successful save, so later saves and the final submission carry the
     * returned value.
     */
    protected String currentGid;
    private LinearLayout linFill;
    private LinearLayout linPhoto;
    private EditText pcjevalue;
    private Button btn_save;
    private Button btn_upload;
    private EditText et_remark;
    private RelativeLayout rl_sqsm;
    private RelativeLayout rl_spjl;
    private ImageView temp_search;
    private TextView sqsmvalue;
    private TextView tvAction;
    /**
     * Pay-type catalog from the typeList extra. Its order decides which singleSpotInfos slot
     * belongs to each type.
     */
    private List<GetProSetPaymentResponse.DataBean> typeList;

    private RelativeLayout rl_choose;
    /**
     * The selected project. It is null until the picker returns or an existing order is loaded,
     * and onSaveClick refuses to build a request while it is null. For a loaded order only its gid
     * is set, which is all the request reads from it.
     */
    private GetCLFAProListResponse.DataBean.ListBean currentPro;
    private TextView provalue;
    private RecyclerView ry_pclx;

    private RecyclerView recyclePhoto;
    private BaseRecyclerAdapter mAdpater2;

    RelativeLayout rl_pclx;
    private BaseRecyclerAdapter mAdapter;
    private ImageView imgback;

    private TextView tv_chakan;

    private static final int FILE_SELECT_CODE = 0;
    private static final int PROJECT_SELECT_CODE = 1;
    /**
     * Documents already attached to an order from the data extra, each tagged type "3".
     * getFileInfos exposes them to the document picker.
     */
    private ArrayList<FileItem> list = new ArrayList<>();

    /**
     * Documents chosen through onSelecFiles. onSaveClick sends each of them with label "3".
     */
    private List<NewSysFile> newSysFiles = new ArrayList<>();
    private List<FileInfo> fileInfos;
    private List<SpotFile> files;

    /**
     * One slot per typeList entry plus a last slot for the other type, so index typeList.size() is
     * the other-type slot. With two catalog types the list holds three entries and index 2 is the
     * other type.
     */
    List<SingleSpotInfo> singleSpotInfos = new ArrayList<>();
    /**
     * The compensation type rows shown in ry_pclx. Keep it index-aligned with selectedValue,
     * because the row watchers write to both lists at the same position.
     */
    List<PCLXItem> pclxItemList = new ArrayList<>();

    /**
     * One photo fragment per row of pclxItemList. It is rebuilt each time the photo tab is opened.
     */
    protected List<WithIdPhotoFragment> fragmentList = new ArrayList<>();
    /**
     * Base id for the per-row photo containers. Row n uses initialViewId + n, so each fragment
     * transaction targets its own container.
     */
    private int initialViewId = View.generateViewId();

    /**
     * Maps a pay-type id to a singleSpotInfos slot by the type's position in typeList. "-1" maps
     * to the last slot, and an id missing from typeList falls back to the inherited newSpotInfo.
     * With typeList gids "5" and "8", id "8" returns slot 1 and "-1" returns slot 2. It returns
     * null while no slots exist, which is the case when typeList is empty.
     */
    @Override
    public SingleSpotInfo getNewSpotInfo(String id) {
        if (ListUtil.isEmpty(singleSpotInfos))
            return null;
        if (!id.equals("-1")) { //如果不是其他类 先走下面方法
            if (!ListUtil.isEmpty(typeList)) {
                for (int i = 0; i < typeList.size(); i++) {
                    if (id.equals(typeList.get(i).getGid())) {
                        return singleSpotInfos.get(i);
                    }
                }
            }
            return newSpotInfo;
        } else {
            //如果是其他类
            return singleSpotInfos.get(typeList.size());
        }
    }

    @Override
    protected boolean isSupportMutiVideo() {
        return true;
    }


    /**
     * Returns null when no fragment with that tag has been added yet, for example before the photo
     * tab is first opened.
     */
    @Override
    protected PrivateBasePhotoOperationFragment getCurrentFragment(String id) {
        return (PrivateBasePhotoOperationFragment) getSupportFragmentManager().findFragmentByTag(id);
    }

    /**
     * Reads the data extra, an existing order's detail, and preloads its documents into list. It
     * then builds the views, loads the data and wires the listeners, in that order: initData
     * writes into views and into mAdapter, both of which initiew creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        if (data != null) {
            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile> paymentOrderApplicationFileDTOList = data.getPaymentOrderApplicationFileDTOList();
            if (!ListUtil.isEmpty(paymentOrderApplicationFileDTOList)) {
                for (int i = 0; i < paymentOrderApplicationFileDTOList.size(); i++) {
                    GetCLFAOrderDetailResponse.DataDTO.PaymentOrderApplicationFile bizFileDTOListDTO = paymentOrderApplicationFileDTOList.get(i);
                    if (bizFileDTOListDTO != null) {
                        FileItem item = new FileItem();
                        item.setUrl(bizFileDTOListDTO.getUrl());
                        // All preloaded documents get type "3". onSaveClick skips type "3" entries
                        // of list, so these documents are sent again only if the picker returns
                        // them through onSelecFiles.
                        item.setType("3");
                        item.setName(bizFileDTOListDTO.getFilename());
                        list.add(item);
                    }
                }
            }

        }
        setContentView(R.layout.activity_clfaapply_new);
        // Only the gid of the PROJECT extra is used, as the order gid.
        CLFAProBean proBean = (CLFAProBean) getIntent().getSerializableExtra("PROJECT");
        if (proBean != null) {
            currentGid = proBean.getGid();
        }
        path1 = "gc/gcpc";
        initiew();
        initData();
        listener();
    }

    /**
     * Builds the spot-info slots from the typeList extra. For an existing order it then fills the
     * form, rebuilds pclxItemList and selectedValue from the order items in the same order, and
     * attaches the saved photos. The type catalog is fetched in every case.
     */
    private void initData() {
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        typeList = (List<GetProSetPaymentResponse.DataBean>) getIntent().getSerializableExtra("typeList");
        //获取到后 给singleList
        if (!ListUtil.isEmpty(typeList)) {
            //这里给个大小 方便后续取值
            for (GetProSetPaymentResponse.DataBean bean : typeList) {
                singleSpotInfos.add(new SingleSpotInfo());
            }
            // The extra slot for the other type, reached as index typeList.size().
            singleSpotInfos.add(new SingleSpotInfo());
        }

        if (data != null) {
            provalue.setText(data.getProName());
            if (!TextUtils.isEmpty(data.getAmount())) {
                // The server amount is in hundredths, so "123450" becomes 1234.5. Turning a double
                // into a string can give scientific notation: a stored "1000000000" gives "1.0E7",
                // and BigDecimal.toPlainString turns that back into "10000000".
                String resultAmount = ((Double.parseDouble(data.getAmount())) / 100) + "";
                String plainAmount = new BigDecimal(resultAmount).toPlainString();
                pcjevalue.setText(plainAmount);
            }
            et_remark.setText(data.getRemark());
            // Only the gid of the order's project is known here.
            GetCLFAProListResponse.DataBean.ListBean p = new GetCLFAProListResponse.DataBean.ListBean();
            p.setGid(data.getProId());
            currentPro = p;
            List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO> orderItems = data.getPaymentOrderItemDTOList();
            List<PCLXItem> pclxItems = new ArrayList<>();
            for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderItemDTOListDTO item : orderItems) {
                pclxItems.add(new PCLXItem(item.getUnit(), item.getType(), item.getTotal(), item.getOther().booleanValue(), item.getPayTypeId()));
                //把接口返回的数据 转为新的 适配器里面的数据
                BottomItemBean b = new BottomItemBean();
                // Other-type entries keep the fixed label "其他类" as their text, which tan uses to
                // recognise them. The user's own name for the type goes into extra3.
                if (item.getOther()) {
                    b.setText("其他类");
                    b.setExtra3(item.getType());
                } else {
                    b.setText(item.getType());
                }
                b.setCode(item.getPayTypeId());
                b.setExtra(item.getUnit());
                b.setExtra2(item.getTotal());
                // Seeding selectedValue makes the picker open with the saved choices. It also
                // gives the row watchers an entry at each row position.
                selectedValue.add(b);
            }
            pclxItemList.clear();
            pclxItemList.addAll(pclxItems);
            mAdapter.refresh(pclxItemList);
            // Runs after the slots above are built, because it writes files into them by index.
            handleAgainReport();
        }
        getProSetPayment();
    }

    /**
     * Finds the views, sets the title and the action label, and creates the row adapter for the
     * compensation type list. It must run before initData, which refreshes mAdapter.
     */
    private void initiew() {
        btn1 = findViewById(R.id.btn1);
        btn2 = findViewById(R.id.btn2);
        linFill = findViewById(R.id.lin_fill);
        linPhoto = findViewById(R.id.lin_photo);
        rl_sqsm = findViewById(R.id.rl_sqsm);
        temp_search = findViewById(R.id.temp_search);
        rl_spjl = findViewById(R.id.rl_spjl);
        btn_save = findViewById(R.id.btn_save);
        btn_upload = findViewById(R.id.btn_upload);
        et_remark = findViewById(R.id.et_remark);

        pcjevalue = findViewById(R.id.pcjevalue);
        rl_choose = findViewById(R.id.rl_choose);

        rl_pclx = findViewById(R.id.rl_pclx);
        tv_chakan = findViewById(R.id.tv_chakan);
        TextView title = findViewById(R.id.tv_title);
        imgback = findViewById(R.id.img_btn_back);
        title.setText("工程赔偿");
        tvAction = findViewById(R.id.tv_action);
        tvAction.setText("提交");
        tvAction.setVisibility(View.VISIBLE);
        provalue = findViewById(R.id.provalue);
        ry_pclx = findViewById(R.id.ry_pclx);
        recyclePhoto = findViewById(R.id.recyclephoto);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclePhoto.setLayoutManager(linearLayoutManager);
        /*限制小数位数，最多18个字符*/
        pcjevalue.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2), new InputFilter.LengthFilter(18)});
        ry_pclx.setHasFixedSize(true);
        ry_pclx.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows either a fixed type name or, for the other type, an editable name field
        // next to the label. Edits flow back into pclxItemList and selectedValue at the bound
        // position.
        mAdapter = new BaseRecyclerAdapter<PCLXItem>(R.layout.item_clfa_pclx) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PCLXItem model, int position) {
                // Rows are not recycled, so the position the watchers below capture stays tied to
                // this row's fields.
                holder.setIsRecyclable(false);
                if (model.isOther()) {
                    holder.visible(R.id.ll_pclx);
                    holder.visible(R.id.view_pclx);
                    holder.text(R.id.tv_pclx, "其他类");
                    // The initial text is set before this bind adds its watchers, so those
                    // watchers do not fire for it.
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
                        // Every row needs a name and a quantity before onSaveClick accepts the
                        // order.
                        pclxItemList.get(position).setName(s.toString().trim());
                        selectedValue.get(position).setExtra3(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                /*限制小数位数，最多18个字符*/
                et_pcsl.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4), new InputFilter.LengthFilter(18)});
                et_pcsl.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        pclxItemList.get(position).setCount(s.toString().trim());
                        // extra2 carries the quantity, so reopening the picker keeps it in the
                        // rows that tan rebuilds.
                        selectedValue.get(position).setExtra2(s.toString().trim());

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

            }
        };
        ry_pclx.setAdapter(mAdapter);

    }

    /**
     * btn1 and btn2 switch between the form pane and the photo pane and swap their highlight
     * colours. The other listeners open the project picker, save, submit or close the screen.
     */
    private void listener() {
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linFill.setVisibility(View.VISIBLE);
                linPhoto.setVisibility(View.GONE);
                btn1.setTextColor(getResources().getColor(R.color.yiqueren));
                btn2.setTextColor(getResources().getColor(R.color.color_666666));

            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn1.setTextColor(getResources().getColor(R.color.color_666666));
                btn2.setTextColor(getResources().getColor(R.color.yiqueren));
                linFill.setVisibility(View.GONE);
                linPhoto.setVisibility(View.VISIBLE);
                // The photo adapter and its fragments are rebuilt on every switch to this pane,
                // and only when there are rows to photograph.
                if (!ListUtil.isEmpty(pclxItemList)) {
                    initAdapter();
                }
            }
        });
        rl_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back in onActivityResult under PROJECT_SELECT_CODE.
                startActivityForResult(new Intent(CLFAApplyActivityNew.this, CLFAProjectActivity.class), PROJECT_SELECT_CODE);
            }
        });

        // Both buttons save a draft: onSaveClick(false) skips the per-type photo check and posts
        // to the save endpoint.
        btn_save.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onSaveClick(false);
            }
        });
        btn_upload.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onSaveClick(false);
            }
        });
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAction.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The title-bar action goes through onActionButtonClicked, which asks for
                // confirmation first, because a submitted application cannot be changed.
                onActionButtonClicked(v);
            }
        });
    }

    /**
     * The dialog's OK button is the only path here that calls onSaveClick(true), which submits.
     */
    public void onActionButtonClicked(View view) {
        MessageDialog.show(this, "提示", "工程赔偿申请提交后不可修改，确定提交？", "确定", "取消")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        onSaveClick(true);
                        return false;
                    }
                });
    }

    /**
     * Builds the request in this order: picker documents with label "3", entries of list whose
     * type is not "3", photos per type from fileMap with label "1" and the type gid, then the
     * order fields and items. A failed check shows a toast and returns early. The checks run in
     * this order: a type without photos when submitting, no project, an amount over 10000000, an
     * empty type name, an empty quantity. Nothing is sent if any check fails.
     */
    public void onSaveClick(boolean isSubmit) {
        List<CLFAFile> fileList = new ArrayList<>();
        List<NewSysFile> list1 = getList();
        if (!ListUtil.isEmpty(list1)) {
            for (NewSysFile fileInfo : list1) {
                CLFAFile clfaFile = new CLFAFile();
                clfaFile.setFilename(fileInfo.getFilename());
                clfaFile.setLabel("3");
                clfaFile.setUrl(fileInfo.getUrl());
                fileList.add(clfaFile);
            }
        }
        for (FileItem item : list) {
            if (!item.getType().equals("3")) {
                CLFAFile file = new CLFAFile();
                file.setLabel(item.getType());
                file.setUrl(item.getUrl());
                file.setFilename(item.getName());
                fileList.add(file);
            }
        }
        // fileMap is keyed by pay-type gid. The other type uses the key "-1", the gid tan gives
        // that row.
        if (fileMap != null) {
            //遍历提交过来的赔偿信息，判断每一项的照片返回信息是不是为空，循环遍历

            for (int i = 0; i < pclxItemList.size(); i++) {
                List<NewSysFile> fileList1 = fileMap.get(pclxItemList.get(i).getGid());
                // Drafts may lack photos; a submission needs at least one photo for each selected
                // type.
                if (ListUtil.isEmpty(fileList1) && isSubmit) {
                    ToastUtil.show(CLFAApplyActivityNew.this, "请拍摄所选择赔偿类型（" + pclxItemList.get(i).getName() + "）的影像", Toast.LENGTH_SHORT);
                    return;
                }

                if (!ListUtil.isEmpty(fileList1)) {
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


        if (currentPro == null) {
            ToastUtil.showLong(this, "请选择项目");
            return;
        }

        ReqCLFAOrder order = new ReqCLFAOrder();
        if (!TextUtils.isEmpty(pcjevalue.getText().toString().trim())) {
            String trim = pcjevalue.getText().toString().trim();
            // The limit is inclusive: 10000000 passes and 10000000.01 is refused.
            if (Double.valueOf(trim) > 10000000) {
                ToastUtil.showLong(this, "赔偿金额最大为10000000.00，请重新输入！");
                return;
            }
            BigDecimal moneyDecimal = new BigDecimal(pcjevalue.getText().toString().trim());
            // Converts to hundredths as a plain integer string: "1234.5" times 100 gives 123450.0,
            // stripTrailingZeros gives 1.2345E+5, and toPlainString prints "123450". This reverses
            // the division by 100 in initData.
            String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
            order.setAmount(orderAmt);
        } else {
            // An empty amount is sent as an empty string; it is not rejected.
            order.setAmount("");
        }

        order.setCreateUser(HostApplication.getApplication().getCurrentUser().getId());
        order.setGid(currentGid);
        order.setProId(currentPro.getGid());
        order.setRemark(et_remark.getText().toString().trim());
        order.setFileSaveParamList(fileList);
        List<ReqCLFAOrder.OrderItem> orderItemList = new ArrayList<>();
        for (PCLXItem item : pclxItemList) {
            ReqCLFAOrder.OrderItem orderItem = new ReqCLFAOrder.OrderItem();
            orderItem.setUnit(item.getUnit());
            orderItem.setType(item.getName());
            if (TextUtils.isEmpty(item.getName())) {
                ToastUtil.showLong(this, "赔偿类型不能为空");
                return;
            }
            if (TextUtils.isEmpty(item.getCount())) {
                ToastUtil.showLong(this, item.getName() + "数量不能为空");
                return;
            }
            orderItem.setTotal(item.getCount());
            orderItem.setOther(item.isOther());
            // Other-type rows send -1. The gid of every other row must parse as an integer.
            if (item.isOther()) {
                orderItem.setPayTypeId(-1);
            } else {
                orderItem.setPayTypeId(Integer.valueOf(item.getGid()));
            }

            orderItemList.add(orderItem);
        }
        order.setItemSaveParamList(orderItemList);
        Gson gson = new Gson();
        // The same JSON body serves both the submit endpoint and the save endpoint.
        RequestBody body = RequestBody.create (MediaType.parse("application/json; charset=utf-8"), gson.toJson(order));
        //判断是否真的提交了
        if (isSubmit) {
            LoadingDialogUtil.show(this, "正在提交...");
            submitOrder(body);
        } else {
            LoadingDialogUtil.show(this, "正在保存...");
            updateOrder(body);
        }
    }

    /**
     * "00000" is the success code. On success a dialog appears whose OK button closes the
     * activity. Any other code shows the server hint in an error TipDialog that stays open until
     * the user dismisses it.
     */
    public void submitOrder(RequestBody body) {
        Observable<BaseSwaggerResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).submitPaymentOrder(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseSwaggerResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(CLFAApplyActivityNew.this, "提交失败" + errorInfo);
            }

            @Override
            public void onNext(BaseSwaggerResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())) {
                    MessageDialog.show(CLFAApplyActivityNew.this, "提示", "工程赔偿款申请已提交", "确定", null)
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    finish();
                                    return false;
                                }
                            });
                } else {
                    TipDialog tipDialog = TipDialog.build(CLFAApplyActivityNew.this);
                    tipDialog.setCancelable(true);
                    // Set in the show listener so it reaches the dialog's text view once the
                    // dialog is displayed, which lets long server messages use up to ten lines.
                    tipDialog.setOnShowListener(dialog -> tipDialog.getTxtInfo().setMaxLines(10));
                    tipDialog.setMessage("提交失败" + response.getHintMessage())
                            .setTip(TipDialog.TYPE.ERROR)
                            .showNoAutoDismiss();
                }
            }
        });
    }

    /**
     * Saves a draft. The activity stays open, and the loading dialog is dismissed on success, on
     * failure and on error.
     */
    public void updateOrder(RequestBody body){
        Observable<SavePaymentOrderResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_NEW).savePaymentOrder(body);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<SavePaymentOrderResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(CLFAApplyActivityNew.this,"保存失败"+errorInfo);
            }

            @Override
            public void onNext(SavePaymentOrderResponse response) {
                LoadingDialogUtil.dismiss();
                if ("00000".equals(response.getCode())){
                    // Keeping the returned gid makes later saves and the final submission carry
                    // it.
                    currentGid=response.getData().getGid();
                    ToastUtil.showLong(CLFAApplyActivityNew.this,"保存成功");
                }else {
                    ToastUtil.showLong(CLFAApplyActivityNew.this,"保存失败"+response.getHintMessage());
                }
            }
        });
    }

    /**
     * Creates one fresh fragment per row, then binds a list whose rows show the type name and
     * unit, with an inflated frame that hosts that row's photo fragment.
     */
    private void initAdapter() {
        fragmentList.clear();
        if (!com.zenbetia.xinao.model.ListUtil.isEmpty(pclxItemList)) {
            for (int i = 0; i < pclxItemList.size(); i++) {
                fragmentList.add(new WithIdPhotoFragment());
            }
        }
        mAdpater2 = new BaseRecyclerAdapter<PCLXItem>(R.layout.item_wxzy_wxybs_image_peizhixiang) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, PCLXItem model, int position) {
                holder.textColorId(R.id.tv_name, R.color.black);
                SmoothCheckBox cbMaterialCommonly = holder.itemView.findViewById(R.id.cb_material_aqjsjd);
                cbMaterialCommonly.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(model.getUnit()) && !TextUtils.isEmpty(model.getName())) {
                    holder.text(R.id.tv_name, model.getName() + "(" + model.getUnit() + ")");
                } else if (TextUtils.isEmpty(model.getName())){
                    // A row without a name shows "其它".
                    holder.text(R.id.tv_name, "其它");
                }else{
                    holder.text(R.id.tv_name, model.getName());
                }

                LinearLayout root = holder.itemView.findViewById(R.id.ll_root);
                // Removes the frame left by an earlier bind, so each row holds exactly one photo
                // container.
                View oldFrame = root.findViewWithTag("photoFrame");
                if (oldFrame != null) {
                    root.removeView(oldFrame);
                }
                FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(CLFAApplyActivityNew.this).inflate(R.layout.frame_photofragment, null);
                frameLayout.setTag("photoFrame");
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setId(initialViewId + position);
                root.addView(frameLayout);
                // The fragment tag is the item gid. getCurrentFragment finds the fragment by this
                // tag, and clearAllPhoto1 builds its photoTags from the same gids. replace drops the
                // fragment that an earlier opening of the photo tab put in the same container.
                if (!fragmentList.get(position).isAdded()) {
                    getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), fragmentList.get(position), "" + pclxItemList.get(position).getGid()).commit();
                } else if (fragmentList.get(position).getView() != null) {
                    View fragmentView = fragmentList.get(position).getView();
                    if (fragmentView.getParent() != null) {
                        ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
                    }
                    frameLayout.addView(fragmentView);
                }
            }
        };
        recyclePhoto.setAdapter(mAdpater2);
        // Rows map to fragments by position, so fragmentList and pclxItemList must have the same
        // length and order when this runs.
        mAdpater2.refresh(pclxItemList);
    }


    /**
     * Picker entries built from the type catalog, plus a last "其他类" entry with code "-1". It stays
     * null until getProSetPayment succeeds.
     */
    List<BottomItemBean> data;

    /**
     * The rl_pclx click is wired only when the catalog request succeeds. Until then, or if it
     * fails, tapping the type row does nothing.
     */
    private void getProSetPayment() {
        Observable<GetProSetPaymentResponse> observable = RetrofitUtil.getInstance().
                getService(ApiService.class, Constants.BASEURL_NEW).getProSetPayment();
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<GetProSetPaymentResponse>() {

            @Override
            public void onHandleError(String errorInfo) {
                ToastUtil.showLong(CLFAApplyActivityNew.this, "获取赔偿类型失败" + errorInfo);
            }

            @Override
            public void onNext(GetProSetPaymentResponse response) {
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
                    rl_pclx.setOnClickListener(v -> {
                        // When rows exist, changing types needs the user's confirmation. After
                        // confirming, every row's photos are cleared before the picker opens.
                        if (!ListUtil.isEmpty(pclxItemList)) {
                            //选择之前 需要先询问用户是否更改。
                            MessageDialog.show(CLFAApplyActivityNew.this, "提示", "更换赔偿类型会清除已经采集的影像信息，是否继续?", "确定", "取消")
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            clearAllPhoto1();
                                            tan();
                                            return false;
                                        }
                                    });
                        } else {
                            tan();
                        }

                    });

                }
            }
        });
    }

    /**
     * The picker selection, index-aligned with pclxItemList. It is both the dialog's default value
     * and the target of the row watchers.
     */
    private List<BottomItemBean> selectedValue = new ArrayList<>();

    /**
     * Opens a multi-select picker over data. On OK the selection replaces selectedValue. When the
     * selection is not empty, tan rebuilds pclxItemList in the same order, resets the spot-info
     * slots and posts FILLCLFA_INFO1 with the rows.
     */
    public void tan() {
        BottomListDialog.with(CLFAApplyActivityNew.this)
                .setSingleSelected(false)
                .setDefaultValue(selectedValue)//设置默认选中值
                .setMustSelect(true) //是否必选
                .setOnOkClickListener(s -> {
                    selectedValue.clear();
                    selectedValue.addAll(s);
                    if (selectedValue.isEmpty()) {
                        // With an empty selection only the visible list is cleared; pclxItemList
                        // keeps its rows.
                        mAdapter.refresh(new ArrayList<>());
                    } else {
                        List<PCLXItem> pclxItems = new ArrayList<>();

                        for (BottomItemBean item : selectedValue) {
                            if (item.getText().equals("其他类")) {
                                // Other-type entries are recognised by their label. Their row
                                // takes the typed name from extra3, the quantity from extra2 and
                                // the gid "-1".
                                pclxItems.add(new PCLXItem(item.getExtra(), item.getExtra3(), item.getExtra2(), "-1", true));
                            } else {
                                pclxItems.add(new PCLXItem(item.getExtra(), item.getText(), item.getExtra2(), item.getCode()));
                            }
                        }
                        pclxItemList.clear();
                        pclxItemList.addAll(pclxItems);
                        mAdapter.refresh(pclxItemList);
                        setSingles(pclxItemList);
                        UIEvent uiEvent = new UIEvent(UIEventStatus.FILLCLFA_INFO1, CLFAApplyActivityNew.this);

                        uiEvent.setData(pclxItemList);
                        EventBusUtil.post(uiEvent);
                    }
                })
                .show(data, 0);
    }

    /**
     * Rebuilds blank slots, sized the same way as in initData, which drops any files that
     * handleAgainReport attached.
     */
    public void setSingles(List<PCLXItem> pclxItemList) {
        singleSpotInfos.clear();
        if (!ListUtil.isEmpty(typeList)) {
            //这里给个大小 方便后续取值
            for (GetProSetPaymentResponse.DataBean bean : typeList) {
                singleSpotInfos.add(new SingleSpotInfo());
            }
            singleSpotInfos.add(new SingleSpotInfo());
        }
    }

    private String[] photoTags;

    /**
     * Gathers every row's gid, which is also each photo fragment's tag, and passes them to the
     * inherited clearPhotosByTag. It then unregisters each photo fragment from the event bus.
     */
    public void clearAllPhoto1() {
        if (!ListUtil.isEmpty(pclxItemList)) {
            photoTags = new String[pclxItemList.size()];
            for (int i = 0; i < pclxItemList.size(); i++) {
                photoTags[i] = pclxItemList.get(i).getGid();
            }
            LogUtils.e("TAG", photoTags.toString());
            clearPhotosByTag(photoTags);
        }
        if (!ListUtil.isEmpty(fragmentList)) {
            for (int i = 0; i < fragmentList.size(); i++) {
                for (WithIdPhotoFragment fragment : fragmentList) {
                    fragment.unregisterEvenBus();
                }
            }
        }
    }

    /**
     * Called from initData only when the data extra is present, and after the slots are built. For
     * each saved photo group it builds a SpotFile list for the type's slot and appends each file
     * under the group's payTypeId in fileMap. A resubmission without new photos therefore still
     * passes the photo check.
     */
    private void handleAgainReport() {
        GetCLFAOrderDetailResponse.DataDTO data = (GetCLFAOrderDetailResponse.DataDTO) getIntent().getSerializableExtra("data");
        List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO> paymentOrderDestroyBeforeFileDTOList = data.getPaymentOrderDestroyBeforeFileDTOList();
        if (paymentOrderDestroyBeforeFileDTOList != null) {
            for (int i = 0; i < paymentOrderDestroyBeforeFileDTOList.size(); i++) {

                List<GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO> bizFileDTOList = paymentOrderDestroyBeforeFileDTOList.get(i).getBizFileDTOList();
                // A fresh list for each group, so each slot receives only its own group's files.
                files = new ArrayList<>();
                if (bizFileDTOList == null) {
                    bizFileDTOList = new ArrayList<>();
                }
                for (GetCLFAOrderDetailResponse.DataDTO.PaymentOrderDestroyBeforeFileDTOListDTO.BizFileDTOListDTO bizFileDTOListDTO : bizFileDTOList) {
                    SpotFile spotFile = new SpotFile(bizFileDTOListDTO.getUrl(), "photo");
                    spotFile.setName(bizFileDTOListDTO.getFilename());
                    spotFile.setPhotoId(bizFileDTOListDTO.getGid() + "");
                    spotFile.setGid3(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    files.add(spotFile);

                    NewSysFile newSysFile = new NewSysFile(bizFileDTOListDTO.getUrl(), bizFileDTOListDTO.getFilename());
                    List<NewSysFile> newSysFiles = fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId());
                    // The first file of a type creates its list; later files are appended to it.
                    if (ListUtil.isEmpty(newSysFiles)) {
                        fileMap.put(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId(), new ArrayList<NewSysFile>());
                        fileMap.get(paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId()).add(newSysFile);
                    } else {
                        newSysFiles.add(newSysFile);
                    }
                }

                if (!ListUtil.isEmpty(typeList)) {
                    for (int i1 = 0; i1 < typeList.size(); i1++) {
                        // The group's payTypeId decides its slot: a typeList gid match fills slot
                        // i1, and "-1" fills the last slot.
                        if (paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId().equals(typeList.get(i1).getGid())) {
                            singleSpotInfos.get(i1).setFiles(files);
                        }
                    }
                    if (paymentOrderDestroyBeforeFileDTOList.get(i).getPayTypeId().equals("-1")) { //其他类的，最后一个大小面single单独取出来
                        singleSpotInfos.get(typeList.size()).setFiles(files);
                    }
                }
            }
        }
    }


    /**
     * Handles only the project picker. super runs afterwards for every request, so the base class
     * still receives its own results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == PROJECT_SELECT_CODE) && (resultCode == RESULT_OK)) {
            if (data != null) {
                GetCLFAProListResponse.DataBean.ListBean pro = (GetCLFAProListResponse.DataBean.ListBean) data.getSerializableExtra("data");
                currentPro = pro;
                provalue.setText(pro.getName());
                // 写入当前项目信息
                setProject(currentPro);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 写入当前项目信息
     */
    private void setProject(GetCLFAProListResponse.DataBean.ListBean model) {
        // Copies the gid, code and name into a Project and stores it as the application's current
        // project through HostApplication.
        Project project = new Project();
        project.setId(model.getGid() + "");
        project.setDefinition(model.getCode());
        project.setName(model.getName());

        HostApplication.getApplication().setCurrentProject(project);
    }

    /**
     * Unregisters this activity from EventBusUtil when it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    /**
     * Converts the preloaded documents to FileInfo, using the URL as both source and path. Returns
     * an empty list when there are none.
     */
    @Override
    public List<FileInfo> getFileInfos() {
        List<FileInfo> fileInfoList = new ArrayList<>();
        if (!ListUtil.isEmpty(list)) {
            for (FileItem fileItem : list) {
                FileInfo fileInfo = new FileInfo(fileItem.getUrl());
                fileInfo.setName(fileItem.getName());
                fileInfo.setPath(fileItem.getUrl());
                fileInfoList.add(fileInfo);
            }
        }
        return fileInfoList;
    }

    @Override
    public void onSelected(List<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    /**
     * Replaces, rather than extends, the documents that onSaveClick sends with label "3".
     */
    @Override
    public void onSelecFiles(List<NewSysFile> newSysFiles) {
        this.newSysFiles = newSysFiles;
    }

    public void setfileList() {

    }

    /**
     * Returns the picker's latest selection, or an empty list if the picker has not returned.
     */
    public List<NewSysFile> getList() {
        return newSysFiles;
    }
}
