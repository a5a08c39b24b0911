/*
 * Maps a short code string to its Chinese display label through one exact, case-sensitive switch,
 * returning an empty string for any code it does not list.
 */
package com.zenbetia.xinao.ui.common;

public class StationConfiguration {
    /**
     * Example: "jl" returns "监理", while "JL" or "abc" match no case and return "". Passing null
     * throws a NullPointerException, because a Java switch on a String dereferences it.
     */
    public static String convert(String sta){
         // The empty default is what callers get for unknown codes, since the switch has no
         // default branch.
         String station="";
         switch (sta) {
            case "sjry":
                station="设计员";
                break;
            case "scry":
                station="市场业务经理";
                break;
            case "xcglyfzr":
                station="工程经理";
                break;
            case "gcgsjsy":
                station="工程技术员";
                break;
            case "jszlbzly":
                station="质量管理人员";
                break;
            case "sgdz":
                station="施工班组长";
                break;
            case "sgdwfzr":
                station="施工单位领导";
                break;
            case "jl":
                station="监理";
                break;
            case "gcbfzr":
                station="工程部门负责人";
                break;
            case "zjgly":
                station="造价管理员";
                break;
            case "zjzgld":
                station="造价主管领导";
                break;
             case "yy01":
                 station="运营部门人员";
                 break;
             case "jsgl01":
                 station="技术管理人员";
                 break;
             case "ab01":
                 station="安保部门人员";
                 break;
             case "qt":
                 station="其他";
                 break;
             case "kf01":
                 station="客服部门人员";
                 break;
             case "pqjl01":
                 station="片区经理";
                 break;
             case "sgrwjdry01":
                 station="施工任务接单人员";
                 break;
             case "jlzj01":
                 station="监理总监";
                 break;
             case "xmjl01":
                 station="项目经理";
                 break;
             case "zgdwzj01":
                 station="施工单位造价员";
                 break;
             case "yszzz01":
                 station="验收组组长";
                 break;
             case "gcgsllr01":
                 station="工程公司领料人";
                 break;
             case "pehg01":
                 station="PE焊工";
                 break;
        }
        return station;
    }
}
