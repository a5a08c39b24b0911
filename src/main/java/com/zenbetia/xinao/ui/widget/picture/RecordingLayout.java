/*
 * A ConstraintLayout that inflates a recording bar with a record icon, a close button and a
 * duration text. setRecordingIcon switches the icon between pause and play and remembers that
 * state for isRecording. Close clicks are forwarded to a listener, and the other setters update
 * the time text and the close button's visibility.
 */
package com.zenbetia.xinao.ui.widget.picture;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.widget.NoDoubleClickListener;

public class RecordingLayout extends ConstraintLayout {

    private ChildViewClicListener childViewClicListener;

    private ImageView ivRecording;//录音按钮
    private ImageView ivRecordClose;//关闭按钮
    private TextView tvTime;
    private boolean isRecording;

    public RecordingLayout(Context context) {
        super(context);
        init(context);
    }

    public RecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor. The close button gets its click handler right away, so the
     * inflated layout must contain that id.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_empower_recording, this);

        ivRecording =  findViewById(R.id.iv_recording);
        ivRecordClose =  findViewById(R.id.iv_record_close);
        tvTime =  findViewById(R.id.tv_recording_time_long);

        ivRecordClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener is read on each click, so it can be registered after construction,
                // and clicks are dropped while it is null.
                if (childViewClicListener != null) childViewClicListener.onChildViewClick(v);
            }
        });
    }

    /**
     * 设置音频按钮状态
     *
     * @param start true 为开始状态， false 为暂停状态
     */
    public void setRecordingIcon(boolean start) {
        // The state is stored only when the icon view exists. true shows the pause drawable and
        // false shows the play drawable.
        if (ivRecording != null) {
            isRecording = start;
            ivRecording.setImageResource(start ? R.drawable.btn_pause_video : R.drawable.btn_play_video);
        }
    }

    /**
     * 设置录制时常
     *
     * @param time 录制时间
     */
    public void setTime(String time) {
        // Empty or null time is ignored, keeping the last shown duration.
        if (tvTime != null && !TextUtils.isEmpty(time)) tvTime.setText(time);
    }

    /**
     * Reports the last value accepted by setRecordingIcon, and false before any call.
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 设置关闭按钮的显示状态
     *
     * @param visibility true 显示， false 隐藏
     */
    public void recordCloseVisibility(boolean visibility) {
        // false uses GONE rather than INVISIBLE, so the button also gives up its space in the
        // layout.
        if (ivRecordClose != null) ivRecordClose.setVisibility(visibility ? VISIBLE : GONE);

    }

    /**
     * 子控件的消息回调监听
     *
     * @param listener ChildViewClicListener
     */
    public void setChildViewClicListener(ChildViewClicListener listener) {
        childViewClicListener = listener;
    }


    /**
     * 子控件的消息回调接口
     */
    public interface ChildViewClicListener {
        void onChildViewClick(View view);
    }
}
