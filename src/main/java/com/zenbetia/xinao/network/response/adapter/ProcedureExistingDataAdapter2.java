/*
 * Turns a report response from the server into check applications on an AProcedure2: each entry
 * from getCheckInfos becomes a checked application, and one empty application is set as the
 * procedure's new application. adapt must run its steps in order. First it indexes field types by
 * form id and key. Next it builds every form and every photo group from the response into the
 * shared allForms and allSpotInfos lists. Last, the checked applications take form rows and photo
 * groups out of those lists. The single instance keeps this state between calls, so two adapt
 * calls must not overlap.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.CheckResult;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.procedure.ProcedureFormTemplate;
import com.zenbetia.xinao.model.business.procedure.ProcedureSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.ProcedureForm;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.CheckInfo;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.Checker;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.FormCheckInfo;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.GetGXReportResponse2;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryFormBasicFields;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryFormComplexFields;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryFormField;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoField;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoFieldDetail;
import com.zenbetia.xinao.network.response.model.GetGXReportResponse.HistoryPhotoFields;
import com.z3app.android.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ProcedureExistingDataAdapter2 {
	/**
	 * Shared instance; allForms, allSpotInfos and formMap live on it, so each adapt call replaces
	 * the two lists but adds to the same map.
	 */
	private static ProcedureExistingDataAdapter2 instance = new ProcedureExistingDataAdapter2();
	private List<ProcedureForm> allForms;
	private List<ProcedureSpotInfo> allSpotInfos;
	
	/**
	 * Field type keyed by form id joined to field key with no separator, e.g. form "3" and key
	 * "name" give "3name"; filled by getFormTypeMap and read when response fields are built.
	 */
	private Map<String, String> formMap = new HashMap<>();

	public static ProcedureExistingDataAdapter2 getInstance() {
		return instance;
	}

	/**
	 * Order matters: formMap must be filled before adaptAllFormData reads types from it, and
	 * allForms and allSpotInfos must exist before the checked applications take entries out of
	 * them. gxbybumber becomes the index of the new, unchecked application.
	 */
	public void adapt(User user, AProcedure2 procedure, GetGXReportResponse2 response, int gxbybumber) {
		getFormTypeMap(procedure);
		allForms = adaptAllFormData(response, procedure);
		allSpotInfos = adaptAllSpotFiles(user, response);

		adaptCheckedApplications(procedure, response);
		adaptUnCheckedApplication(procedure, gxbybumber);
		
	}

	/**
	 * 获取所有table, simpleField的type
	 */
	private void getFormTypeMap(AProcedure2 procedure) {
	 	List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
	 	for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			List<SimpleFormField> simpleFields = procedureFormTemplate.getSimpleFields();
		 	List<SimpleFormField> fields = procedureFormTemplate.getComplexFieldTemplate().getFields();
		 	for (SimpleFormField simpleFormField : simpleFields) {
				String formId = simpleFormField.getFormId();
				String key = simpleFormField.getKey();
				String type = simpleFormField.getType();
				formMap.put(formId + key, type);
			}
			for (SimpleFormField simpleFormField : fields) {
				String formId = simpleFormField.getFormId();
				String key = simpleFormField.getKey();
				String type = simpleFormField.getType();
				formMap.put(formId + key, type);
			}
		}
	}
	
	/**
	 * Per check info the base info is set first because the form step copies the application id
	 * into its spot info, and the form step must create that spot info before
	 * adaptCheckedSpotFiles adds files to it.
	 */
	private void adaptCheckedApplications(AProcedure2 procedure, GetGXReportResponse2 response) {
		List<CheckInfo> checkInfos = response.getCheckInfos();
		for (CheckInfo checkInfo : checkInfos) {
			ProcedureCheckApplication checkApplication = new ProcedureCheckApplication();
			// Integer.valueOf throws NumberFormatException if the procedure id is not a decimal
			// number.
			checkApplication.setProcedureId(Integer.valueOf(procedure.getId()));
			adaptCheckedApplicationBaseInfo(checkApplication, checkInfo);
			adaptCheckedApplicationCheckResult(checkApplication, checkInfo.getCheckers());
			adaptCheckedApplicationFormInfo(procedure, checkApplication, checkInfo);
			adaptCheckedSpotFiles(checkApplication.getSpotInfo(), checkInfo);

			procedure.addCheckApplication(checkApplication);
		}
	}

	/**
	 * State "-1" marks the application as not yet submitted; its forms come fresh from the
	 * templates, with no data from the response.
	 */
	private void adaptUnCheckedApplication(AProcedure2 procedure, int gxbynumber) {
		ProcedureCheckApplication application = new ProcedureCheckApplication();
		application.setState(String.valueOf(-1));
		application.setProcedureId(Integer.valueOf(procedure.getId()));
		ProcedureSpotInfo spotInfo = new ProcedureSpotInfo();
		copyFormsWithTemplates(procedure, spotInfo);
		application.setSpotInfo(spotInfo);
		application.setIndex(gxbynumber);
		procedure.setNewCheckApplication(application);
	}

	/**
	 * The applicant is rebuilt from the creator id and name in the check info alone; no other user
	 * fields are filled.
	 */
	private void adaptCheckedApplicationBaseInfo(ProcedureCheckApplication checkApplication, CheckInfo checkInfo) {
		checkApplication.setId(checkInfo.getGid());
		checkApplication.setIndex(Integer.valueOf(checkInfo.getCheckindex()));
		checkApplication.setState(checkInfo.getCheckstate());
		checkApplication.setCreatedOn(checkInfo.getCreatetime());
		checkApplication.setUpdatedOn(checkInfo.getUpdatetime());
		User user = new User();
		user.setId(checkInfo.getCreaterid());
		user.setRealName(checkInfo.getCreater());
		checkApplication.setAppliedBy(user);

	}

	/**
	 * 获取所有formData 表单的
	 */
	private void adaptCheckedApplicationFormInfo(AProcedure2 procedure, ProcedureCheckApplication checkApplication,
			CheckInfo checkInfo) {
		ProcedureSpotInfo checkedSpotInfo = new ProcedureSpotInfo();

		checkedSpotInfo.setCheckApplicationId(checkApplication.getId());

		List<FormCheckInfo> formCheckInfos = checkInfo.getFormCheckInfos();
		if (formCheckInfos == null || formCheckInfos.isEmpty()) {
			copyFormsWithTemplates(procedure, checkedSpotInfo);
		} else {
			for (FormCheckInfo formCheckInfo : formCheckInfos) {
					copyCheckedFormData(procedure, checkedSpotInfo, formCheckInfo);

			}
		}

		checkApplication.setSpotInfo(checkedSpotInfo);
	}

	/**
	 * Each listed spot id moves the files of the matching photo groups into this application.
	 * Those groups are then removed from allSpotInfos, so a later check info cannot claim them. An
	 * id that no group has adds nothing.
	 */
	private void adaptCheckedSpotFiles(ProcedureSpotInfo checkedSpotInfo, CheckInfo checkInfo) {
		List<String> spotInfoIds = checkInfo.getSpotInfoIds();
		for (String spotInfoId : spotInfoIds) {
			List<ProcedureSpotInfo> copiedSpotInfos = new ArrayList<>();
			for (ProcedureSpotInfo spotInfo : allSpotInfos) {
				if (spotInfoId.equals(spotInfo.getId())) {
					checkedSpotInfo.getFiles().addAll(spotInfo.getFiles());
					copiedSpotInfos.add(spotInfo);
				}

			}
			// Removal happens after the scan because removing from allSpotInfos while iterating it
			// would throw ConcurrentModificationException.
			for (ProcedureSpotInfo spotInfo : copiedSpotInfos) {
				allSpotInfos.remove(spotInfo);
			}
		}
	}

	private void adaptUnCheckedSpotFiles(ProcedureSpotInfo uncheckedSpotInfo) {
		for (ProcedureSpotInfo spotInfo : allSpotInfos) {
			uncheckedSpotInfo.getFiles().addAll(spotInfo.getFiles());
		}
	}

	/**
	 * Builds a new form for the form id of formCheckInfo and fills it from the matching entry in
	 * allForms. It copies every simple field and only the complex rows whose index appears in
	 * getComplexFieldsIndexes. For example, indexes "1", "" and "3" pick the rows with index 1 and
	 * 3, and the empty entry is skipped.
	 */
	private void copyCheckedFormData(AProcedure2 procedure, ProcedureSpotInfo checkedSpotInfo,
			FormCheckInfo formCheckInfo) {
		int formId = formCheckInfo.getFormId();
		for (ProcedureForm form : allForms) {
			List<ComplexFormFeild> copiedComplexFields = new ArrayList<>();
			if (formId == form.getIndex())
			{
				ProcedureForm procedureForm = new ProcedureForm();
				// The title and the empty complex-row template come from the procedure's form
				// templates, because forms built from the response carry neither.
				procedureForm.setTitle(getFormTitle(procedure, formId));
				procedureForm.setIndex(form.getIndex());
				// The same field objects are added, not copies, so this form shares its simple
				// fields with the entry in allForms.
				procedureForm.getSimpleFields().addAll(form.getSimpleFields());
				
				List<String> complextFieldsIndexes = formCheckInfo.getComplexFieldsIndexes();
				for (String index : complextFieldsIndexes) {
					if ("".equals(index))
						continue;
					List<ComplexFormFeild> complexFields = form.getComplexFields();
					for (ComplexFormFeild complexFormFeild : complexFields) {
						// Integer.valueOf throws NumberFormatException on any non-empty index that
						// is not a number.
						if (complexFormFeild.getIndex() == Integer.valueOf(index)) {
							procedureForm.addComplexField(complexFormFeild);
							copiedComplexFields.add(complexFormFeild);
						}
					}
				}
				procedureForm.setComplexFieldTemplate(getFormComplexFieldTemplate(procedure, formId));
				checkedSpotInfo.addForm(procedureForm);
			}
			
			// Copied complex fields are taken out of the shared data so they are not reused
			for(ComplexFormFeild copiedField : copiedComplexFields){
				form.getComplexFields().remove(copiedField);
			}
		}

	}

	/**
	 * Each template supplies its own new form through getNewProcedureForm, in the order the
	 * templates are listed.
	 */
	private void copyFormsWithTemplates(AProcedure2 procedure, ProcedureSpotInfo spotInfo) {
		List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
		for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			ProcedureForm procedureForm = procedureFormTemplate.getNewProcedureForm();
			spotInfo.addForm(procedureForm);
		}
	}

	private void copyUncheckedFormData(ProcedureSpotInfo spotInfo) {
		List<ProcedureForm> newForms = spotInfo.getForms();
		for (ProcedureForm newForm : newForms) {
			for (ProcedureForm form : allForms) {
				if (newForm.getIndex() == form.getIndex()) {
					List<SimpleFormField> newSimpleFields = newForm.getSimpleFields();
					List<SimpleFormField> simpleFieldsData = form.getSimpleFields();
					for (SimpleFormField newSimpleField : newSimpleFields) {
						for (SimpleFormField dataField : simpleFieldsData) {
							if (newSimpleField.getKey().equals(dataField.getKey())) {
								
								newSimpleField.setValue(dataField.getValue());
								newSimpleField.setOldValue(dataField.getValue());
							
							}
						}

					}

					newForm.getComplexFields().addAll(form.getComplexFields());
				}
			}
		}
	}

	/**
	 * Builds one CheckResult per checker: the checker's user id, name and type, the check time,
	 * the opinion as the comment, and the numeric check flag turned into the state string.
	 */
	private void adaptCheckedApplicationCheckResult(ProcedureCheckApplication checkApplication,
			List<Checker> checkers) {
		for (Checker checker : checkers) {
			CheckResult checkResult = new CheckResult();
			User user = new User();
			user.setId(checker.getUserid());
			user.setRealName(checker.getUsername());
			user.setType(checker.getUsertype());
			checkResult.setCheckBy(user);
			checkResult.setApplicationId(checker.getApplicationId());
			checkResult.setCheckOn(checker.getChecktime());
			checkResult.setState(String.valueOf(checker.getIscheck()));
			checkResult.setComment(checker.getOpinion());
			checkApplication.addCheckResult(checkResult);
		}
	}

	/**
	 * Builds one form per basic-fields entry, keyed by form id. Complex rows go only to forms that
	 * already have such an entry, so rows for any other form id are dropped. After that, types and
	 * default values are copied in from the matching template.
	 */
	private List<ProcedureForm> adaptAllFormData(GetGXReportResponse2 response, AProcedure2 procedure) {
		List<ProcedureForm> forms = new ArrayList<ProcedureForm>();
		List<HistoryFormBasicFields> historyBasicFields = response.getBasicFields();
		for (HistoryFormBasicFields historyField : historyBasicFields) {
			ProcedureForm form = new ProcedureForm();
			form.setIndex(historyField.getFormId());
			adaptFormBasicFields(form, historyField, String.valueOf(historyField.getFormId()));
			forms.add(form);
			
		}

		List<HistoryFormComplexFields> historyComplexFields = response.getComplexFields();
		for (ProcedureForm form : forms) {
			int formId = form.getIndex();
			// Entries are matched on form id, so several complex entries for one form all add
			// their rows to it.
			for (HistoryFormComplexFields historyField : historyComplexFields) {
				if (historyField.getFormId() == formId) {
					adaptFormComplexFields(form, historyField, String.valueOf(formId));
				}
			}
			adapterFormSimpleFieldsBasicInfo(form, procedure);
			adapterFormSimpleFieldsBasicInfo2(form, procedure);
		}

		return forms;
	}

	/**
	 * Each photo group becomes a read-only spot info whose id is the group's gid as a string;
	 * adaptCheckedSpotFiles later matches check infos against that id. The group is added even
	 * when every file in it is filtered out.
	 */
	private List<ProcedureSpotInfo> adaptAllSpotFiles(User user, GetGXReportResponse2 response) {
		List<ProcedureSpotInfo> spotInfos = new ArrayList<ProcedureSpotInfo>();
		HistoryPhotoFields photos = response.getPhotos();
		photos.getBaseUrl();
		final String liveFunctionMediaUrl = photos.getExternalNewUrl();
		List<HistoryPhotoField> photoFields = photos.getPhotos();
		for (HistoryPhotoField photoField : photoFields) {
			ProcedureSpotInfo spotInfo = new ProcedureSpotInfo();
			spotInfo.setReadOnly(true);
			spotInfo.setId(String.valueOf(photoField.getGid()));
			spotInfo.setPrivate(photoField.isPrivate());
			spotInfo.setUploadedBy(photoField.getCreater());
			spotInfo.setUploadedOn(photoField.getCreatetime());
			spotInfo.setComments(photoField.getInfo());
			List<HistoryPhotoFieldDetail> photoNames = photoField.getPhotos();
			for (HistoryPhotoFieldDetail photoName : photoNames) {
				String photoPath;
				// Files from the live-publish function are stored under a date-based folder below
				// the external URL, so their path is rebuilt instead of using the URL as given.
				if(photoField.isCreatedByLivePublishFunction()){ // 如果是实时保障功能发布的文件，使用另一个文件路径
					photoPath = parseLiveFunctionMediaPath(liveFunctionMediaUrl, photoName.getUrl());
				}else{
					photoPath = photoName.getUrl();
				}
				SpotFile spotFile = new SpotFile(photoPath, "photo");
				// A private group is shown only to its creator; for any other user each file is
				// logged and skipped.
				if (!isAvailableToUser(photoField, user)) {
					LogUtil.i(this, "Photo '" + photoName + "' is not available to current user. Skipped.");
					continue;
				}
				// Gid carries the group id and Gid2 the id of the single photo, so each file can
				// be traced to both.
				spotFile.setGid(String.valueOf(photoField.getGid()));
				spotFile.setGid2(photoName.getGid());
				spotFile.setReadOnly(true);
				spotFile.setPrivate(photoField.isPrivate());
				User localUser = new User(photoField.getCreaterid(), photoField.getCreater());
				spotFile.setUploadedBy(localUser);
				spotFile.setUploadedOn(photoField.getCreatetime());
				spotFile.setDescription(photoField.getInfo());
				spotInfo.addFile(spotFile);
			}

			spotInfos.add(spotInfo);
		}

		return spotInfos;
	}

	/**
	 * Compares the group's creator id with the current user's id.
	 */
	private boolean isAvailableToUser(HistoryPhotoField photoField, User user) {
		return !photoField.isPrivate() || photoField.getCreaterid().equals(user.getId());
	}

	/**
	 * Takes each value from the entry's data map by field key, so a key with no data gives a null
	 * value. These fields are left editable, while complex rows are read-only.
	 */
	private void adaptFormBasicFields(ProcedureForm form, HistoryFormBasicFields historyData, String formId) {
		List<HistoryFormField> historyFormFields = historyData.getFields();
		for (HistoryFormField historyField : historyFormFields) {
			String key = historyField.getKey();
			String data = historyData.getData().get(key);
			SimpleFormField simpleFormField = new SimpleFormField();
			simpleFormField.setName(historyField.getName());
			simpleFormField.setKey(key);
			simpleFormField.setValue(data);
			simpleFormField.setOldValue(data);
			simpleFormField.setFormId(formId);
			simpleFormField.setReadOnly(false);
			simpleFormField.setType(formMap.get(formId+key));
			form.addSimpleField(simpleFormField);
		}
	}

	/**
	 * Matches template complex-field keys against the fields of each row, ignoring case, and
	 * copies type and default value onto the first matching field of each row. The template loop
	 * stops once isFound is left true.
	 */
	private void adapterFormSimpleFieldsBasicInfo(ProcedureForm form, AProcedure2 procedure) {
		boolean isFound = false;
	
		List<ComplexFormFeild> complexFields = form.getComplexFields();
	
		List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
		for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			if (form.getIndex() == procedureFormTemplate.getIndex()) {
				for (SimpleFormField simpleFormFieldTemplate : procedureFormTemplate.getComplexFieldTemplate().getFields()) {
					for (ComplexFormFeild compleFormFeild : complexFields) {
						isFound = false;
						for (SimpleFormField simpleFormField : compleFormFeild.getFields()) {
							if (simpleFormFieldTemplate.getKey().equalsIgnoreCase(simpleFormField.getKey())) {
								simpleFormField.setType(simpleFormFieldTemplate.getType());
								simpleFormField.setDefaultValue(simpleFormFieldTemplate.getDefaultValue());
								isFound = true;
							}
							if (isFound) {
								break;
							}
						}
					}
				}
			}
			if (isFound)
				break;
		}
	}
	
	/**
	 * Same as the complex version, but for the form's own simple fields, again matching keys
	 * without regard to case.
	 */
	private void adapterFormSimpleFieldsBasicInfo2(ProcedureForm form, AProcedure2 procedure) {
		boolean isFound = false;
	
		List<SimpleFormField> complexFields = form.getSimpleFields();
	
		List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
		for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			if (form.getIndex() == procedureFormTemplate.getIndex()) {
				for (SimpleFormField simpleFormFieldTemplate : procedureFormTemplate.getSimpleFields()) {
					for (SimpleFormField compleFormFeild : complexFields) {
						isFound = false;
							if (simpleFormFieldTemplate.getKey().equalsIgnoreCase(compleFormFeild.getKey())) {
								compleFormFeild.setType(simpleFormFieldTemplate.getType());
								compleFormFeild.setDefaultValue(simpleFormFieldTemplate.getDefaultValue());
								isFound = true;
							}
					}
				}
			}
			if (isFound)
				break;
		}
	}

	/**
	 * Each data map becomes one read-only row. Keys for which getFieldName gives a blank name get
	 * no field.
	 */
	private void adaptFormComplexFields(ProcedureForm form, HistoryFormComplexFields historyData, String formId) {
		List<Map<String, String>> historyComplexData = historyData.getData();
		for (Map<String, String> complexDataFields : historyComplexData) {
			ComplexFormFeild complexFormField = new ComplexFormFeild();
			Set<String> keys = complexDataFields.keySet();
			for (String key : keys) {
				String value = complexDataFields.get(key);
				SimpleFormField simpleFormField = new SimpleFormField();
				simpleFormField.setFormId(formId);
				String name = historyData.getFieldName(key);
				if (StringUtil.isBlank(name)) {
					continue;
				}
				simpleFormField.setKey(key);
				simpleFormField.setName(name);
				simpleFormField.setValue(value);
				simpleFormField.setOldValue(value);
				simpleFormField.setReadOnly(true);
				simpleFormField.setType(formMap.get(formId+key));
				complexFormField.addField(simpleFormField);
			}
			// The row index comes from the "orderindex" value; a value that StringUtil.isNum
			// rejects gives index 0. For example, "2" gives row 2, and copyCheckedFormData selects
			// rows by this number.
			String indexStr = complexDataFields.get("orderindex");
			int index;
			if(StringUtil.isNum(indexStr)){
				index = Integer.valueOf(indexStr);
			}else{
				index = 0;
			}
			complexFormField.setIndex(index);
			complexFormField.setReadOnly(true);
			form.addComplexField(complexFormField);
		}
	}

	/**
	 * Returns an empty title when no template has this form id.
	 */
	private String getFormTitle(AProcedure2 procedure, int formId) {
		List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
		for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			if (formId == procedureFormTemplate.getIndex()) {
				return procedureFormTemplate.getTitle();
			}
		}
		return "";
	}

	/**
	 * Returns a new empty row from the template, or a bare ComplexFormFeild when no template has
	 * this form id.
	 */
	private ComplexFormFeild getFormComplexFieldTemplate(AProcedure2 procedure, int formId) {
		List<ProcedureFormTemplate> formTemplates = procedure.getFormTemplates();
		for (ProcedureFormTemplate procedureFormTemplate : formTemplates) {
			if (formId == procedureFormTemplate.getIndex()) {
				return procedureFormTemplate.getComplexFieldTemplate().getNewEmptyField();
			}
		}
		return new ComplexFormFeild();
	}
	
	/**
	 * 解析实时保障功能生成的媒体文件路径
	 */
	private String parseLiveFunctionMediaPath(String liveFunctionMediaBaseUrl, String fileName){
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy/MM", Locale.CHINA);
		int dotIndex = fileName.indexOf(".");
		String name = fileName.substring(0, dotIndex);
		String folders = "";
		try {
			Date date = dateFormat.parse(name);
			folders = dateFormat1.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return liveFunctionMediaBaseUrl + "/" + folders + "/" + fileName;
	}

}
