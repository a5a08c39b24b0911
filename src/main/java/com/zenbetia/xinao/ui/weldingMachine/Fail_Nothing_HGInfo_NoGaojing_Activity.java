package com.zenbetia.xinao.ui.weldingMachine;

import com.zenbetia.xinao.ui.face.Fail_Nothing_NoGaojing_Activity;

/**
 * 焊工人证认证失败页（没有告警按钮）：与人证识别失败页相同，显示失败原因和比对到的人员信息。
 */
public class Fail_Nothing_HGInfo_NoGaojing_Activity extends Fail_Nothing_NoGaojing_Activity {
}
