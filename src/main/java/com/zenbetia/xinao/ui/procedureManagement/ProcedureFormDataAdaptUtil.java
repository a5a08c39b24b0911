/*
 * Prepares stage inspection forms for QR-code entry and fills them from a scanned trace-code
 * record. handleQRcodeData takes a form's complex field for a known stage form name. It puts a
 * synthetic qrcode field at the top and moves the scannable fields, listed in a per-form string
 * array resource, right after it. The remaining fields are grouped under a title field.
 * fillingFormData writes values from the scan response into fields matched by exact name, using
 * private getters that read the response bean. The two public methods share no state and depend
 * only on the same stage form names and field names.
 */
package com.zenbetia.xinao.ui.procedureManagement;

import android.text.TextUtils;

import com.zenbetia.xinao.HostApplication;
import com.zenbetia.xinao.R;
import com.zenbetia.xinao.model.business.spot.info.form.ComplexFormFeild;
import com.zenbetia.xinao.model.business.spot.info.form.SimpleFormField;
import com.zenbetia.xinao.network.response.QueryTraceCodeInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class ProcedureFormDataAdaptUtil {

    /**
     * 扫码填报处理方法
     */
    public static void handleQRcodeData(String stageFormName, ComplexFormFeild complexFormFeild) {
        // Read-only forms are left untouched: no field flags change and no qrcode entry is added.
        if (complexFormFeild.isReadOnly()) {
            return;
        }
        List<SimpleFormField> fields = complexFormFeild.getFields();
        for (SimpleFormField simpleFormField : fields) {
            // 如果有Qrcode的配置不处理。
            if ("qrcode".equals(simpleFormField.getType())) {
                return;
            }
            // For the automatic-welder hot-melt record, only the appearance and flanging check
            // field stays editable and every other field becomes read-only. Other form names keep
            // their flags as they were.
            if ("聚乙烯管道热熔连接质量检查记录(自动焊机)".equals(stageFormName)) {
                if (!"外观及切翻边检查".equals(simpleFormField.getName())) {
                    simpleFormField.setReadOnly(true);
                } else {
                    simpleFormField.setReadOnly(false);
                }
            }
        }

        List<SimpleFormField> simpleFormFields = new ArrayList<>();
        String[] strings = {};
        String qrcode = "";
        // Picks the resource array naming the fields a scan can fill, and the label for the scan
        // entry. Switching on a String throws NullPointerException when stageFormName is null. A
        // name not listed here leaves strings empty.
        switch (stageFormName) {
            case "阀门试验记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.famenshiyanjilu_list);
                qrcode = "扫码获取阀门信息";
                break;
            case "合格证汇总表":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.hegezhenghuizongbiao_list);
                qrcode = "扫码获取合格证汇总表";
                break;
            case "调压柜安装质量检查记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.tiaoyaguianzhuangzhiliang_list);
                qrcode = "扫码获取调压柜信息";
                break;
            case "管道除锈检查记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.guandaochuxiujianchajilu_list);
                qrcode = "扫码获取管材信息";
                break;
            case "调压箱安装质量检查记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.tiaoyaxianganzhuangzhiliang_list);
                qrcode = "扫码获取调压箱信息";
                break;
            case "钢质管道焊接质量检查记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.gangzhiguandaohanjiezhiliang_list);
                qrcode = "扫码获取管道信息";
                break;
            case "主材及设备检查记录":
                strings = HostApplication.getApplication().getResources().getStringArray(R.array.zhucaijishebeijianchajilu_list);
                qrcode = "扫码获取主材及设备信息";
                break;
        }
        // Unknown forms stop here, but any read-only changes made above still stand.
        if (strings.length == 0) {
            return;
        }
        // 扫码字段放在最前，其后按配置顺序排列可扫码填充的字段
        SimpleFormField simpleFormField = new SimpleFormField();
        simpleFormField.setName(qrcode);
        simpleFormField.setType("qrcode");
        simpleFormFields.add(simpleFormField);
        // The outer loop follows the resource array order, so scannable fields end up in that
        // order rather than in the form's order. Example: fields [X, Y, Z] with array [Z, W, X]
        // gives [qrcode, Z, X] and leaves [Y] in fields, while W matches nothing and is skipped.
        for (int j = 0; j < strings.length; j++) {
            for (SimpleFormField field : fields) {
                if (field.getName().equals(strings[j])) {
                    simpleFormFields.add(field);
                    // Removing from the list being iterated works only because break follows at
                    // once; continuing the for-each after remove could throw
                    // ConcurrentModificationException. Only the first field with a given name is
                    // moved.
                    fields.remove(field);
                    break;
                }
            }
        }
        // A list holding only the synthetic entry means nothing matched and nothing was removed,
        // so the form keeps its original field list.
        if (simpleFormFields.size() == 1) {
            return;
        }
        // Unmatched fields go after a title field in their original relative order, and no title
        // is added when every field was scannable. With the example above the final list is
        // [qrcode, Z, X, title, Y].
        if (fields.size()>0){
            SimpleFormField simpleFormField1 = new SimpleFormField();
            simpleFormField1.setName("请填写检查结果");
            simpleFormField1.setType("title");
            simpleFormFields.add(simpleFormField1);
            simpleFormFields.addAll(fields);
        }
        // The rebuilt list replaces the form's fields.
        complexFormFeild.setFields(simpleFormFields);
    }

    /**
     * 扫码填报领域数据填充
     */
    public static void fillingFormData(String stageFormName, QueryTraceCodeInfoResponse.DataBean detailsBean, List<SimpleFormField> simpleFormFields) {
        // Each case writes scan values into fields whose names match exactly, and fields with
        // other names keep their values. getName() is dereferenced, so every field needs a
        // non-null name. The cabinet and box regulator forms share one mapping. A form name
        // outside these cases changes nothing, and a null name throws at the switch.
        switch (stageFormName) {
            case "主材及设备检查记录":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("主材及设备名称")) {
                        simpleFormField.setValue(getMingcheng(detailsBean));
                    } else if (simpleFormField.getName().equals("规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    } else if (simpleFormField.getName().equals("单位")) {
                        simpleFormField.setValue(getDanwei(detailsBean));
                    } else if (simpleFormField.getName().equals("数量")) {
                    } else if (simpleFormField.getName().equals("合格证号或产品批次号")) {
                    } else if (simpleFormField.getName().equals("生产厂家")) {
                        simpleFormField.setValue(getsccj(detailsBean));
                    }
                }
                break;
            case "调压柜安装质量检查记录":
            case "调压箱安装质量检查记录":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("生产厂家")) {
                        simpleFormField.setValue(getsccj(detailsBean));
                    } else if (simpleFormField.getName().equals("出厂日期")) {
                        simpleFormField.setValue(getccrq(detailsBean));
                    } else if (simpleFormField.getName().equals("规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    } else if (simpleFormField.getName().equals("数量")){
                        // Quantity is filled only for the two regulator forms, taken from the
                        // first production batch attribute set.
                        simpleFormField.setValue(getShuliang(detailsBean));
                    }
                }
                break;
            case "管道除锈检查记录":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("管材规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    }
                }
                break;
            case "钢质管道焊接质量检查记录":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("管道规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    }
                }
                break;

            case "合格证汇总表":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("主材及设备名称")) {
                        simpleFormField.setValue(getMingcheng(detailsBean));
                    } else if (simpleFormField.getName().equals("规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    } else if (simpleFormField.getName().equals("单位")) {
                        simpleFormField.setValue(getDanwei(detailsBean));
                    } else if (simpleFormField.getName().equals("数量")) {
                    } else if (simpleFormField.getName().equals("生产厂家")) {
                        simpleFormField.setValue(getsccj(detailsBean));
                    } else if (simpleFormField.getName().equals("出厂日期及批号")) {
                        // Filled as production time and batch number joined by a slash.
                        simpleFormField.setValue(getccrqph(detailsBean));
                    }
                }
                break;
            case "阀门试验记录":
                for (SimpleFormField simpleFormField : simpleFormFields) {
                    if (simpleFormField.getName().equals("生产厂家")) {
                        simpleFormField.setValue(getsccj(detailsBean));
                    } else if (simpleFormField.getName().equals("阀门名称")) {
                        simpleFormField.setValue(getMingcheng(detailsBean));
                    } else if (simpleFormField.getName().equals("规格型号")) {
                        simpleFormField.setValue(getGgxh(detailsBean));
                    } else if (simpleFormField.getName().equals("数量")) {
                    }
                }
                break;
        }
    }

    /**
     * Returns the value of the first material attribute named 名称, or an empty string when none
     * matches. Nothing is caught here, so a null attribute list throws to the caller.
     */
    private static String getMingcheng1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        List<QueryTraceCodeInfoResponse.DataBean.MaterialAttrListBean> materialAttrList = detailsBean.getMaterialAttrList();
        for (QueryTraceCodeInfoResponse.DataBean.MaterialAttrListBean materialAttrListBean : materialAttrList) {
            if ("名称".equals(materialAttrListBean.getAttrName())) {
                return materialAttrListBean.getAttrValue();
            }
        }
        return "";
    }

    /**
     * 获取名称
     */
    private static String getMingcheng(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        // TextUtils.isEmpty treats null and "" alike, so the result is never null.
        if (!TextUtils.isEmpty(detailsBean.getCategoryName())) {
            return detailsBean.getCategoryName();
        }
        return "";
    }

    private static String getDanwei1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        // A failure anywhere along the getter chain, such as a null produce info, is printed and
        // turned into an empty string.
        try {
            return detailsBean.getProduceInfo().getProdBatchUnit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取单位
     */
    private static String getDanwei(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        // A null detailsBean is caught and gives "", while a null unit name is passed through as
        // null.
        try {
            return detailsBean.getUnitName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取数量
     */
    private static String getShuliang(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            // Only the first entry of the batch attribute collection is searched. An empty
            // collection or a null link in the chain throws, is caught and gives "". If no
            // attribute is named 数量, the loop ends and "" is returned as well.
            List<QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean> dictAttrDTOS = detailsBean.getProduceInfo().getProdBatchAttrValueCollection().get(0).getDictAttrDTOS();
            for (QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean dictAttrDTOSBean : dictAttrDTOS) {
                if ("数量".equals(dictAttrDTOSBean.getAttrName())) {
                    return dictAttrDTOSBean.getAttrValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取合格证号或产品批次号
     */
    private static String gethgzOrcppch(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            // Returns the batch identifier from the produce info, and a null produce info falls to
            // the catch.
            return detailsBean.getProduceInfo().getProdBatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取生产厂家
     */
    private static String getsccj1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            // Uses the same guarded getter pattern, reading the producer name field.
            return detailsBean.getProducerName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取生产厂家
     */
    private static String getsccj(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            // Reads the producer field, and this is the variant that fillingFormData calls.
            return detailsBean.getProducer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取生产日期
     */
    private static String getccrq1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            // Runs the same first-batch search as getShuliang but for 生产日期, and the first match
            // wins.
            List<QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean> dictAttrDTOS = detailsBean.getProduceInfo().getProdBatchAttrValueCollection().get(0).getDictAttrDTOS();
            for (QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean dictAttrDTOSBean : dictAttrDTOS) {
                if ("生产日期".equals(dictAttrDTOSBean.getAttrName())) {
                    return dictAttrDTOSBean.getAttrValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getccrq(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        // There is no guard here: a null detailsBean throws to the caller, and a null production
        // time is returned as null.
        return detailsBean.getProductiveTime();
    }

    /**
     * 获取生产日期/生产批次
     */
    private static String getccrqph1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        String ccrq = "";
        String ph = "";
        try {
            // Later duplicates overwrite earlier ones, so the last 生产日期 and 生产批次 attributes win. A
            // missing attribute leaves its side empty: a date D alone gives "D/", and neither
            // gives "/". A failure before or during the loop gives "" with no slash.
            List<QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean> dictAttrDTOS = detailsBean.getProduceInfo().getProdBatchAttrValueCollection().get(0).getDictAttrDTOS();
            for (QueryTraceCodeInfoResponse.ProdBatchBean.DictAttrDTOSBean dictAttrDTOSBean : dictAttrDTOS) {
                if ("生产日期".equals(dictAttrDTOSBean.getAttrName())) {
                    ccrq = dictAttrDTOSBean.getAttrValue();
                } else if ("生产批次".equals(dictAttrDTOSBean.getAttrName())) {
                    ph = dictAttrDTOSBean.getAttrValue();
                }
            }
            return ccrq + "/" + ph;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getccrqph(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        String ccrq = detailsBean.getProductiveTime();
        String ph = detailsBean.getProductionBatchNo();
        // String concatenation writes a null part as the text null, so time T with no batch number
        // yields "T/null".
        return ccrq + "/" + ph;
    }

    private static String getGgxh1(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String[] strings = HostApplication.getApplication().getResources().getStringArray(R.array.wuzisaoma_guigexinghao);
            List<QueryTraceCodeInfoResponse.DataBean.MaterialAttrListBean> materialAttrList = detailsBean.getMaterialAttrList();

            // Joins the values of material attributes whose names appear in the spec resource
            // array, in array order, separated by underscores, and then trims the trailing
            // separator.
            for (int i = 0; i < strings.length; i++) {
                for (QueryTraceCodeInfoResponse.DataBean.MaterialAttrListBean materialAttrListBean : materialAttrList) {
                    if (materialAttrListBean.getAttrName().equals(strings[i])) {
                        stringBuilder.append(materialAttrListBean.getAttrValue());
                        stringBuilder.append("_");
                        break;
                    }
                }
            }
            if (stringBuilder.toString().length() > 0) {
                return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 规格型号产品属性获取
     */
    private static String getGgxh(QueryTraceCodeInfoResponse.DataBean detailsBean) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String[] strings = HostApplication.getApplication().getResources().getStringArray(R.array.wuzisaoma_guigexinghao);
            detailsBean.getMaterialAttrList();
            List<QueryTraceCodeInfoResponse.AttrsDTO> attrs = detailsBean.getAttrs();
            // The resource array fixes both which attributes count and their order. Example: array
            // [A, B, C] with attrs [B=20, A=10] builds "10_20_", which is trimmed below to
            // "10_20". Only the first attribute for each name is used.
            for (int i = 0; i < strings.length; i++) {
                for (QueryTraceCodeInfoResponse.AttrsDTO attrsDTO : attrs) {
                    if (attrsDTO.getName().equals(strings[i])) {
                        stringBuilder.append(attrsDTO.getValue());
                        stringBuilder.append("_");
                        break;
                    }
                }
            }
            // An empty builder means no attribute matched, so "" is returned instead of calling
            // substring with an end index of -1.
            if (stringBuilder.toString().length() > 0) {
                return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
