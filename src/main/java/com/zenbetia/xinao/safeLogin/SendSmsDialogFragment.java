/*
 * Dialog opened for bundling status 2. When it is created, it fetches the phone number stored for
 * the username and shows it. The send button asks the server to text a code without supplying a
 * number. The confirm button compares the typed code with the code returned by the last successful
 * send, and on a match asks the server to record this device's hashed id for the username. The sms
 * field links the send and confirm handlers. The outcome leaves the dialog only as
 * SMS_TASK_ACCEPT_SUCCESS or SMS_CANCEL on the event bus, plus toasts.
 */
package com.zenbetia.xinao.safeLogin;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.network.response.GetBundlingStatusResponse;
import com.zenbetia.xinao.network.response.GetPhoneResponse;
import com.zenbetia.xinao.network.response.UpdatephoneBundlingResponse;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;

import rx.Observable;

public class SendSmsDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateView and written later from getPhone's callback, which is why it is a
     * field rather than a local variable.
     */
    private TextView phone;
    /**
     * Holds the code from the last successful send. It is null until then, so every typed code
     * fails the equals check before a send, and each later successful send replaces it.
     */
    private String sms;

    /**
     * The username is stored in the arguments Bundle so it survives re-creation of the fragment;
     * onCreateView reads it back from there.
     */
    public static final SendSmsDialogFragment newInstance(
            int pid, String username) {
        SendSmsDialogFragment mDialogFragment = new SendSmsDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("pid", pid);
        mBundle.putString("username", username);
        mDialogFragment.setArguments(mBundle);
        return mDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Removes the dialog's title bar; a window feature has to be requested before content is
        // added, so this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_validate_msg, container);
        final Button fasong = view.findViewById(R.id.id_fasong);
        // The layout is shared with ValiteDialogFragment; this dialog makes the number label
        // visible and hides the view with id temp.
        phone = view.findViewById(R.id.phonenum);
        phone.setVisibility(View.VISIBLE);
        Button queding = view.findViewById(R.id.queding);
        Button quxiao = view.findViewById(R.id.quxiao);

        final EditText yanzhegma = view.findViewById(R.id.id_txt_your_yanzhengma);
        view.findViewById(R.id.temp).setVisibility(View.GONE);
        final String username = getArguments().getString("username");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS_CANCEL is posted before dismissing, so listeners learn the dialog closed
                // without a new binding.
                EventBusUtil.post(new UIEvent(UIEventStatus.SMS_CANCEL));
                dismiss();
            }
        });
        //发送按钮
        fasong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The phone argument is empty here, while ValiteDialogFragment passes the typed
                // number; the last argument is "3" here and "1" there. The button stays enabled
                // while this request is pending and is disabled only once a successful reply
                // starts the timer.
                Observable<GetBundlingStatusResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).sendsms(username, "", "YOUR_APP_KEY", "YOUR_APP_SECRET", "3");

                ObservableDecorator.decorate(observable)
                        .subscribe(new SimpleSubscriber<GetBundlingStatusResponse>() {
                                       @Override
                                       public void onHandleError(String errorInfo) {
                                           ToastUtil.showLong(getActivity(), "短信发送失败");

                                       }

                                       @Override
                                       public void onNext(GetBundlingStatusResponse getBundlingStatusResponse) {
                                           // On success the returned code is kept in sms for the
                                           // confirm handler, and the countdown blocks resending
                                           // for 100 seconds.
                                           if (getBundlingStatusResponse != null && getBundlingStatusResponse.isSuccess()) {
                                               ToastUtil.showLong(getActivity(), "短信已发送");
                                               initTimer(fasong);
                                               sms = getBundlingStatusResponse.getYzm();
                                           } else {
                                               ToastUtil.showLong(getActivity(), "短信发送失败");
                                           }
                                       }

                                   }
                        );


            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Catches an empty field before the comparison, so a blank entry gets its own
                // message rather than "wrong code".
                if (TextUtils.isEmpty(yanzhegma.getText())) {
                    ToastUtil.showLong(getActivity(), "请输入验证码");
                    return;
                }


                // An exact match with no trimming: if "1234" was sent, typing "1234 " with a
                // trailing space is rejected.
                if (yanzhegma.getText().toString().equals(sms)) {

                    // Sends this device's hashed id, taken from DeviceUtils, so the server records
                    // it against the username.
                    Observable<UpdatephoneBundlingResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).updatephoneBundling(username, DeviceUtils.getUniqueId(getActivity()));

                    ObservableDecorator.decorate(observable)
                            .subscribe(new SimpleSubscriber<UpdatephoneBundlingResponse>() {
                                           @Override
                                           public void onHandleError(String errorInfo) {
                                               // The dialog is dismissed on both error and
                                               // response, so a failed update leaves no dialog and
                                               // posts no event; only a successful response posts
                                               // SMS_TASK_ACCEPT_SUCCESS.
                                               dismiss();
                                               ToastUtil.showLong(getActivity(), "更新设备id失败" + errorInfo);

                                           }

                                           @Override
                                           public void onNext(UpdatephoneBundlingResponse updatephoneBundlingResponse) {
                                               dismiss();
                                               if (updatephoneBundlingResponse != null && updatephoneBundlingResponse.isSuccess()) {
                                                   EventBusUtil.post(new UIEvent(UIEventStatus.SMS_TASK_ACCEPT_SUCCESS));
                                               } else {
                                                   ToastUtil.showLong(getActivity(), "更新设备id失败");
                                               }

                                           }

                                       }
                            );

                } else {
                    ToastUtil.showLong(getActivity(), "验证码错误");

                }
            }
        });
        // Starts fetching the stored number while the view is being built; the label is filled in
        // only when the reply arrives.
        getPhone();
        return view;
    }


    /**
     * Disables the button and counts down 100 seconds in 1-second ticks, showing whole seconds
     * left; for example, 57,400 ms remaining shows "57秒后可重发". onFinish re-enables the button and
     * restores its label.
     */
    private void initTimer(final Button fasong) {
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

    private void getPhone() {


        Observable<GetPhoneResponse> observable = RetrofitUtil.getInstance().getService(ApiService.class, Constants.BASEURL).getphone(getArguments().getString("username"));
        ObservableDecorator.decorate(observable)
                .subscribe(new SimpleSubscriber<GetPhoneResponse>() {
                               @Override
                               public void onHandleError(String errorInfo) {
                                   ToastUtil.showLong(getActivity(), "获取手机号失败" + errorInfo);

                               }

                               @Override
                               public void onNext(GetPhoneResponse getPhoneResponse) {
                                   // On success the label shows the sending prompt with the
                                   // number; a failure only shows a toast and leaves the label as
                                   // the layout set it.
                                   if (getPhoneResponse.isSuccess()) {
                                       phone.setText("将发送短信至 " + getPhoneResponse.getPhonenum());
                                   } else {
                                       ToastUtil.showLong(getActivity(), "获取手机号失败" + getPhoneResponse.getErrormessage());
                                   }
                               }
                           }
                );

    }
}
