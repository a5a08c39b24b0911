/*
 * Shows a centred dialog in which the user types a remark; its title and option label come from
 * the host ProjectCheckDetailActivity each time it is shown. The confirm button passes non-empty
 * remark text to the registered listener and leaves the dialog open, while the cancel button only
 * dismisses.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao.ui.projectcheck.activity.ProjectCheckDetailActivity;
import com.zenbetia.xinao.util.ABSDialog;

public class DialogRYLz extends ABSDialog {


    private ProjectCheckDetailActivity context;
    private TextView tv_child_title;
    private OnClickDialogListener onDialogListener;
    private EditText et_remark;
    private TextView tv_option;

    /**
     * Takes the concrete activity rather than a plain Context because show reads settitle from it.
     */
    public DialogRYLz(ProjectCheckDetailActivity context) {
        super(context, R.style.dialogTransparent);
        this.context = context;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
        this.getWindow().setGravity(Gravity.CENTER);
        initView();
    }

    @Override
    protected void initView() {
        // These views are kept in fields because show fills the title and option text after
        // construction.
        tv_child_title = findViewById(R.id.tv_child_title);
        TextView ok = findViewById(R.id.tv_child_ok);
        TextView cancel = findViewById(R.id.tv_child_cancle);
        et_remark = findViewById(R.id.et_remark);
        tv_option = findViewById(R.id.tv_option);
        // Confirm forwards the remark only when it is non-empty: "" does nothing, while " " counts
        // as text and is passed on; this path never dismisses the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_remark.getText().toString())){
                    String description = et_remark.getText().toString();
                    onDialogListener.onSure(description);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_rylz_dialog;
    }

    public void setOnDialogListener(OnClickDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public interface OnClickDialogListener {
        void onSure(String description);
    }

    @Override
    public void show() {
        // settitle is read on every show and split on commas, with the first part as the title and
        // the second as the option, e.g. "Check,Pass" gives "Check" and "Pass"; the string must
        // contain at least one comma.
        String settitle = context.settitle();
        String[] array = settitle.split(",");
        tv_child_title.setText(array[0]);
        tv_option.setText(array[1]);
        super.show();
    }

}
