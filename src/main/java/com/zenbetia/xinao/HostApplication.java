package com.zenbetia.xinao;

import com.melvelin.ecity.android.applibrary.MyApplication;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.gis.transparams.TransParamWrapper;
import com.zenbetia.xinao.menu.MenuFactory;
import com.zenbetia.xinao.model.business.Project;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.procedure.AProcedure2;
import com.zenbetia.xinao.model.business.procedure.ProcedureCheckApplication;
import com.zenbetia.xinao.model.business.spot.event.ThreeChangeEvent;
import com.zenbetia.xinao.network.response.GetDangerOperationInfoResponse;
import com.zenbetia.xinao.network.response.model.LoginResponse.MobileConfig;
import com.zenbetia.xinao.ui.safehat.talk.SipInfoDto;
import com.zenbetia.xinao.ui.weldingMachine.response.HgUser;
import com.zenbetia.zzz.pipegps.util.CoordinateConvertor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用对象：保存登录后的会话状态（当前用户、项目、工序、令牌、配置等），
 * 启动时加载菜单目录 res/xml/comandlist.xml。
 */
public class HostApplication extends MyApplication {

	/** 当前登录用户 */
	private User currentUser;
	/** 当前选中的项目 */
	private Project currentProject;

	private AProcedure2 currentProcedure;
	private ProcedureCheckApplication currentProcedureCheckApplication;
	private HgUser currentHgUser;
	private boolean loginByHg;
	private List<MobileConfig> mobileCfgs = new ArrayList<>();
	private List<?> menus = new ArrayList<>();
	private String msgDealtHtmlUrL;
	private String rzEmbeddedUrl;
	private String grantCode;
	private String ennUnifiedAuthorization;
	private String ennUnifiedCsrfToken;
	private List<ThreeChangeEvent> currentEvents;
	private GetDangerOperationInfoResponse currentDangerOperationIn;
	private MapInfoModel mapInfoModel;
	private TransParamWrapper transParamWrapper;
	private CoordinateConvertor coordinateConvertor;
	private SipInfoDto currentSipInfo;
	/** 正在下载的文件（唯一名） */
	private final Set<String> downloadingFiles = new HashSet<>();

	public static HostApplication getApplication() {
		return (HostApplication) MyApplication.getApplication();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MenuFactory.analyzeTablesXML(getResources());
	}

	public User getCurrentUser() {
		return currentUser;
	}

	public void setCurrentUser(User currentUser) {
		this.currentUser = currentUser;
	}

	public Project getCurrentProject() {
		return currentProject;
	}

	public void setCurrentProject(Project currentProject) {
		this.currentProject = currentProject;
	}

	public AProcedure2 getCurrentProcedure() {
		return currentProcedure;
	}

	public void setCurrentProcedure(AProcedure2 currentProcedure) {
		this.currentProcedure = currentProcedure;
	}

	public ProcedureCheckApplication getCurrentProcedureCheckApplication() {
		return currentProcedureCheckApplication;
	}

	public void setCurrentProcedureCheckApplication(ProcedureCheckApplication checkApplication) {
		this.currentProcedureCheckApplication = checkApplication;
	}

	public HgUser getCurrentHgUser() {
		return currentHgUser;
	}

	public void setCurrentHgUser(HgUser currentHgUser) {
		this.currentHgUser = currentHgUser;
	}

	public boolean isLoginByHg() {
		return loginByHg;
	}

	public void setLoginByHg(boolean loginByHg) {
		this.loginByHg = loginByHg;
	}

	public List<MobileConfig> getMobileCfgs() {
		return mobileCfgs;
	}

	public void setMobileCfgs(List<MobileConfig> mobileCfgs) {
		this.mobileCfgs = mobileCfgs;
	}

	public void setMenus(List<?> menus) {
		this.menus = menus;
	}

	public String getMsgDealtHtmlUrL() {
		return msgDealtHtmlUrL;
	}

	public void setMsgDealtHtmlUrL(String msgDealtHtmlUrL) {
		this.msgDealtHtmlUrL = msgDealtHtmlUrL;
	}

	public void setRzEmbeddedUrl(String rzEmbeddedUrl) {
		this.rzEmbeddedUrl = rzEmbeddedUrl;
	}

	public String getGrantCode() {
		return grantCode;
	}

	public void setGrantCode(String grantCode) {
		this.grantCode = grantCode;
	}

	public void setEnnUnifiedAuthorization(String ennUnifiedAuthorization) {
		this.ennUnifiedAuthorization = ennUnifiedAuthorization;
	}

	public void setEnnUnifiedCsrfToken(String ennUnifiedCsrfToken) {
		this.ennUnifiedCsrfToken = ennUnifiedCsrfToken;
	}

	public List<ThreeChangeEvent> getCurrentEvents() {
		return currentEvents;
	}

	public void setCurrentEvents(List<ThreeChangeEvent> currentEvents) {
		this.currentEvents = currentEvents;
	}

	public GetDangerOperationInfoResponse getCurrentDangerOperationIn() {
		return currentDangerOperationIn;
	}

	public void setCurrentDangerOperationIn(GetDangerOperationInfoResponse info) {
		this.currentDangerOperationIn = info;
	}

	public MapInfoModel getMapInfoModel() {
		return mapInfoModel;
	}

	public void setMapInfoModel(MapInfoModel mapInfoModel) {
		this.mapInfoModel = mapInfoModel;
	}

	public void setTransParamWrapper(TransParamWrapper transParamWrapper) {
		this.transParamWrapper = transParamWrapper;
	}

	public CoordinateConvertor getCoordinateConvertor() {
		return coordinateConvertor;
	}

	public void setCoordinateConvertor(CoordinateConvertor coordinateConvertor) {
		this.coordinateConvertor = coordinateConvertor;
	}

	public SipInfoDto getCurrentSipInfo() {
		return currentSipInfo;
	}

	public void setCurrentSipInfo(SipInfoDto currentSipInfo) {
		this.currentSipInfo = currentSipInfo;
	}

	public synchronized void addDownloadingFile(String uniqueName) {
		downloadingFiles.add(uniqueName);
	}

	public synchronized void removeDownloadingFile(String uniqueName) {
		downloadingFiles.remove(uniqueName);
	}

	public synchronized boolean isDownloadingFile(String uniqueName) {
		return downloadingFiles.contains(uniqueName);
	}
}
