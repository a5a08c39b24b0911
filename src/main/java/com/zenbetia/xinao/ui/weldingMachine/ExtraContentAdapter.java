/*
 * Binds welder joint records (HanGongInfo) into rows that show the welder name, joint number and
 * welding result. Each label is aligned to four characters, and the result is coloured by outcome.
 * Tapping a row opens WDRecordListActivity with the project and the record. The QR icon either
 * opens an upload dialog, when the record requires a photo, or shows a QR code and barcode for the
 * welding machine to scan. Before it opens UploadQiegeActivity, the upload path sets the app-wide
 * current project from hjProject.
 */
package com.zenbetia.xinao.ui.weldingMachine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tallalix.zxing.utils.BitmapUtils;
import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.ui.weldingMachine.response.HJProject;
import com.zenbetia.xinao.ui.weldingMachine.response.HanGongInfo;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.xinao.util.AlignedTextUtils;
import com.zenbetia.xinao.util.DeviceUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.zenbetia.xinao2.ui.common.BaseRecyclerAdapter;
import com.zenbetia.xinao2.ui.common.SmartViewHolder;
import com.kongzue.dialog.v3.CustomDialog;

public class ExtraContentAdapter extends BaseRecyclerAdapter<HanGongInfo> {
    private AppCompatActivity mContext;
    /**
     * May be null. It is forwarded to the record list, and when present it is copied into the
     * app's current project before an upload.
     */
    private HJProject hjProject;
    /**
     * Captured once when the adapter is built. A later login or logout is not seen by rows bound
     * afterwards.
     */
    private HgUser hgUser;

    public ExtraContentAdapter(AppCompatActivity  context,HJProject hjProject) {
        super(R.layout.item_content_hj_prolist);
        mContext = context;
        this.hjProject = hjProject;
        hgUser=HostApplication.getApplication().getCurrentHgUser();
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, HanGongInfo model, int position) {
        // Each label is aligned to four characters by AlignedTextUtils, and then a full-width
        // colon and the value are appended.
        SpannableStringBuilder hangong0 = AlignedTextUtils.justifyString("焊工姓名",4);
        hangong0.append("：");
        holder.text(R.id.tv_001, hangong0.append(model.getHgName()));
        SpannableStringBuilder widget = AlignedTextUtils.justifyString("焊口编号",4);
        widget.append("：");
        holder.text(R.id.tv_002, widget.append(model.getIdJoint()));
        SpannableStringBuilder welding_name = AlignedTextUtils.justifyString("焊接结果",4);
        welding_name.append("：");
        // The result text carries its own colour span from getHjResultColor.
        holder.text(R.id.tv_003, welding_name.append( getHjResultColor(model)));


        ImageView img_right=holder.itemView.findViewById(R.id.img_right);
        // Without a welder login the QR icon is hidden. hgUser never changes for this adapter, so
        // recycled rows stay consistent without resetting visibility.
        if(hgUser == null){
            img_right.setVisibility(View.GONE);
        }
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records that require a photo go to the upload dialog. All others show the scan
                // codes for the joint's QR text.
                if (model.isRequiredPhoto()) {
                    showUploadDialog(model);
                } else {
                    displaySignBarcode(model.getQrcode(),"请使用电熔焊机设备进行扫描",model.getIdJoint());
                }
            }
        });

        holder.image(R.id.img_right, R.mipmap.qrcode_hj);

        // The record list is opened with its search disabled and gets both the project and the
        // tapped record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,WDRecordListActivity.class);
                intent.putExtra("needSearch",false);
                intent.putExtra("HJProject", hjProject);
                intent.putExtra("HanKouModel",model);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Both codes are sized from the shorter screen side. For example, a 1080x2340 screen gives
     * 1080 for the QR code, and 1080 and 360 for the barcode.
     */
    private void displaySignBarcode(String barcodeText,String tip,String code) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int minScreenValue = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels);
        // Both bitmaps are built before the dialog is shown. Any exception during generation or
        // display is logged, a retry toast appears, and no dialog opens.
        try {
            final Bitmap bitmap = BitmapUtils.createQRCode2(barcodeText, minScreenValue);
            final Bitmap barBitmap = BitmapUtils.creatBarcode2(mContext, barcodeText, minScreenValue, minScreenValue / 3, false);
            CustomDialog.show(mContext, R.layout.dialog_ios_scan_barcode_hj, new CustomDialog.OnBindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {
                    ImageView imageView = v.findViewById(R.id.img_barcode);
                    ImageView barImageView = v.findViewById(R.id.img_barcode_tiaoxing);
                    TextView title=v.findViewById(R.id.title);
                    title.setText("焊口编号:"+code);
                    imageView.setImageBitmap(bitmap);
                    barImageView.setImageBitmap(barBitmap);
                    TextView tv_sure = v.findViewById(R.id.tv_sure);
                    tv_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.doDismiss();
                        }
                    });
                }
            }).setOnShowListener(baseDialog -> DeviceUtil.setScreenBrightness(mContext, 255))
                    .setOnDismissListener(() -> DeviceUtil.resetScreenBrightness(mContext));
        } catch (Exception e) {
            LogUtil.e(this,e);
            ToastUtil.showLong(mContext, "生成二维码失败，请重试");
        }
    }


    /**
     * A stWelding value of exactly "1" colours the whole result text blue (#3781FE). Any other
     * value, including null, colours it red (#FF4444).
     */
    private SpannableStringBuilder getHjResultColor(HanGongInfo model){
        String msg = model.getStWeldingName();
        SpannableStringBuilder str = new SpannableStringBuilder(msg);
        int color=!"1".equals(model.getStWelding()) ? Color.parseColor("#FF4444") : Color.parseColor("#3781FE");
        str.setSpan(new ForegroundColorSpan(color), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return str;
    }


    private void showUploadDialog(HanGongInfo hanGongInfo){
        CustomDialog.show(mContext, R.layout.dialog_ios_hg_upload, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                Button btn_hg_upload = v.findViewById(R.id.btn_hg_upload);
                Button btn_cancel = v.findViewById(R.id.btn_cancel);
                btn_cancel.setOnClickListener(view -> {
                    dialog.doDismiss();
                });

                btn_hg_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The app-wide current project is set from hjProject's gid, code, type and
                        // name before the upload screen starts. When hjProject is null, the
                        // current project is left unchanged.
                        if(hjProject !=null){
                            Project project=new Project();
                            project.setId(hjProject.getGid());
                            project.setDefinition(hjProject.getProcode());
                            project.setType(hjProject.getProtype());
                            project.setName(hjProject.getProname());
                            HostApplication.getApplication().setCurrentProject(project);
                        }
                        Intent intent=new Intent(mContext, UploadQiegeActivity.class);
                        intent.putExtra("hanGongInfo",hanGongInfo);
                        mContext.startActivity(intent);
                        // The dialog is dismissed only after the upload activity has been started.
                        dialog.doDismiss();
                    }
                });

            }
        });

    }

}
