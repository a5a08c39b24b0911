/*
 * Adapts a two-level expandable list of procedures, where each group is a parent procedure and
 * each child is a sub-procedure. Group titles add counts of in-progress and finished children and
 * a pending-review value given per group. Each child row shows its name and status text. Tapping
 * the row's barcode area builds a ProduceBarcodeModel from the company, the current project and
 * both procedures, and shows it as a QR code. When the host activity's intent carries a device id,
 * rows also show a bind control; a confirmed bind posts a request, and on success the adapter
 * posts a finish event and closes the activity.
 */
package com.zenbetia.xinao.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.network.response.BaseAQMResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.digitalsupervisor.DSHostActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProduceBarcodeModel;
import com.zenbetia.xinao.ui.safehat.requestbody.BindBody;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.z3app.android.util.StringUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ProcedureExpListViewAdapter extends AbsTwoLevelExpListViewAdapter<AProcedure2> {

    /**
     * groupTitles, groupCanCheck, parentProduce and childrenData are all read by the same group
     * position, so each needs an entry for every group or the lookups throw
     * IndexOutOfBoundsException.
     */
    private List<String> groupTitles;
    private List<AProcedure2> parentProduce;
    private List<List<AProcedure2>> childrenData;
    private List<String> groupCanCheck;
    private Activity activity;
    /**
     * companyname and ecode are copied into every QR payload and every bind request as the company
     * name and company code.
     */
    private String companyname, ecode;

    public ProcedureExpListViewAdapter(Activity activity, List<String> groupTitles, List<String> groupCanCheck, List<List<AProcedure2>> childrenData, List<AProcedure2> parentProduce, String companyname, String ecode) {
        super(activity, groupTitles, childrenData);
        this.activity = activity;
        this.groupTitles = groupTitles;
        this.parentProduce = parentProduce;
        this.childrenData = childrenData;
        this.groupCanCheck = groupCanCheck;
        this.companyname = companyname;
        this.ecode = ecode;
    }

    @Override
    public String getGroupTitle(int groupPosition) {
        String groupTitle = "";
        int jinxingzhong = 0;// 进行中
        int yiwancheng = 0;// 已完成
        List<AProcedure2> childList = this.childrenData.get(groupPosition);
        // The pending-review value is shown exactly as supplied; it is not derived from the
        // children.
        String daishenhe = groupCanCheck.get(groupPosition);
        for (AProcedure2 aProcedure2 : childList) {
            int state = aProcedure2.getStatus();
            switch (state) {
                case 0:
                    //未开始
                    break;
                case 1:
                    //已完成
                    yiwancheng++;
                    break;
                case 2:
                    //进行中
                    jinxingzhong++;
                    break;
            }
        }
        groupTitle = groupTitles.get(groupPosition) + "          进行中:" + jinxingzhong + " ,  已完成:" + yiwancheng + ", 待审核:" + daishenhe;
        return groupTitle;
    }

    @Override
    protected String getChildTitle(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getName();
    }

    @Override
    protected String getChildDetail(int groupPosition, int childPosition) {
        AProcedure2 procedure = getChild(groupPosition, childPosition);
        // The detail text is the localized status string, so the colouring below depends on how
        // those strings end.
        return getProcedureStatus(procedure.getStatus());
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        final AProcedure2 data = getChild(groupPosition, childPosition);

        ChildViewHolder holder;
        // convertView is reused only when its keyed tag holds a procedure equal to this child; in
        // every other case a fresh row is inflated, even when a recycled view is available.
        if (convertView == null || (!data.equals(convertView.getTag(R.id.lv_item_view_tag_key)))) {
            // 子项布局
            convertView = inflater.inflate(R.layout.lv_exp_item_produce, null);
            holder = new ChildViewHolder(convertView);
            // Two tags are stored: the keyed tag holds the data for the equality check above, and
            // the plain tag holds the view holder.
            convertView.setTag(R.id.lv_item_view_tag_key, data);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (!StringUtil.isBlank(getChildTitle(groupPosition, childPosition))) {
            holder.tvItemTitle.setText(getChildTitle(groupPosition, childPosition));
        }

        if (!StringUtil.isBlank(getChildDetail(groupPosition, childPosition))) {
            holder.tvItemDetail.setText(getChildDetail(groupPosition, childPosition));
            holder.tvItemDetail.setVisibility(View.VISIBLE);
            // Only inside DSHostActivity is the detail recoloured: text that does not end in "0"
            // turns yellow, and anything else turns grey.
            if (activity instanceof DSHostActivity) {
                if (!getChildDetail(groupPosition, childPosition).endsWith("0")) {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.yellow_900));
                } else {
                    holder.tvItemDetail.setTextColor(activity.getResources().getColor(R.color.textcolor_666666));
                }
            }
        } else {
            holder.tvItemDetail.setVisibility(View.GONE);
        }

        //生查件二维码
        holder.ll_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HostApplication.getApplication().getCurrentUser();
                Project project = HostApplication.getApplication().getCurrentProject();
                ProduceBarcodeModel produceBarcodeModel = new ProduceBarcodeModel();

                produceBarcodeModel.setCompanyCode(ecode);
                produceBarcodeModel.setCompanyName(companyname);
                produceBarcodeModel.setFirstProcedureName(parentProduce.get(groupPosition).getName());
                produceBarcodeModel.setFirstProcedureCode(parentProduce.get(groupPosition).getId());
                // The payload takes the project id, definition and name from the application's
                // current project at tap time, not at bind time.
                produceBarcodeModel.setProid(project.getId());
                produceBarcodeModel.setProcode(project.getDefinition());
                produceBarcodeModel.setProname(project.getName());
                produceBarcodeModel.setSecondProcedureName(getChild(groupPosition, childPosition).getName());
                produceBarcodeModel.setSecondProcedureCode(getChild(groupPosition, childPosition).getId());

                // The QR content is the model's toString() output, and the dialog is titled with
                // the child procedure's name.
                displaySignBarcode(produceBarcodeModel.toString(), getChild(groupPosition, childPosition).getName());
            }
        });

        //安全帽绑定
        handleAQM(holder, groupPosition, childPosition);


        return convertView;
    }

    /**
     * Reads AQM_DEVICE_ID and AQM_PROCEDURE_ID from the activity's intent on each row bind. With
     * no device id, neither control's visibility is changed, so both keep their layout defaults.
     * With a device id, the row whose id equals the procedure id shows the bound indicator, and
     * every other row shows the bind control. If no procedure id is given, every row shows the
     * bind control.
     */
    private void handleAQM(final ChildViewHolder holder, final int groupPosition, final int childPosition) {
        final String deviceId = activity.getIntent().getStringExtra("AQM_DEVICE_ID");
        String procedureId = activity.getIntent().getStringExtra("AQM_PROCEDURE_ID");
        if (!TextUtils.isEmpty(deviceId)) {
            if (TextUtils.isEmpty(procedureId) || !getChild(groupPosition, childPosition).getId().equals(procedureId)) {
                holder.ll_safehat_unbind.setVisibility(View.VISIBLE);
                holder.ll_safehat_bind.setVisibility(View.GONE);
            } else {
                holder.ll_safehat_unbind.setVisibility(View.GONE);
                holder.ll_safehat_bind.setVisibility(View.VISIBLE);
            }

            // Only the bind control gets a click listener. Confirming the dialog calls bindAQM
            // with this row's positions.
            holder.ll_safehat_unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the host activity to be an AppCompatActivity, or a
                    // ClassCastException is thrown.
                    MessageDialog.show(((AppCompatActivity) activity), "提示", "确定绑定此工序?", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            bindAQM(deviceId, groupPosition, childPosition);
                            return false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows a loading dialog and fills a BindBody with project fields that match the barcode
     * payload, plus user fields. It serializes the body to JSON with Gson and posts it to the bind
     * endpoint at Constants.SAFEHAT_BASEURL. Both the error callback and the response callback
     * dismiss the loading dialog.
     */
    private void bindAQM(String deviceId, int groupPosition, int childPosition) {
        LoadingDialogUtil.show(activity, "正在绑定...");
        Project project = HostApplication.getApplication().getCurrentProject();
        User user = HostApplication.getApplication().getCurrentUser();
        final BindBody body = new BindBody();
        body.setDeviceId(deviceId);
        body.getProjectQrCode().setCompanyCode(ecode);
        body.getProjectQrCode().setCompanyName(companyname);
        body.getProjectQrCode().setFirstProcedureName(parentProduce.get(groupPosition).getName());
        body.getProjectQrCode().setFirstProcedureCode(parentProduce.get(groupPosition).getId());
        body.getProjectQrCode().setProid(project.getId());
        body.getProjectQrCode().setProcode(project.getDefinition());
        body.getProjectQrCode().setProname(project.getName());
        body.getProjectQrCode().setSecondProcedureName(getChild(groupPosition, childPosition).getName());
        body.getProjectQrCode().setSecondProcedureCode(getChild(groupPosition, childPosition).getId());
        body.getUserQrCode().setUsername(user.getRealName());
        body.getUserQrCode().setUserid(user.getId());
        body.getUserQrCode().setCompanyCode(user.getLastEcode());
        // The user's company name is chosen by group level, which is parsed as an int and throws
        // NumberFormatException if it is not numeric. For example, level "4" with company "A" uses
        // "A", while level "2" or an empty company falls back to the corporation.
        if (Integer.parseInt(user.getGroupLevel()) >= 3 && !TextUtils.isEmpty(user.getCompany())) {
            body.getUserQrCode().setCompanyName(user.getCompany());
        } else {
            body.getUserQrCode().setCompanyName(user.getCorporation());
        }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
        Observable<BaseAQMResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.SAFEHAT_BASEURL).bind(requestBody);
        ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<BaseAQMResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                LoadingDialogUtil.dismiss();
                ToastUtil.showLong(activity, "绑定失败");
            }

            @Override
            public void onNext(BaseAQMResponse s) {
                LoadingDialogUtil.dismiss();
                // A code of 200 means success: an ACTIVITY_FINISH event is posted and this
                // activity is finished. Any other code shows the server's message in a toast.
                if (s.getCode().intValue() == 200) {
                    // 通知安全帽绑定成功
                    EventBusUtil.post(new UIEvent(UIEventStatus.ACTIVITY_FINISH));
                    activity.finish();
                } else {
                    ToastUtil.showLong(activity, s.getMsg());
                }
            }
        });
    }

    /**
     * Maps status 0, 1 and 2 to the not-begun, finished and underway strings, and any other value
     * to the unknown string.
     */
    public String getProcedureStatus(int status) {
        String stateText = "";
        if (status == 0) {
            stateText = HostApplication.getApplication().getString(R.string.procedure_state_not_begin);
        } else if (1 == status) {
            stateText = HostApplication.getApplication().getString(R.string.procedure_state_finished);

        } else if (2 == status) {
            stateText = HostApplication.getApplication().getString(R.string.procedure_state_underway);
        } else {
            stateText = HostApplication.getApplication().getString(R.string.procedure_state_unknown);
        }
        return stateText;
    }

    private void displaySignBarcode(String str, String text) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The QR side is the shorter screen dimension, so on a 1080x2340 screen the code is 1080
        // pixels wide.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        try {
            final Bitmap bitmap = BitmapUtils.createQRCode(str, width);
            MessageDialog.show(((AppCompatActivity) activity), text, null, "关闭").setCustomView(R.layout.dialog_ios_scan_barcode, new MessageDialog.OnBindView() {
                @Override
                public void onBind(MessageDialog dialog, View v) {
                    ImageView imageBarcode = v.findViewById(R.id.img_barcode);
                    imageBarcode.setImageBitmap(bitmap);
                }
            }).setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    // Brightness is raised to 255 while the code is shown and reset when the
                    // dialog is dismissed.
                    DeviceUtil.setScreenBrightness(activity, 255);
                }
            }).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    DeviceUtil.resetScreenBrightness(activity);
                }
            });
        } catch (WriterException e) {
            LogUtil.e(this, e);
            ToastUtil.showLong(activity, "生成二维码失败，请重试");
        }
    }

    /**
     * Holds one row's looked-up views so that a reused row skips findViewById.
     */
    static class ChildViewHolder {
        TextView tvItemTitle;
        TextView tvGroupTitle;
        TextView tvItemDetail;
        ImageView imageView;
        LinearLayout ll_barcode, ll_safehat_bind, ll_safehat_unbind;

        public ChildViewHolder(View convertView) {
            imageView = convertView.findViewById(R.id.barcode);
            ll_barcode = convertView.findViewById(R.id.ll_barcode);
            tvItemTitle = convertView.findViewById(R.id.tv_item_title);
            tvItemDetail = convertView.findViewById(R.id.tv_item_detail);
            ll_safehat_unbind = convertView.findViewById(R.id.ll_safehat_unbind);
            ll_safehat_bind = convertView.findViewById(R.id.ll_safehat_bind);
        }
    }
}
