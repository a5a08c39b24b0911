package com.zenbetia.xinao;

import android.app.Activity;

import com.zenbetia.xinao.ui.chartCheckup.ChartCheckupActivity;
import com.zenbetia.xinao.ui.completionAccept.CompletionAcceptActivity;
import com.zenbetia.xinao.ui.designAlteration.DesignAlterationActivity;
import com.zenbetia.xinao.ui.procedureManagement.ProcedureManagementActivity;
import com.zenbetia.xinao.ui.qualityChange.QualityChangeActivity;
import com.zenbetia.xinao.ui.reviewAndCommit.SpotReviewAndCommitActivity;
import com.zenbetia.xinao.ui.spotVisa.SpotVisaActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通知（待办）类型与处理它的功能列表界面的对应关系。类型以功能编码开头
 * （见 ServiceKeys：jd 技术交底、hs 图纸会审、jg 竣工验收、gx 工序、zlzg 质量整改；
 * 表名 pro_sjbg 设计变更、pro_xcqz 现场签证）。
 */
public class NotificationFunctionMappingFactory {

	private static final Map<String, Class<? extends Activity>> ACTIVITIES = new LinkedHashMap<>();
	private static final Map<String, String> NAMES = new LinkedHashMap<>();

	static {
		put("jd", SpotReviewAndCommitActivity.class, "技术交底");
		put("hs", ChartCheckupActivity.class, "图纸会审");
		put("jg", CompletionAcceptActivity.class, "竣工验收");
		put("gx", ProcedureManagementActivity.class, "工序管理");
		put("zlzg", QualityChangeActivity.class, "质量整改");
		put("sjbg", DesignAlterationActivity.class, "设计变更");
		put("xcqz", SpotVisaActivity.class, "现场签证");
	}

	private static void put(String code, Class<? extends Activity> activity, String name) {
		ACTIVITIES.put(code, activity);
		NAMES.put(code, name);
	}

	/** 类型的功能编码：去掉表名前缀“pro_”后，第一个“_”之前的部分 */
	private static String codeOf(String type) {
		if (type == null) {
			return "";
		}
		if (type.startsWith("pro_")) {
			type = type.substring(4);
		}
		int i = type.indexOf('_');
		return i < 0 ? type : type.substring(0, i);
	}

	/** 处理该类型通知的界面；没有对应界面时为 null */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> Class<T> getFunctionActivity(String type) {
		return (Class<T>) ACTIVITIES.get(codeOf(type));
	}

	/** 该类型通知的功能名称；没有对应功能时为 null */
	public static String getMapingName(String type) {
		return NAMES.get(codeOf(type));
	}
}
