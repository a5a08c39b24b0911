/*
 * Displays the details of one certificate from a list, chosen by its index, as a read-only form,
 * and opens that certificate's copy images on request. Only the two-argument constructor registers
 * the fragment on the event bus, so it can receive a PUSH_TO_DETAIL_FRAGMENT response before its
 * view exists. handleGetCertificateInfoEvent stores the list and calls configContentFields, which
 * builds five text fields and the image URL array from the element at position. The fields reach
 * the list view either immediately, when the adapter already exists, or later in onCreateViewLazy.
 * The copy button reads the URL array that configContentFields filled in.
 */
package com.zenbetia.xinao.ui.workerInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenbetia.android.eventcore.EventBusUtil;
import com.zenbetia.android.eventcore.ResponseEvent;
import com.zenbetia.android.eventcore.UIEvent;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.adapter.FormFieldsAdapter2;
import com.zenbetia.xinao.event.network.ResponseEventStatus;
import com.zenbetia.xinao.event.ui.UIEventStatus;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField2;
import com.zenbetia.xinao.network.response.model.GetWorkMen.CertificateInfo;
import com.zenbetia.xinao.ui.common.photo.PhotoHistoryViewerActivity;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class CertificateDetailInfoFragment extends LazyFragment {

    /**
     * Form rows built by configContentFields. They are kept here so that onCreateViewLazy can
     * apply them if the data arrived before the view was created.
     */
    private List<SimpleFormField2<Integer>> fields;

    private FormFieldsAdapter2<Integer> adapter;
    private ListView lvCertificateDetail;
    private Button btnCertificateCopy;
    /**
     * Image URLs for the selected certificate's copies. The array stays null until data arrives,
     * and the click listener treats null the same as empty.
     */
    private String[] certificteUrlCopy;

    private List<CertificateInfo> certificateFiles;
    /**
     * Index into certificateFiles that selects which certificate this fragment shows. It is 0 when
     * the no-argument constructor is used.
     */
    private int position;
    private String baseUrl;

    public CertificateDetailInfoFragment() {
    }

    public CertificateDetailInfoFragment(int position, String baseUrl) {
        // Registration happens at construction rather than view creation, so a broadcast of the
        // certificate list is not missed while the view is still lazily pending. Registration is
        // undone in onDestroyViewLazy.
        EventBusUtil.register(this);
        this.position = position;
        this.baseUrl = baseUrl;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_certificate_info_basic_fields);

        lvCertificateDetail = (ListView) findViewById(R.id.lv_certificate_basic_fields);
        btnCertificateCopy = (Button) findViewById(R.id.btn_certificate_copy);
        btnCertificateCopy.setOnClickListener(new MyOnClickListener());

        adapter = new FormFieldsAdapter2<>(getActivity());
        lvCertificateDetail.setAdapter(adapter);
        // Covers the case where the list event was handled before the view existed. In that case
        // configContentFields found a null adapter, and the stored fields are applied here.
        if (!ListUtil.isEmpty(fields)) {
            adapter.setList(fields);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        EventBusUtil.unregister(this);
        super.onDestroyViewLazy();
    }

    /**
     * Builds the rows in a fixed order: type, certificate code, project code, approval date, valid
     * date. Each row is a read-only text field filled from certificateFiles.get(position). The
     * caller must already have set certificateFiles, and the index must be within the list. For
     * example, position 2 on a three-element list reads the last certificate.
     */
    public void configContentFields(int position) {
        fields = new ArrayList<>();
        SimpleFormField2<Integer> formField = new SimpleFormField2<>();
        String fieldName = getString(R.string.certificate_type);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setNeedSeparate(false);
        setFormFieldValue(formField, certificateFiles.get(position).getType());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.worker_info_cerficate_id);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setNeedSeparate(false);
        setFormFieldValue(formField, certificateFiles.get(position).getZjcode());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.worker_info_project_id);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setNeedSeparate(false);
        setFormFieldValue(formField, certificateFiles.get(position).getProcode());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.worker_info_approve_date);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setNeedSeparate(false);
        setFormFieldValue(formField, certificateFiles.get(position).getPzdate());
        fields.add(formField);

        formField = new SimpleFormField2<>();
        fieldName = getString(R.string.worker_info_valid_date);
        formField.setName(fieldName);
        formField.setType("text");
        formField.setReadOnly(true);
        formField.setNeedSeparate(false);
        setFormFieldValue(formField, certificateFiles.get(position).getYxdate());
        fields.add(formField);

        // Captured together with the fields, so the copy button always refers to the same
        // certificate that the form shows.
        certificteUrlCopy = getCertificateUrlCopy();

        // The adapter is null if the view has not been created yet. The fields are then applied
        // later by onCreateViewLazy.
        if (adapter != null) {
            adapter.setList(fields);
        }
    }

    private void setFormFieldValue(SimpleFormField2<?> formField, String value) {
        formField.setValue(value);
        formField.setReadOnly(true);
    }


    private void handleGetCertificateInfoEvent(ResponseEvent event) {
        certificateFiles = (List<CertificateInfo>) event.getData();

        // An empty or missing list leaves the form and the URL array untouched. The button then
        // keeps showing the no-copy toast.
        if (!ListUtil.isEmpty(certificateFiles)) {
            configContentFields(position);
        }
    }

    /**
     * Copies the certificate's file URLs into a new String array. Passing a zero-length array to
     * toArray makes it allocate one of the exact size, so two files produce a two-element array.
     */
    private String[] getCertificateUrlCopy() {
        List<String> certificateCopyUrl = new ArrayList<>();
        CertificateInfo certificateInfo = certificateFiles.get(position);

        certificateCopyUrl.addAll(certificateInfo.getFastFiles());

        String[] urlArray = {};

        return certificateCopyUrl.toArray(urlArray);
    }

    public void onEventMainThread(ResponseEvent event) {
        // The loading dialog is dismissed on every ResponseEvent, including events that are meant
        // for other screens.
        LoadingDialogUtil.dismiss();

        if (!event.isOK()) {
            ToastUtil.showLong(getActivity(), event.getMessage());
            return;
        }

        switch (event.getId()) {
            case ResponseEventStatus.PUSH_TO_DETAIL_FRAGMENT:
                handleGetCertificateInfoEvent(event);
                break;
            // Event id 1 only shows its message as a toast, and only when that message is
            // non-empty.
            case 1:
                if (!TextUtils.isEmpty(event.getMessage())) {
                    ToastUtil.showLong(getActivity(), event.getMessage());
                }
                break;
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (certificteUrlCopy != null && certificteUrlCopy.length > 0) {
                Intent intent = new Intent(getActivity(), PhotoHistoryViewerActivity.class);
                intent.putExtra("INTENT_KEY_IMAGES", certificteUrlCopy);
                startActivity(intent);
            } else {
                // When there are no copies, a TOAST UIEvent targeted at the host activity is
                // posted instead. WorkerInfoActivity shows it because the event is aimed at it.
                EventBusUtil.post(new UIEvent(UIEventStatus.TOAST, getString(R.string.certificate_no_copy_info), getActivity()));
            }
        }
    }
}
