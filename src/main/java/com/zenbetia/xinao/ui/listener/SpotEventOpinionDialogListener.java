/*
 * Handles the answer from an input dialog where the user approves or rejects a spot event. It
 * reads the typed reply, checks it, and posts a UIEvent carrying a SpotEventOpinion to
 * MainActivity over the event bus. A rejection needs a non-blank reason. A reply longer than 200
 * characters is sent back as a toast event instead.
 */
package com.zenbetia.xinao.ui.listener;

import android.content.Context;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.SpotEventOpinion;
import com.zenbetia.xinao.ui.main.MainActivity;
import com.zenbetia.xinao.ui.widget.InputDialog;
import com.z3app.android.util.StringUtil;
import com.melvelin.ecity.android.applibrary.dialog.CustomAlertDialog;

public class SpotEventOpinionDialogListener implements InputDialog.OnCustomDialogListener {
	private Context context;
	private String spotEventId;
	/**
	 * Id of the UIEvent posted on success. The caller chooses it, so receivers tell opinions apart
	 * by this id.
	 */
	private int uiEventId;
	private InputDialog dialog;

	public SpotEventOpinionDialogListener(Context context, String spotEventId, int uiEventId, InputDialog dialog) {
		this.context = context;
		this.spotEventId = spotEventId;
		this.uiEventId = uiEventId;
		this.dialog = dialog;
	}

	@Override
	public void back(boolean isPositiveBtnClicked) {
		String reply = dialog.getInput();

		// 点击否时必须填写原因
		if (!isPositiveBtnClicked && isReplyEmpty(reply)) {
			return;
		}
		// 输入长度超过200时提示
		if (reply.length() > 200) {
			UIEvent event = new UIEvent(UIEventStatus.TOAST, context.getString(R.string.over_input_length), null);
			event.setTargetClass(MainActivity.class);
			EventBusUtil.post(event);
			return;
		}

		HostApplication app = HostApplication.getApplication();
		User user = app.getCurrentUser();
		// The opinion records the current user and which button was pressed, where true means
		// approval.
		SpotEventOpinion spotEventOpinion = new SpotEventOpinion(spotEventId, user, reply, isPositiveBtnClicked);

		UIEvent event = new UIEvent(uiEventId);
		event.setData(spotEventOpinion);
		event.setTargetClass(MainActivity.class);
		EventBusUtil.post(event);
	}

	private boolean isReplyEmpty(String reply) {
		if (StringUtil.isBlank(reply)) {
			String prompt = context.getString(R.string.dialog_title_prompt);
			String required = context.getString(R.string.reason_required);
			CustomAlertDialog dialog = new CustomAlertDialog(context, prompt, required, null,
					CustomAlertDialog.DialogStyle.OK);
			dialog.setPositiveButtonTitle(context.getString(R.string.close));
			dialog.show();
			return true;
		}
		return false;
	}
}
