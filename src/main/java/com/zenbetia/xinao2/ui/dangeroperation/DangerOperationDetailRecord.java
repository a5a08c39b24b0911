/*
 * Shows a hazardous-operation detail record on top of the inherited feedback screen, reusing its
 * form, photo area and two selection lists. onCreate empties the shared static photo lists before
 * the parent builds the screen, then hides the photo area for one record state. initSafePrepartion
 * converts a detail-record response into four lists and marks the full lists against their
 * confirmed counterparts by gid. It then hands the results to sourceAdapter and riskAdapter with
 * checkboxes enabled.
 */
package com.zenbetia.xinao2.ui.dangeroperation;

import android.os.Bundle;
import android.view.View;

import com.zenbetia.xinao.R;
import com.zenbetia.xinao2.network.response.adapter.SafePrepartionAdapter;
import com.zenbetia.xinao2.network.response.model.GetWxzyDetailResponse.GetDetailRecordsResponse;
import com.zenbetia.xinao2.network.response.model.GetWxzyResponse.WxczInfos;
import com.melvelin.ecity.android.applibrary.utils.BitmapUtils;

import java.util.List;

public class DangerOperationDetailRecord extends DangerOperationFeedbackActivity {
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The photo selections in BitmapUtils are static and shared between screens, so they are
		// cleared before super.onCreate builds the photo area; otherwise photos picked on an
		// earlier screen would appear here.
		BitmapUtils.selectedPhotoPaths.clear();
		BitmapUtils.selectedPhotos.clear();
		super.onCreate(savedInstanceState);
		initPhotoView();
	}

	private void initPhotoView() {
		// Hide the photo area when the record is in state 4
		if (getWxzyModel().getFrstate() == 4) {
			fgPhoto.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean isSupportPhotoDescription() {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getIntentTypeEvent() {
		return "recordsEventInfo";
	}

	@Override
	public String getTitleSource() {
		// The parent's initView reads this during super.onCreate; it yields null when the caller
		// passed no "nextActivityName" extra.
		return getIntent().getStringExtra("nextActivityName");
	}

	@Override
	public boolean isDisplayStarButton() {
		String wspstate = getWxzyModel().getWspstate();
		// Calling equals on the resource string means a null wspstate simply gives false, which
		// hides the start button.
		return getString(R.string.sq_pass).equals(wspstate);
	}

	@Override
	protected void initCheckState(List<WxczInfos> qrDanger,
			List<WxczInfos> qrGkcs, List<WxczInfos> dangers,
			List<WxczInfos> gkcss) {
		List<WxczInfos> danger = getCheckStateList(dangers, qrDanger);
		List<WxczInfos> gkcs = getCheckStateList(gkcss, qrGkcs);
		riskAdapter.setCheckBoxEnable(true);
		sourceAdapter.setCheckBoxEnable(true);
		sourceAdapter.setEventInfos(danger);
		riskAdapter.setEventInfos(gkcs);
	}

	public void initSafePrepartion(GetDetailRecordsResponse response) {
		List<WxczInfos> danger = SafePrepartionAdapter.getInstance()
				.adaptInfos(response.getDanger());
		List<WxczInfos> qrdanger = SafePrepartionAdapter.getInstance()
				.adaptInfos(response.getQrdanger());
		List<WxczInfos> gkcs = SafePrepartionAdapter.getInstance().adaptInfos(
				response.getGkcs());
		List<WxczInfos> qrgkcs = SafePrepartionAdapter.getInstance()
				.adaptInfos(response.getQrgkcs());
		List<WxczInfos> dangerinfos = getDangerList4Selected(danger, qrdanger);
		List<WxczInfos> gkcsinfos = getDangerList4Selected(gkcs, qrgkcs);
		initSafeListView(dangerinfos, gkcsinfos);
	}

	private void initSafeListView(List<WxczInfos> dangerinfos,
			List<WxczInfos> gkcsinfos) {
		sourceAdapter.setEventInfos(dangerinfos);
		sourceAdapter.setCheckBoxEnable(true);
		riskAdapter.setEventInfos(gkcsinfos);
		riskAdapter.setCheckBoxEnable(true);
	}

	/**
	 * Sets the flags in place and returns the same list. With infos gids [A, B] and confirmed [B],
	 * A ends unselected and B selected. When qrinfos is empty the inner loop never runs, so each
	 * item keeps its previous selected flag.
	 */
	private List<WxczInfos> getDangerList4Selected(List<WxczInfos> infos,
			List<WxczInfos> qrinfos) {
		for (int i = 0; i < infos.size(); i++) {
			WxczInfos info = infos.get(i);
			for (WxczInfos wxczInfos : qrinfos) {
				if (info.getGid().equals(wxczInfos.getGid())) {
					info.setSelected(true);
					break;
				}
				info.setSelected(false);
			}
		}
		return infos;
	}
}
