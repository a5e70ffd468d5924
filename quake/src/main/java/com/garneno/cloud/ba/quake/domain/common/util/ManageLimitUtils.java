/*
 * Checks a management limit against a prescription and its drug. It matches the prescription's
 * doctor, title, department or source and the drug's code or attribute against the limit's
 * conditions. It compares a computed total with a threshold, and fetches that total from the
 * prescription service over HTTP. The service base URL is copied from UrlConfig into a static
 * field when Spring initialises the bean, so the static calDrugData works only after init has run.
 * The matchers and compare need no Spring state, and calDrugData is the only method doing I/O.
 */
package com.garneno.cloud.ba.quake.domain.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.garneno.cloud.ba.quake.config.UrlConfig;
import com.garneno.cloud.ba.quake.domain.common.enums.DrugAttrEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.PsychotropicEnum;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.model.request.rule.CalDrugDataVO;

import java.util.Map;

import javax.annotation.PostConstruct;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Data
@Service
public class ManageLimitUtils {
    private static final Logger log = LoggerFactory.getLogger(ManageLimitUtils.class);

    @Autowired
    private UrlConfig urlConfig;

    /**
     * Static so the static calDrugData can read it; it stays null until init runs.
     */
    private static String calUrl;

    @PostConstruct
    public void init(){
        // Copies an injected instance value into the static field used by the static methods.
        this.calUrl =  urlConfig.getPrescriptionUrl();
    }
    /**
     * 判断处方是否满足医生、职称、科室或处方来源限定条件（管制限定条件）
     * @return
     */
    public static boolean isAccordWithConditionOfDoctor(CalDrugDataVO calDrugDataVO, Prescription ep) {
        // Conditions combine with OR: any configured (non-null, non-empty) condition equal to the
        // prescription's value sets true, and blank conditions are skipped. A limit with no
        // doctor-side conditions therefore never matches. Example: doctor D1 and dept X against a
        // prescription from doctor D2 in dept X gives true through the department.
        boolean flag = false;

        if (calDrugDataVO.getDoctorCode() != null && !calDrugDataVO.getDoctorCode().isEmpty()) {
            if (calDrugDataVO.getDoctorCode().equals(ep.getDoctorCode())) {
                flag = true;
            }
        }
        if (calDrugDataVO.getDoctorTitle() != null && !calDrugDataVO.getDoctorTitle().isEmpty()) {
            if (calDrugDataVO.getDoctorTitle().equals(ep.getDoctorTitle())) {
                flag = true;
            }
        }
        if (calDrugDataVO.getDeptCode() != null && !calDrugDataVO.getDeptCode().isEmpty()) {
            if (calDrugDataVO.getDeptCode().equals(ep.getDepartmentCode())) {
                flag = true;
            }
        }
        if (calDrugDataVO.getPrescriptionSource() != null && !calDrugDataVO.getPrescriptionSource().isEmpty()) {
            if (calDrugDataVO.getPrescriptionSource().equals(ep.getPrescriptionSource())) {
                flag = true;
            }
        }


        return flag;
    }

    /**
     * 判断药品是否在某个类型 （管制限定条件）
     * @return
     */
    public static boolean isAccordWithConditionOfDrug(CalDrugDataVO calDrugDataVO, Drug drug) {
        boolean flag = false;

        // A non-empty standard code matches when it equals either the drug's standard code or its
        // drug code. Any 15-character code is cut to 14 before comparing, and the cut is written
        // back into both calDrugDataVO and drug, so later readers see the shortened codes.
        if (calDrugDataVO.getStandardCode() != null && !calDrugDataVO.getStandardCode().isEmpty()) {
            //15位的编码去掉最后一位再比较
            if(calDrugDataVO.getStandardCode().length()==15){
                calDrugDataVO.setStandardCode(calDrugDataVO.getStandardCode().substring(0,calDrugDataVO.getStandardCode().length()-1));
            }
            if(drug.getDrugCscCode().length()==15){
                drug.setDrugCscCode(drug.getDrugCscCode().substring(0,drug.getDrugCscCode().length()-1));
            }
            if (calDrugDataVO.getStandardCode().equals(drug.getDrugCscCode()) || calDrugDataVO.getStandardCode().equals(drug.getDrugCode())) {
                flag = true;
            }
        }
        //只有当有药品属性是才走这里
        if (calDrugDataVO.getDrugAttr() != null && !calDrugDataVO.getDrugAttr().isEmpty() && Integer.parseInt(calDrugDataVO
                .getDrugAttr()) > 0) {
            //是否是基药
            if (DrugAttrEnum.ESSENTIALDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                // The attribute chain runs only for a positive numeric attribute, and a
                // non-numeric one makes parseInt throw NumberFormatException. In the boolean
                // branches the drug flag replaces the code-match result: a code match with
                // ANTIBACTERIALS on a non-antibacterial drug gives false. An attribute matching no
                // branch keeps the earlier result.
                flag = drug.isBasic();
                //是否是抗菌药
            } else if (DrugAttrEnum.ANTIBACTERIALS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isAntiBacter();
                //是否是注射类药品
            } else if (DrugAttrEnum.INJECTABLEDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isInjection();
                //是麻醉药品
            } else if (DrugAttrEnum.ANAESTHETICS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isAnesthetic();
                //是一类精神药品
            } else if (DrugAttrEnum.FIRSTCLASSPSYCHOTROPICSUBSTANCES.getType().equals(calDrugDataVO.getDrugAttr())) {
                // The psychotropic branches only ever set true, so a class mismatch keeps the
                // code-match result instead of clearing it.
                if(drug.getIsPsychotropic() == PsychotropicEnum.FRIST.getType().intValue()){
                    flag = true;
                }

                //是二类精神药品
            } else if (DrugAttrEnum.SECDCLASSPSYCHOTROPICSUBSTANCES.getType().equals(calDrugDataVO.getDrugAttr())) {
                if(drug.getIsPsychotropic() == PsychotropicEnum.SECOND.getType().intValue()){
                    flag = true;
                }
                //是否是贵重药品
            } else if (DrugAttrEnum.EXPENSIVEDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isCostly();
                //是否是毒麻药品
            } else if (DrugAttrEnum.TOXICDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isToxic();
                //是否是生物制品
            } else if (DrugAttrEnum.BIOLOGICALPRODUCTS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isBiological();
                //是否是易制毒化学品
            } else if (DrugAttrEnum.POISONABLECHEMICALS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isPrecursor();
                // 医保特殊药品
            } else if (DrugAttrEnum.MEDICALINSURANCEDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isMedicareSpecial();
                // 监控药品
            } else if (DrugAttrEnum.MONITORINGDRUGS.getType().equals(calDrugDataVO.getDrugAttr())) {
                flag = drug.isMonitor();
            }

        }
        return flag;
    }

    /**
     * 按运算符比较总量与限定值
     *
     * @param total
     * @param operator
     * @param real
     * @return
     */
    public static boolean compare(double total, String operator, double real) {
        // The ASCII and symbol forms of greater-or-equal and less-or-equal behave alike. Unknown
        // operators fall to default and return false, while a null operator makes the switch throw
        // NullPointerException. "=" is exact double equality, so 0.1+0.2 against 0.3 is false.
        // Example: compare(10, "≥", 10) is true and compare(10, ">", 10) is false.
        boolean flag = false;
        switch (operator) {
            case "≥":
                flag = total >= real;
                break;
            case ">":
                flag = total > real;
                break;
            case ">=":
                flag = total >= real;
                break;
            case "=":
                flag = total == real;
                break;
            case "<":
                flag = total < real;
                break;
            case "≤":
                flag = total <= real;
                break;
            case "<=":
                flag = total <= real;
                break;
            default:
                break;
        }
        return flag;
    }

    /**
     * 调用处方服务计算处方药品某时间段的总金额或总用量
     *
     * @param calDrugDataVO
     * @return
     */
    public static double calDrugData(CalDrugDataVO calDrugDataVO) {
        // Posts the whole VO as JSON to the service's calDrugData path and returns the numeric
        // data field. An empty response or a missing data field both give 0, the same value as a
        // real zero total.
        double total=0;
        log.info("调用处方服务的接口计算处方某时间段的总金额或总用量......");
        String url = calUrl + "prescription/calDrugData";
        log.info("调用处方服务计算处方药品某时间段的总金额或总用量接口地址{}和传参：{}", url, JSON.toJSONString(calDrugDataVO));
        String rst = RestUtil.post(JSON.toJSONString(calDrugDataVO), url);
        log.info("调用处方服务计算处方药品某时间段的总金额或总用量接口结果：{}", rst);
        if (StringUtils.isEmpty(rst)){
            return  0D;
        }
        // The response is read as a JSON object, and data is converted to text before parsing, so
        // a number or a numeric string both work, e.g. {"data":12.5} gives 12.5. Non-numeric text
        // throws NumberFormatException.
        Map<String,Object> jsonMap = (Map) JSONArray.parse(rst);
        String dataStr=jsonMap.get("data")==null?"":jsonMap.get("data").toString();
        if(!"".equals(dataStr)){
            total=Double.parseDouble(dataStr);
        }
        return total;
    }
}
