/*
 * Shows a weather dialog built from a TianqiResponse. It displays the live temperature, weather,
 * wind power, wind direction and humidity, plus a numbered list of weather warnings. The
 * constructor stores its inputs, stretches the window to full width, centres it and then runs
 * initView, which reads those inputs. When type is 1 and any warning has type 1, the list narrows
 * to those warnings and an explanation box plus a second button row replace the single OK button.
 * The next button posts the explanation through putContent. Both OK in type 1 and a successful
 * post call the listener from setOnDialogListener, so it must be set before either can happen.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.network.response.TianQiLogBean;
import com.zenbetia.xinao.network.response.TianqiResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ABSDialog;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DialogTianQi extends ABSDialog {

    private Context context;
    TianqiResponse tianqiResponse;
    /**
     * Mode flag: 0 swaps in the precautions title, 1 makes OK notify the listener and allows the
     * explanation layout.
     */
    private int type;
    /**
     * Stays 0 unless initView finds at least one warning whose own type is 1, then becomes 1.
     */
    private int type2;
    private MyAdapter myAdapter;

    private OnClickDialogListener onDialogListener;
    /**
     * Holds only the type-1 warnings collected in initView; shown instead of the full list in
     * explanation mode.
     */
    private List<TianqiResponse.DataDTO.WeatherWarningContentsDTO> weatherWarningContents1 = new ArrayList<>();

    public DialogTianQi(Context context, TianqiResponse tianqiResponse, int type) {
        super(context, R.style.dialogTransparent);

        this.context = context;
        this.type = type;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigned before initView is called below, because initView reads every displayed value
        // from it.
        this.tianqiResponse = tianqiResponse;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER);
        initView();
    }


    @Override
    protected void initView() {
        TextView tianqi = findViewById(R.id.tv_tianqi);
        TextView wendu = findViewById(R.id.tv_wd);
        TextView fengli = findViewById(R.id.tv_fengli);
        TextView fengxiang = findViewById(R.id.tv_fengxiang);
        TextView kqsd = findViewById(R.id.tv_kqsd);
        RecyclerView ry = findViewById(R.id.recyclerView);

        TextView tvNOData = findViewById(R.id.tv_no_data);
        TextView etContent = findViewById(R.id.et_content);
        Button btnok = findViewById(R.id.btn_ok);
        TextView tvTitle = findViewById(R.id.tv_title);
        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnNext    = findViewById(R.id.btn_next);
        LinearLayout linOk = findViewById(R.id.lin_ok);

        if (type == 0) {
            tvTitle.setText("施工作业过程中应注意以下事项：");
        }


        // Each live reading goes straight into its TextView; only temperature gets a unit suffix.
        wendu.setText(tianqiResponse.getData().getLive().getTemperature() + "°C");  // 温度
        tianqi.setText("/" + tianqiResponse.getData().getLive().getWeather()); // 天气
        fengli.setText(tianqiResponse.getData().getLive().getWindpower());  // 风力
        fengxiang.setText(tianqiResponse.getData().getLive().getWinddirection());   //风向
        kqsd.setText(tianqiResponse.getData().getLive().getHumidity()); // 空气湿度..

        // Full warning list, which may be null or empty; ListUtil.isEmpty below guards the
        // filtering loop.
        List<TianqiResponse.DataDTO.WeatherWarningContentsDTO> weatherWarningContents = tianqiResponse.getData().getWeatherWarningContents(); // 天气提示集合

        ry.setLayoutManager(new LinearLayoutManager(context));
        myAdapter = new MyAdapter();
        ry.setAdapter(myAdapter);


        // Example: warnings with types 0, 1, 1 put the last two into weatherWarningContents1 and
        // set type2 to 1; with no type-1 warning the list stays empty and type2 stays 0.
        if (!ListUtil.isEmpty(weatherWarningContents)) {
            for (TianqiResponse.DataDTO.WeatherWarningContentsDTO weatherWarningContent : weatherWarningContents) {
                if (weatherWarningContent.getType() == 1) {
                    type2 = 1;
                    weatherWarningContents1.add(weatherWarningContent);
                }
            }
        }

        // Explanation mode needs both the caller's type 1 and a type-1 warning; otherwise every
        // warning is listed and the plain OK button stays.
        if (type == 1 && type2 == 1) {
            tvNOData.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.VISIBLE);

            btnok.setVisibility(View.GONE);
            linOk.setVisibility(View.VISIBLE);
            myAdapter.setNewData(weatherWarningContents1);
        } else {
            myAdapter.setNewData(weatherWarningContents);
        }


        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type 1 reports confirmation; in every mode OK then closes the dialog.
                if (type == 1) {
                    onDialogListener.onSure();
                }
                dismiss();
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank explanation shows a toast and stops here, so no request is sent.
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)){
                    ToastUtil.showLong(context,"请输入说明");
                    return;
                }

               putContent(content);


            }
        });
    }

    /**
     * Wraps the explanation in a TianQiLogBean and posts it with postLog against
     * Constants.BASEURL_SAFETY. The dialog is not dismissed here. A transport error shows a toast
     * with the error text. A reply whose success flag is false shows a plain failure toast, and
     * only a true flag calls onSure.
     */
    private void putContent(String content) {

        TianQiLogBean bean = new TianQiLogBean();
        bean.setText(content);
        Observable<TianqiResponse> tianqiResponseObservable =
                RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL_SAFETY).postLog(bean);
        ObservableDecorator.decorate(tianqiResponseObservable).subscribe(new SimpleSubscriber<TianqiResponse>() {
            @Override
            public void onHandleError(String errorInfo) {
                Toast.makeText(context, "提交失败" + errorInfo, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onNext(TianqiResponse tianqiResponse) {
                if (tianqiResponse.getSuccess()){
                    onDialogListener.onSure();
                }else {
                    Toast.makeText(context, "提交失败" , Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_tianqi_dialog;
    }




    /**
     * Renders each warning as "n.content", followed by a smaller grey "(source)" when the source
     * is non-empty.
     */
    class MyAdapter extends BaseQuickAdapter<TianqiResponse.DataDTO.WeatherWarningContentsDTO, BaseViewHolder> {

        public MyAdapter() {
            super(R.layout.item_tianqi);
        }

        @Override
        protected void convert(BaseViewHolder helper, TianqiResponse.DataDTO.WeatherWarningContentsDTO item) {
            TextView tv = helper.getView(R.id.tv);
            // The number comes from adapter position plus one, so the item at position 0 with
            // content "Rain" becomes "1.Rain".
            String s = (helper.getAdapterPosition() + 1) + "." + item.getContent();
            String s2 = "(" + item.getSource() + ")";
            SpannableString spannableString;
            // s2 is always built, but it is only appended when the source has text, so an empty
            // source adds no brackets.
            if (!TextUtils.isEmpty(item.getSource())) {
                spannableString = new SpannableString(s+s2);
            } else {
                spannableString = new SpannableString(s);

            }

            // The numbered content, from 0 to s.length(), gets color_333333 at normal size.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (!TextUtils.isEmpty(item.getSource())) {
                // The source span starts where s ends; with s "1.Rain" (6 chars) and s2 "(X)" (3
                // chars) it covers 6 to 9 in color_999 at 0.95 size.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999)), s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.95f), s.length(), s.length() + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(spannableString);

        }
    }


    /**
     * Must be called before OK in type 1 or a successful submit, since both invoke the listener
     * directly.
     */
    public void setOnDialogListener(OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnClickDialogListener {
        void onSure();
    }

    @Override
    public void show() {
        super.show();
    }


}
