package com.zenbetia.xinao.model.business.notification;

/**
 * Constant names are used exactly by valueOf and name(), so renaming one changes every string
 * matched against it. Inserting a constant anywhere but the end shifts the ordinal() of all later
 * constants.
 */
public enum NotificationType {

	// 换气反馈
	hs_fankui,
	// 阶段调度反馈
	jd_fankui,
	// 阶段调度取消
	jd_cancel,

	// 阶段调度工程内检反馈
	jg_fankui,
	// 阶段调度工程内检取消
	jg_cancel,

	// 整治整改反馈
	zlzg_fankui,
	// 整治整改完毕
	zlzg_finish,

	// 施工指派工作量未派apk消息
	sgsj_weipai,
	// 施工指派工作量挂接apk消息
	sgsj_guajie,
	// 施工指派上传工作量apk消息
	sgsj_upload,

	// 施工队 人员任务量供管理员确认
	sgrw_bohui,
	// 施工队 人员任务量反馈
	sgrw_fankui,

	// 事故报告发起
	sjbg_faqi,
	// 事故报告审核（管理人员发出）
	sjbg_check,
	sjbg_cost,

	// 现场签证审核
	xcqz_check,
	// 现场签证已估费
	xcqz_ygcost,
	// 现场签证驳回加签
	xcqz_jiaqian,

	// 预决章 项目超预决章 提示管理员审批
	yjz_chao,

	// 整治整改中心接受任务
	zlzg_accept,

	// 预算清单 制单
	ysbz_fs,
	// 预算调整 制单
	ystz_fs,
	// 工程结算 提交
	gcjs_tj,
	// 工程结算 发送
	gcjs_fs,
	// 物料添加
	wl_add,
	// 物料回款 高级财务审批
	wl_huikuan,
	// 领用单 仓库确认
	lycheck_pass,
	// 作业部 管理员异议单仓库管理员消息删除
	yl_del,
	// 作业部 管理员不提交不审核消息
	ly_sub_nocheck,
	// 作业部 核销审核 通过
	hx_pass,

	// 二维码 封户、开户消息
	jd_xd,

	// 整治整改 流程退回 流程终止
	zlzg_check_no,
	// 整治整改 生成整治整评审单 （整治整改时工单审批成功之后）
	zlzg_check,

	// 物料描述 不关联项目提交服务器
	wl_add_nopro,
	// 工程内检施工管理员评分
	jg_xcgly_score,
	// 工程内检 运营人员评分
	jg_yyry_score,
	// 工程内检 专家管理员评分
	jg_zjgly_score,
	// 工程内检 客服嘉奖信 评分
	jg_kf_score,
	// 工程内检 完结
	jg_complete,
	// 工程 社区 项目 修改后 上传服务器成功消息推送
	pro_edit,
	//换气调度发起
	hs_faqi,
	//换气调度取消
	hs_cancel,
	 //阶段调度发起
	jd_faqi,
	//工程内检发起评分
	jg_faqi_score,
	// 工程内检已完结 其他人
	jg_complete_score,
	// 工程内检发起
	jg_faqi,

	// 供汽保安申请
	gx_baoyan,
	gx_check,
	gx_finish,

	zlzg_faqi,

	// 施工中 进度提醒 轨迹发起
	sgsj_jieshou,
	sgsj_commit,

	sgrw_weipai,

	// 数据报告
	sjbg_upload,
	sjbg_fankui,

	// 现场取证
	xcqz_faqi,
	xcqz_cost,
	xcqz_fankui,


	// 出测试结果
	ccsj_faqi,
	ccsj_fankui,
	
	// 工程分析派单
	jg_order,

	// 事故报告审核不通过（管理人员发出）
	sjbg_check_no,

	// 现场取证审核不通过
	xcqz_check_no,
	// 预算清单 提交
	ysbz_tj,
	// 预算清单 驳回
	ysbz_reject,
	// 预算调整 提交
	ystz_tj,
	// 预算调整 驳回
	ystz_reject,
	// 工程结算 驳回
	gcjs_reject,
	
	//物料与项目执行回款添加
	wl_fankui,
	// 项目挂项目
	hang_pro,
	// 领用单 创建人提交
	ly_sub,
	// 领用单 仓库审核不通过
	lycheck_unpass,
	// 领用单 仓库审核通过
	hx_add,
	// 领用单 人员核销不通过
	hx_unpass,
	// 领用单 核销单审核完成
	hx_check_finish,
	// 现场取证驳回加签
	xcqz_bohuijiaqian,

	// 整治整改超时任务推送
	zlzg_timeout,
	/**
	 * New constants added after jd_complete need the terminating semicolon moved.
	 */
	jg_gcbfzr_score,
	// 工程内检 预警 评分消息
	jg_jl_score,
    // 阶段调度完结
	jd_complete;
}
