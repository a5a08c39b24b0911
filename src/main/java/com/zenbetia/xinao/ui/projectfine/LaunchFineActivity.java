/*
 * Collects a fine against a project and a supplier on one form and sends it to the server, either
 * as a draft save or as a submit. The project comes back from FineProjectActivity through
 * onActivityResult, while the supplier and the fine item come from dialog callbacks. Each choice
 * is kept both in fields and in the visible text views. When the isold or isAgain extra is set,
 * initData fetches the record named by the KEY_VISAID extra, and handlerData fills the form and
 * the photo fragment tagged launchFineFragment. The save and submit paths first validate the form,
 * then build one FinesaveResponse from the fields, the photo list and the amount in hundredths,
 * and close the screen on a 00000 reply.
 */
package com.zenbetia.xinao.ui.projectfine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbetia.xinao.Constants;
import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.request.NewSysFile;
import com.zenbetia.xinao.service.ApiService;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationActivity_AutoUpload;
import com.zenbetia.xinao.ui.common.photo.PrivateBasePhotoOperationFragment;
import com.zenbetia.xinao.ui.common.photo.WithIdPhotoFragment;
import com.zenbetia.xinao.ui.landcompensate.response.GetCLFAProListResponse;
import com.zenbetia.xinao.ui.landcompensate.wdiget.DecimalDigitsInputFilter;
import com.zenbetia.xinao.ui.projectfine.bean.FinesaveResponse;
import com.zenbetia.xinao.ui.projectfine.bean.LaunchFineBody;
import com.zenbetia.xinao.util.ListUtil;
import com.zenbetia.xinao.util.LoadingDialogUtil;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao.util.ToastUtil;
import com.cyralor.weather.net.ObservableDecorator;
import com.cyralor.weather.net.RetrofitUtil;
import com.cyralor.weather.net.SimpleSubscriber;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class LaunchFineActivity extends PrivateBasePhotoOperationActivity_AutoUpload {
  /**
   * Request code that onActivityResult matches, so only the project picker's result is read as a
   * project.
   */
  private static final int PROJECT_SELECT_CODE = 1;
  private TextView tv_auditrecord;
  private TextView fine_company_value;

  private TextView pentyitem_value;
  private TextView gysbm_value;
  private RelativeLayout rl_choose;
  private RelativeLayout rl_company ;
  private RelativeLayout rl_penalty_item ;
  /**
   * Supplier code chosen in SupplierListDialog or loaded from the record. It is passed to both
   * pickers, and saveFine refuses to go on while it is empty.
   */
  private String supplierCode;
  private String supplierName;
  private LaunchFineBody.DataDTO data;
  /**
   * True when editing an existing record: the detail is loaded on open, and save and submit send
   * gid as the record's own id.
   */
  private boolean isold;
  private String fineTypeName;
  private String fineTypeCode;
  private EditText pentymoney_value;
  private TextView visalxvalue;
  private TextView xmlxvalue;
  private GetCLFAProListResponse.DataBean.ListBean listBean;
  /**
   * Project id taken from the picker's gid or from the loaded record. It is sent as proId and
   * handed to the supplier dialog.
   */
  private String progid;
  private TextView provalue;
  private EditText et_remark;
  private WithIdPhotoFragment beforeFragment;
  /**
   * Photos read from the launchFineFragment tag at the start of each save or submit click, so the
   * request builders see the set as it stood at that click.
   */
  private List<NewSysFile> newSysFiles;
  private TextView btn_left;
  private TextView btn_right;
  private TextView tvAction;


  // 是否为二次重传
  private boolean isAgain;

  /**
   * Allowed amount range kept as strings, set by the fine-item dialog or the loaded record. While
   * either is empty, the amount watcher only prompts and the click handlers skip the range check.
   */
  private String min;
  private String max;
  private int money;
  /**
   * Project code. The fine-item picker will not open while it is empty, and a change of it clears
   * the amount and fine-item text.
   */
  private String ccode;
  /**
   * Record id from the KEY_VISAID extra. It is used to fetch the detail, and it is sent as gid in
   * edit mode or as from in resend mode.
   */
  private String gid;
  private Map<EditText, TextWatcher> mEdtWatcherMap = new HashMap<>();

  /**
   * Ignores id and lazily creates one SingleSpotInfo in the inherited newSpotInfo field, so every
   * caller gets the same instance; handlerData later puts the loaded files on that same field.
   */
  @Override
  public SingleSpotInfo getNewSpotInfo(String id) {
    if (newSpotInfo == null) {
      newSpotInfo = new SingleSpotInfo();
    }
    return newSpotInfo;
  }

  /**
   * @方法描述: 是否支持录像
   */
  @Override
  protected boolean isSupportRecordingVideo() {
    return true;
  }

  /**
   * @方法描述: 这个标识代表是否支持从相册中选择照片和视频
   */
  @Override
  protected boolean isSupportOpenAlbum() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_launch_fine);
    pentymoney_value = findViewById(R.id.pentymoney_value);
    ((TextView) findViewById(com.tallalix.zxing.R.id.tv_title)).setText("发起工程处罚");
    isold = getIntent().getBooleanExtra("isold", false);
    isAgain = getIntent().getBooleanExtra("isAgain", false);
    // Only edit and resend modes carry a preset amount. This setText runs before initView attaches
    // the amount watcher, so opening the screen raises no range toast.
    if (isold || isAgain) {
      String money = getIntent().getStringExtra("money");
      if (!TextUtils.isEmpty(money)) {
        double amt = Double.parseDouble(money);
        // The extra holds hundredths: "1250" parses to 1250.0, dividing by 100 gives 12.5, and
        // scaling to two places with HALF_UP shows "12.50".
        String res = new BigDecimal( amt/ 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        pentymoney_value.setText(res);
      }
    }
    gid = getIntent().getStringExtra("KEY_VISAID");
    // initView must run first, because handlerData, reached from initData's reply, writes into the
    // views and the fragment that initView looks up.
    initView();
    initData();
  }

  private void initView() {
    path1 = "gc/gcfk";
    tvAction = findViewById(com.zenbetia.xinao.pre.R.id.tv_action);
    tv_auditrecord = findViewById(R.id.tv_auditrecord);
    fine_company_value = findViewById(R.id.fine_company_value);
    pentyitem_value = findViewById(R.id.pentyitem_value);
    gysbm_value = findViewById(R.id.gysbm_value);
    rl_choose = findViewById(R.id.rl_choose);
    rl_company = findViewById(R.id.rl_fine_company);
    rl_penalty_item = findViewById(R.id.rl_penalty_item);
    visalxvalue = findViewById(R.id.visalxvalue);
    xmlxvalue = findViewById(R.id.xmlxvalue);
    et_remark = findViewById(R.id.et_remark);
    provalue = findViewById(R.id.provalue);
    btn_right = findViewById(com.zenbetia.xinao.pre.R.id.btn_right);
    btn_left = findViewById(com.zenbetia.xinao.pre.R.id.btn_left);
    tvAction.setVisibility(View.VISIBLE);
    tvAction.setText("提交");
    // 金额最多两位小数，长度不超过18
    pentymoney_value.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(18)});

    // The photo fragment is found by tag. handlerData calls initOldData on it whenever a loaded
    // record has images, so it must be attached by then.
    beforeFragment =
            (WithIdPhotoFragment) getSupportFragmentManager().findFragmentByTag("launchFineFragment");
    rl_choose.setOnClickListener(
        new View.OnClickListener() {
          @Override public void onClick(View view) {
            // The current supplierCode is forwarded to the project picker, whose result comes back
            // under PROJECT_SELECT_CODE.
            Intent intent = new Intent(LaunchFineActivity.this, FineProjectActivity.class);
            intent.putExtra("supplierCode",supplierCode);
            startActivityForResult(intent, PROJECT_SELECT_CODE);
          }
        });

    rl_company.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Opened with the current supplier code and project id. On confirm, both the
                // fields and the two text views are updated, so saveFine's text checks and the
                // request body agree.
                SupplierListDialog  supplierListDialog = new SupplierListDialog(LaunchFineActivity.this, supplierCode, progid);
                supplierListDialog.setOnDialogListener(new SupplierListDialog.OnClickDialogListener() {
                  @Override public void onSure(String code, String name) {
                    supplierCode = code;
                    supplierName = name;
                    fine_company_value.setText(supplierName);
                    gysbm_value.setText(supplierCode);

                  }
                });
                supplierListDialog.show();
              }
            });

    rl_penalty_item.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(View view) {
                // Fine items depend on the project code, so without one the click only prompts.
                if (TextUtils.isEmpty(ccode))
                {
                  ToastUtil.showLong(LaunchFineActivity.this,"请先选择项目");
                }
                else
                {
                  SupplierListDialog2 supplierListDialog = new SupplierListDialog2(LaunchFineActivity.this,2, ccode,fineTypeCode);
                  supplierListDialog.setOnDialogListener(new SupplierListDialog2.OnClickDialogListener() {
                    @Override public void onSure(String code, String name, String mina, String maxa,String money) {
                      // min and max are assigned before the amount's setText, so the watcher fired
                      // by that setText already checks against the new range. The cursor is then
                      // moved to the end of the same string.
                      fineTypeCode = code;
                      fineTypeName = name;
                      min = mina;
                      max = maxa;
                      pentymoney_value.setText(money);
                      pentyitem_value.setText(name);

                      pentymoney_value.setSelection(money.length());

                    }
                  });
                  supplierListDialog.show();
                }

              }
            });
    pentymoney_value.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The watcher only warns: it never changes or rejects the text, so an out-of-range amount
        // is stopped later, in saveFine and onActionButtonClicked. With no range chosen yet it
        // prompts for a fine item on every edit.
        String minaa =min;
        String maxaa =max;
        if (StringUtil.isEmpty(minaa) || StringUtil.isEmpty(maxaa))
        {
          ToastUtil.showLong(LaunchFineActivity.this,"请先选择处罚项");
          return;
        }

        // Empty text and a lone "." are skipped because Double.valueOf would throw on them. Each
        // keystroke is checked: with min "100" and max "500", typing "1" and "12" each warn, and
        // "120" passes.
        if (!s.toString().isEmpty() && !".".equals(s.toString()))
        {
          Double value = Double.valueOf(s.toString());
          if (value < Double.valueOf(minaa))
          {
            ToastUtil.showLong(LaunchFineActivity.this,"请输入"+minaa +"-"+maxaa+"范围的金额");
          } else {
            if (value > Double.valueOf(maxaa))
            {
              ToastUtil.showLong(LaunchFineActivity.this,"请输入"+minaa +"-"+maxaa+"范围的金额");

            }
          }
        }
       else
        {
          // For empty or "." input only the composing text is dropped, with no warning.
          pentymoney_value.clearComposingText();
        }

      }
    });

  }
  /**
   * Returns true only when every character is an ASCII digit, which includes the empty string.
   * "12.5" and "-3" give false.
   */
  public static boolean isNumeric(String str) {
    Pattern pattern = Pattern.compile("[0-9]*");
    return pattern.matcher(str).matches();
  }
  /**
   * Draft save of the form. It copies each photo's filename and url with label 0, adds gid only in
   * edit mode, converts the amount, and posts through fineSave. It relies on the caller's checks,
   * because a non-numeric amount makes the BigDecimal constructor throw.
   */
  public void save()
  {
    LoadingDialogUtil.show(this, "正在保存");
    User user = HostApplication.getApplication().getCurrentUser();

    List<FinesaveResponse.ImageListDTO> files = new ArrayList<>();
    FinesaveResponse fineResaveResponse = new FinesaveResponse();
    if (!ListUtil.isEmpty(newSysFiles)) {
      for (int i = 0; i < newSysFiles.size(); i++) {
        FinesaveResponse.ImageListDTO imageListDTO = new FinesaveResponse.ImageListDTO();
        imageListDTO.setFilename(newSysFiles.get(i).getFilename());
        imageListDTO.setUrl(newSysFiles.get(i).getUrl());
        imageListDTO.setLabel(0);
        files.add(imageListDTO);
      }
    }
    if (isold)
    {
      fineResaveResponse.setGid(gid);
    }
    // The user id is parsed with Integer.valueOf, so a non-numeric id throws before any request is
    // made.
    fineResaveResponse.setOperateUser(Integer.valueOf(user.getId()));
    fineResaveResponse.setOperateUserRealName(user.getRealName());
    fineResaveResponse.setDescription(et_remark.getText().toString());
    fineResaveResponse.setFineTypeCode(fineTypeCode);
    fineResaveResponse.setFineTypeName(fineTypeName);
    fineResaveResponse.setProId(progid);
    fineResaveResponse.setSupplierName(supplierName);
    fineResaveResponse.setSupplierCode(supplierCode);
    // Turns the amount into whole hundredths: "12.5" times 100 gives 1250.0, stripTrailingZeros
    // gives 1.25E+3, and toPlainString writes "1250". "0.01" becomes "1". toPlainString keeps the
    // exponent form out of the body.
    BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString().trim());
    String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
    fineResaveResponse.setMoney(orderAmt);
    fineResaveResponse.setImageList(files);

    Gson gson = new Gson();

    RequestBody body = RequestBody.create(MediaType.parse
            ("application/json; charset=utf-8"), gson.toJson(fineResaveResponse));
    Observable<LaunchFineBody> observable =
            RetrofitUtil.getInstance()
                    .getService(ApiService.class, Constants.BASEURL_NEW)
                    .fineSave(fineResaveResponse);

    // Only the code "00000" counts as success and closes the screen. Any other code dismisses the
    // loading dialog, shows the hint message if there is one, and leaves the form open.
    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
      @Override
      public void onHandleError(String errorInfo) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showLong(LaunchFineActivity.this, "保存失败" + errorInfo);
      }

      @Override
      public void onNext(LaunchFineBody response) {
        LoadingDialogUtil.dismiss();
        if (response.getCode().equals("00000")) {

          // 创建一个Toast提示
          Toast toast = Toast.makeText(LaunchFineActivity.this, "保存成功 ", Toast.LENGTH_LONG);
          toast.show();
          finish();
        }  else if (!TextUtils.isEmpty(response.getHintMessage())) {
          ToastUtil.showLong(LaunchFineActivity.this, response.getHintMessage());
        }

      }
    });
  }



  /**
   * Draft save in resend mode. It matches save except that gid is sent as from, never as gid, and
   * the request goes through finereSave.
   */
  public void saveAgain()
  {
    LoadingDialogUtil.show(this, "正在保存");
    User user = HostApplication.getApplication().getCurrentUser();

    List<FinesaveResponse.ImageListDTO> files = new ArrayList<>();
    FinesaveResponse fineResaveResponse = new FinesaveResponse();
    if (!ListUtil.isEmpty(newSysFiles)) {
      for (int i = 0; i < newSysFiles.size(); i++) {
        FinesaveResponse.ImageListDTO imageListDTO = new FinesaveResponse.ImageListDTO();
        imageListDTO.setFilename(newSysFiles.get(i).getFilename());
        imageListDTO.setUrl(newSysFiles.get(i).getUrl());
        imageListDTO.setLabel(0);
        files.add(imageListDTO);
      }
    }

    fineResaveResponse.setFrom(gid);
    fineResaveResponse.setOperateUser(Integer.valueOf(user.getId()));
    fineResaveResponse.setOperateUserRealName(user.getRealName());
    fineResaveResponse.setDescription(et_remark.getText().toString());
    fineResaveResponse.setFineTypeCode(fineTypeCode);
    fineResaveResponse.setFineTypeName(fineTypeName);
    BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString().trim());
    String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
    fineResaveResponse.setMoney(orderAmt);
    fineResaveResponse.setProId(progid);
    fineResaveResponse.setSupplierName(supplierName);
    fineResaveResponse.setSupplierCode(supplierCode);
    fineResaveResponse.setImageList(files);

    Observable<LaunchFineBody> observable =
            RetrofitUtil.getInstance()
                    .getService(ApiService.class, Constants.BASEURL_NEW)
                    .finereSave(fineResaveResponse);

    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
      @Override
      public void onHandleError(String errorInfo) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showLong(LaunchFineActivity.this, "保存失败" + errorInfo);
      }

      @Override
      public void onNext(LaunchFineBody response) {
        LoadingDialogUtil.dismiss();
        if (response.getCode().equals("00000")) {

          // 创建一个Toast提示
          Toast toast = Toast.makeText(LaunchFineActivity.this, "保存成功 ", Toast.LENGTH_LONG);
          toast.show();
          finish();
        }  else if (!TextUtils.isEmpty(response.getHintMessage())) {
          ToastUtil.showLong(LaunchFineActivity.this, response.getHintMessage());
        }

      }
    });
  }
  /**
   * In new-record mode nothing is loaded and the form starts empty. Otherwise the detail for the
   * current user and gid is fetched. The constant-first comparison sends a null code to the hint
   * branch.
   */
  private void initData() {
    if (isold || isAgain)
    {
      LoadingDialogUtil.show(this, "正在加载");
      User user = HostApplication.getApplication().getCurrentUser();
      Observable<LaunchFineBody> observable =
              RetrofitUtil.getInstance()
                      .getService(ApiService.class, Constants.BASEURL_NEW)
                      .getFineDetal(user.getId(), gid);
      ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
        @Override
        public void onHandleError(String errorInfo) {
          LoadingDialogUtil.dismiss();
          ToastUtil.showLong(LaunchFineActivity.this, "加载失败" + errorInfo);
        }

        @Override
        public void onNext(LaunchFineBody response) {
          LoadingDialogUtil.dismiss();
          if ("00000".equals(response.getCode())) {
            data = response.getData();
            handlerData();
          } else if (!TextUtils.isEmpty(response.getHintMessage())) {
            ToastUtil.showLong(LaunchFineActivity.this, response.getHintMessage());
          }
        }
      });
    }


  }

  /**
   * Copies the loaded record into the fields and views. ccode, min and max are restored so the
   * fine-item picker and the range check work without reselecting. The amount is not set here; it
   * comes from the intent extra in onCreate.
   */
  private void handlerData() {
    progid = data.getProId();
    supplierCode = data.getSupplierCode();
    supplierName = data.getSupplierName();
    fineTypeName = data.getFineTypeName();
    fineTypeCode = data.getFineTypeCode();
    ccode = data.getCcode();
    min = data.getMin();
    max = data.getMax();
    provalue.setText(data.getProName());
    xmlxvalue.setText(data.getProTypeName());
    fine_company_value.setText(data.getSupplierName());
    gysbm_value.setText(data.getSupplierCode());
    pentyitem_value.setText(data.getFineTypeName());
    et_remark.setText(data.getDescription());

    // Each image is added twice. It goes into fileMap under launchFineFragment, with the list
    // created on first use, and into newSpotInfo as a SpotFile whose url serves as both fileurl
    // and path; initOldData then shows them. With no images, neither the fragment nor newSpotInfo
    // is touched.
    List<SpotFile> files = new ArrayList<>();
    List<LaunchFineBody.ImageUrlsDTO> imageUrls = data.getImageUrls();
    if(!ListUtil.isEmpty(imageUrls)){
      for (LaunchFineBody.ImageUrlsDTO imageUrlsDTO : imageUrls) {
        if (fileMap.get("launchFineFragment") == null) {
          fileMap.put("launchFineFragment", new ArrayList<NewSysFile>());
        }
        fileMap.get("launchFineFragment").add(new NewSysFile(imageUrlsDTO.getUrl(),imageUrlsDTO.getFilename()));
        SpotFile imageItem = new SpotFile();
        imageItem.setFileurl(imageUrlsDTO.getUrl());
        imageItem.setPath(imageUrlsDTO.getUrl());
        files.add(imageItem);
      }
      newSpotInfo.setFiles(files);
      beforeFragment.initOldData();
    }
  }

  /**
   * Draft button handler. It checks the visible text for project, supplier, fine item and
   * description, in that order, then supplierCode and the amount, stopping with a toast at the
   * first failure. On success it dispatches to saveAgain or save.
   */
  public void saveFine(View view) {
    newSysFiles = getFilesByTag("launchFineFragment");
    if (TextUtils.isEmpty(provalue.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择项目");
      return;
    } else if (TextUtils.isEmpty(fine_company_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择施工单位");
      return;
    } else if (TextUtils.isEmpty(pentyitem_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择处罚项");
      return;
    } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请添加描述");
      return;
    }
    if (TextUtils.isEmpty(supplierCode)) {
      ToastUtil.showLong(LaunchFineActivity.this, "供应商编码不能为空");
      return;
    }

    // Empty and "." are rejected here because the later parses would throw on them.
    if (TextUtils.isEmpty(pentymoney_value.getText().toString()) || ".".equals(pentymoney_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请输入罚款金额");
      return;
    } else {
      // The range is checked only when both bounds are present, and both bounds are inclusive:
      // with "100" to "500", "600" is rejected and "500" is accepted.
      if (!StringUtil.isEmpty(min) && !StringUtil.isEmpty(max))
      {
        String trim = pentymoney_value.getText().toString().trim();
        Double amt = Double.parseDouble(trim);
        if (amt < Double.parseDouble(min) || Double.valueOf(trim) > Double.parseDouble(max)) {
          ToastUtil.showLong(LaunchFineActivity.this, "请输入" + min + "-" + max + "范围的金额");
          return;
        }

        BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString());
      }
      if (isAgain)
      {
        saveAgain();
      }
      else
      {
        save();
      }

    }
  }

  /**
   * Submit button handler. It runs the same checks as saveFine except the supplierCode check, then
   * dispatches to submitAgain or submit.
   */
  public void onActionButtonClicked(View view)
  {
    newSysFiles = getFilesByTag("launchFineFragment");
    if (TextUtils.isEmpty(provalue.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择项目");
      return;
    } else if (TextUtils.isEmpty(fine_company_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择施工单位");
      return;
    } else if (TextUtils.isEmpty(pentyitem_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请选择处罚项");
      return;
    } else if (TextUtils.isEmpty(et_remark.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请添加描述");
      return;
    }

    if (TextUtils.isEmpty(pentymoney_value.getText().toString()) || ".".equals(pentymoney_value.getText().toString())) {
      ToastUtil.showLong(LaunchFineActivity.this, "请输入罚款金额");
      return;
    } else {
      if (!StringUtil.isEmpty(min) && !StringUtil.isEmpty(max))
      {
        String trim = pentymoney_value.getText().toString().trim();
        Double amt = Double.parseDouble(trim);
        if (amt < Double.parseDouble(min) || Double.valueOf(trim) > Double.parseDouble(max)) {
          ToastUtil.showLong(LaunchFineActivity.this, "请输入" + min + "-" + max + "范围的金额");
          return;
        }

        BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString());
      }

      if (isAgain)
      {
        submitAgain();
      }
      else
      {
        submit();
      }


    }

  }
  /**
   * Builds the same body as save, including gid only in edit mode, and posts it through
   * finesubmit. On a 00000 reply it shows a submit-success toast and closes.
   */
  private void submit() {
    LoadingDialogUtil.show(this, "正在提交");
    User user = HostApplication.getApplication().getCurrentUser();

    List<FinesaveResponse.ImageListDTO> files = new ArrayList<>();
    FinesaveResponse fineResaveResponse = new FinesaveResponse();
    if (!ListUtil.isEmpty(newSysFiles)) {
      for (int i = 0; i < newSysFiles.size(); i++) {
        FinesaveResponse.ImageListDTO imageListDTO = new FinesaveResponse.ImageListDTO();
        imageListDTO.setFilename(newSysFiles.get(i).getFilename());
        imageListDTO.setUrl(newSysFiles.get(i).getUrl());
        imageListDTO.setLabel(0);
        files.add(imageListDTO);
      }
    }
    if (isold)
    {
      fineResaveResponse.setGid(gid);
    }
    fineResaveResponse.setOperateUser(Integer.valueOf(user.getId()));
    fineResaveResponse.setOperateUserRealName(user.getRealName());
    fineResaveResponse.setDescription(et_remark.getText().toString());
    fineResaveResponse.setFineTypeCode(fineTypeCode);
    fineResaveResponse.setFineTypeName(fineTypeName);
    fineResaveResponse.setProId(progid);
    fineResaveResponse.setSupplierName(supplierName);
    fineResaveResponse.setSupplierCode(supplierCode);
    BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString().trim());
    String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
    fineResaveResponse.setMoney(orderAmt);
    fineResaveResponse.setImageList(files);
    Gson gson = new Gson();

    RequestBody body = RequestBody.create(MediaType.parse
            ("application/json; charset=utf-8"), gson.toJson(fineResaveResponse));
    Observable<LaunchFineBody> observable =
            RetrofitUtil.getInstance()
                    .getService(ApiService.class, Constants.BASEURL_NEW)
                    .finesubmit(fineResaveResponse);
    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
      @Override
      public void onHandleError(String errorInfo) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showLong(LaunchFineActivity.this, "提交失败" + errorInfo);
      }

      @Override
      public void onNext(LaunchFineBody response) {
        LoadingDialogUtil.dismiss();
        if (response.getCode().equals("00000")) {

          // 创建一个Toast提示
          Toast toast = Toast.makeText(LaunchFineActivity.this, "提交成功 ", Toast.LENGTH_LONG);
          toast.show();
          finish();
        }

        else if (!TextUtils.isEmpty(response.getHintMessage())) {
          ToastUtil.showLong(LaunchFineActivity.this, response.getHintMessage());
        }

      }
    });
  }

  /**
   * Matches submit except that gid is always sent as from rather than gid; it also posts through
   * finesubmit.
   */
  private void submitAgain() {
    LoadingDialogUtil.show(this, "正在提交");
    User user = HostApplication.getApplication().getCurrentUser();

    List<FinesaveResponse.ImageListDTO> files = new ArrayList<>();
    FinesaveResponse fineResaveResponse = new FinesaveResponse();
    if (!ListUtil.isEmpty(newSysFiles)) {
      for (int i = 0; i < newSysFiles.size(); i++) {
        FinesaveResponse.ImageListDTO imageListDTO = new FinesaveResponse.ImageListDTO();
        imageListDTO.setFilename(newSysFiles.get(i).getFilename());
        imageListDTO.setUrl(newSysFiles.get(i).getUrl());
        imageListDTO.setLabel(0);
        files.add(imageListDTO);
      }
    }

    // Resend mode links the new record to the earlier one through from.
    fineResaveResponse.setFrom(gid);
    fineResaveResponse.setOperateUser(Integer.valueOf(user.getId()));
    fineResaveResponse.setOperateUserRealName(user.getRealName());
    fineResaveResponse.setDescription(et_remark.getText().toString());
    fineResaveResponse.setFineTypeCode(fineTypeCode);
    fineResaveResponse.setFineTypeName(fineTypeName);
    BigDecimal moneyDecimal = new BigDecimal(pentymoney_value.getText().toString().trim());
    String orderAmt = moneyDecimal.multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString();
    fineResaveResponse.setMoney(orderAmt);
    fineResaveResponse.setProId(progid);
    fineResaveResponse.setSupplierName(supplierName);
    fineResaveResponse.setSupplierCode(supplierCode);
    fineResaveResponse.setImageList(files);
    Gson gson = new Gson();

    RequestBody body = RequestBody.create(MediaType.parse
            ("application/json; charset=utf-8"), gson.toJson(fineResaveResponse));
    Observable<LaunchFineBody> observable =
            RetrofitUtil.getInstance()
                    .getService(ApiService.class, Constants.BASEURL_NEW)
                    .finesubmit(fineResaveResponse);
    ObservableDecorator.decorate(observable).subscribe(new SimpleSubscriber<LaunchFineBody>() {
      @Override
      public void onHandleError(String errorInfo) {
        LoadingDialogUtil.dismiss();
        ToastUtil.showLong(LaunchFineActivity.this, "提交失败" + errorInfo);
      }

      @Override
      public void onNext(LaunchFineBody response) {
        LoadingDialogUtil.dismiss();
        if (response.getCode().equals("00000")) {

          // 创建一个Toast提示
          Toast toast = Toast.makeText(LaunchFineActivity.this, "提交成功 ", Toast.LENGTH_LONG);
          toast.show();
          finish();
        }

        else if (!TextUtils.isEmpty(response.getHintMessage())) {
          ToastUtil.showLong(LaunchFineActivity.this, response.getHintMessage());
        }

      }
    });
  }
  /**
   * Only an OK result from the project picker is read; the record's gid becomes progid. super is
   * called last in every case, so results for other request codes still reach the base photo
   * activity.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == PROJECT_SELECT_CODE && resultCode == RESULT_OK) {
      // 获取返回的数据
      if (null != data){
        listBean = (GetCLFAProListResponse.DataBean.ListBean) data.getSerializableExtra("data");
        String name = listBean.getName();
        progid = listBean.getGid();
        provalue.setText(name);
        xmlxvalue.setText(listBean.getProTypeName());
        // 项目编码变化时清空已选的处罚项和金额
        if (!TextUtils.isEmpty(ccode) && !ccode.equals(listBean.getCcode()))
        {
          pentymoney_value.setText("");
          pentyitem_value.setText("");
        }
        // Overwritten only after the comparison above, so the first pick (empty ccode) clears
        // nothing. fineTypeCode, min and max keep their values when the project changes.
        ccode = listBean.getCcode();


      }

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Treats tabName as a fragment tag and returns the matching fragment, or null when none is
   * attached under that tag.
   */
  @Override
  protected PrivateBasePhotoOperationFragment getCurrentFragment(String tabName) {

    PrivateBasePhotoOperationFragment fragment =
            (PrivateBasePhotoOperationFragment) getSupportFragmentManager()
                    .findFragmentByTag(tabName);
    return fragment;
  }
}
