/*
 * Dialog opened for bundling status 0. The user types an 11-character phone number, and the send
 * button asks the server to text a code to it. The confirm button compares the typed code with the
 * code returned by that send and then calls bindPhone. bindPhone sends the username, the number,
 * the hashed device id and the last known location and address; on success it closes the dialog
 * and posts SMS_TASK_ACCEPT_SUCCESS. The sms field links the send and confirm handlers, and the
 * cancel button posts SMS_CANCEL instead.
 */
package com.zenbetia.xinao.safeLogin;

import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.network.response.PhoneBundlingResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ToastUtil;
import com.ralrovel.sop.position.service.PositionService;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class ValiteDialogFragment extends DialogFragment {
    /**
     * Null until a send succeeds, so confirm rejects every code before then; each later successful
     * send replaces it.
     */
    private String sms;

    /**
     * The username goes into the arguments Bundle so onCreateView can read it back after the
     * fragment is re-created.
     */
    public static final ValiteDialogFragment newInstance(
            int pid, String username) {
        ValiteDialogFragment mDialogFragment = new ValiteDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("pid", pid);
        mBundle.putString("username", username);
        mDialogFragment.setArguments(mBundle);
        return mDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes the title bar; a window feature has to be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_validate_msg, container);
        final Button fasong = view.findViewById(R.id.id_fasong);

        Button queding = view.findViewById(R.id.queding);
        Button quxiao = view.findViewById(R.id.quxiao);
        final EditText phone = view.findViewById(R.id.id_txt_your_phone);
        final EditText yanzhegma = view.findViewById(R.id.id_txt_your_yanzhengma);
        final String username = getArguments().getString("username");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(new UIEvent(UIEventStatus.SMS_CANCEL));

                dismiss();
            }
        });
        //发送按钮
        fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks emptiness and then an exact length of 11 characters on the text as typed,
                // before any trimming.
                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtil.showLong(getActivity(), "请输入手机号");
                    return;
                }
                if (phone.getText().toString().length() != 11) {
                    ToastUtil.showLong(getActivity(), "手机号不正确");
                    return;
                }
                // The button is disabled before the request so repeated taps do not send more
                // codes; both failure paths re-enable it, and a success hands it to initTimer.
                fasong.setEnabled(false);


                Observable<GetBundlingStatusResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).sendsms(username, phone.getText().toString().trim(), "YOUR_APP_KEY", "YOUR_APP_SECRET", "1");
                ObservableDecorator.decorate(observable)
                        .subscribe(new SimpleSubscriber<GetBundlingStatusResponse>() {
                                       @Override
                                       public void onHandleError(String errorInfo) {
                                           fasong.setEnabled(true);
                                           ToastUtil.showLong(getActivity(), "短信发送失败");

                                       }

                                       @Override
                                       public void onNext(GetBundlingStatusResponse getBundlingStatusResponse) {
                                           // Success needs both isSuccess() and a code equal to
                                           // "0"; any other response re-enables the button and
                                           // adds the server's message to the toast.
                                           if (getBundlingStatusResponse.isSuccess() && getBundlingStatusResponse.getCode().equals("0")) {
                                               ToastUtil.showLong(getActivity(), "短信已发送");
                                               initTimer(fasong);
                                               // Kept so the confirm handler can compare the typed
                                               // code against it.
                                               sms = getBundlingStatusResponse.getYzm();
                                           } else {
                                               fasong.setEnabled(true);

                                               ToastUtil.showLong(getActivity(), "短信发送失败" + getBundlingStatusResponse.getMessage());
                                           }
                                       }

                                   }
                        );


            }
        });
        //确定按钮
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is checked before the number, so when both are empty only the
                // code prompt appears.
                if (TextUtils.isEmpty(yanzhegma.getText())) {
                    ToastUtil.showLong(getActivity(), "请输入验证码");
                    return;
                }


                if (TextUtils.isEmpty(phone.getText())) {
                    ToastUtil.showLong(getActivity(), "请输入手机号");
                    return;
                }

                // The code must exactly equal the one from the last successful send; the number
                // passed on is the field's current trimmed text.
                if (yanzhegma.getText().toString().equals(sms)) {
                    bindPhone(username, phone.getText().toString().trim());


                } else {
                    ToastUtil.showLong(getActivity(), "验证码错误");

                }
            }
        });

        return view;
    }

    private void bindPhone(String username, String phone) {
        // Uses PositionService's last known location and current address. With no location, lonlat
        // stays empty; otherwise longitude comes first, so longitude 116.4 and latitude 39.9 give
        // "116.4,39.9".
        Location location = PositionService.getLastLocation();
        String desc = PositionService.getCurrentAddress();
        String lonlat = "";
        if (location != null) {
            lonlat = location.getLongitude() + "," + location.getLatitude();
        }
        // The server receives the username, number, hashed device id, coordinates and address
        // together in one call.
        Observable<PhoneBundlingResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).phoneBundling(username, phone, DeviceUtils.getUniqueId(getActivity()), lonlat, desc);
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<PhoneBundlingResponse>() {
                               @Override
                               public void onHandleError(String errorInfo) {
                                   // On error the dialog stays open, so the user can press confirm
                                   // again without requesting a new code.
                                   ToastUtil.showLong(getActivity(), "绑定手机号失败" + errorInfo);

                               }

                               @Override
                               public void onNext(PhoneBundlingResponse phoneBundlingResponse) {
                                   // On success the dialog is dismissed before the toast and the
                                   // event; a non-null failure shows the server's error message
                                   // and keeps the dialog open.
                                   if (phoneBundlingResponse != null && phoneBundlingResponse.isSuccess()) {
                                       dismiss();
                                       ToastUtil.showLong(getActivity(), "绑定成功");
                                       EventBusUtil.post(new UIEvent(UIEventStatus.SMS_TASK_ACCEPT_SUCCESS));
                                   } else if (phoneBundlingResponse != null) {
                                       ToastUtil.showLong(getActivity(), "绑定失败" + phoneBundlingResponse.getErrormessage());
                                   } else {
                                       ToastUtil.showLong(getActivity(), "绑定失败.");
                                   }

                               }
                           }
                );
    }

    //倒计时
    private void initTimer(final Button fasong) {
        // Same 100-second, 1-second-tick countdown as in SendSmsDialogFragment; the label shows
        // whole seconds left, and onFinish re-enables the button.
        fasong.setEnabled(false);
        new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                fasong.setText(String.valueOf(millisUntilFinished / 1000) + "秒后可重发");
            }

            public void onFinish() {
                fasong.setEnabled(true);
                fasong.setText("发送");
            }
        }.start();
    }
}
