/*
 * Maps management rule base info and its limit, doctor and drug lists between entities and VOs
 * with Hutool's BeanUtil, which matches properties by name, so a property renamed on only one side
 * is left unset. Single-object methods pass null through, except the detail view, and the list
 * methods turn null into an empty list, so callers can iterate without checks. Each call builds
 * new target objects and leaves the source unchanged.
 */
package com.garneno.cloud.ba.quake.application.assembler;

import cn.hutool.core.bean.BeanUtil;

import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleBaseInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugQuantityLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugTakingAdvanceLimit;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDoctorInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleBaseInfoVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugAmountLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugDurationLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugKindLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugQuantityLimitVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugTakingAdvanceLimitVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the management rule entities and their VOs; properties are copied by name.
 */
public class ManageRuleAssembler {

    private ManageRuleAssembler() {
    }

    /**
     * Null in, null out; otherwise a new VO with the entity's same-named properties.
     */
    public static ManageRuleBaseInfoVO toVo(ManageRuleBaseInfo manageRuleBaseInfo) {
        return manageRuleBaseInfo == null ? null : BeanUtil.copyProperties(manageRuleBaseInfo, ManageRuleBaseInfoVO.class);
    }

    /**
     * The entity of the VO, id included.
     */
    public static ManageRuleBaseInfo toPOJO(ManageRuleBaseInfoVO manageRuleBaseInfoVO) {
        // Null stays null, so the caller must handle an absent request body itself.
        return manageRuleBaseInfoVO == null ? null : BeanUtil.copyProperties(manageRuleBaseInfoVO, ManageRuleBaseInfo.class);
    }

    /**
     * The base fields of the detail; an empty detail for a null (unknown) rule. The lists are left unset.
     */
    public static ManageRuleDetailVO toDetailVo(ManageRuleBaseInfo manageRuleBaseInfo) {
        // Returning an empty object instead of null lets callers set the limit lists on the result
        // without a null check; its base fields then stay unset.
        return manageRuleBaseInfo == null ? new ManageRuleDetailVO() : BeanUtil.copyProperties(manageRuleBaseInfo, ManageRuleDetailVO.class);
    }

    /**
     * Each list method below delegates to copy and differs only in the target VO type; element
     * order follows the source list.
     */
    public static List<ManageRuleDrugAmountLimitVO> toDALVOList(List<ManageRuleDrugAmountLimit> list) {
        return copy(list, ManageRuleDrugAmountLimitVO.class);
    }

    public static List<ManageDoctorInfoVO> toMDIVOList(List<ManageDoctorInfo> list) {
        return copy(list, ManageDoctorInfoVO.class);
    }

    public static List<ManageDrugInfoVO> toMDGIVOList(List<ManageDrugInfo> list) {
        return copy(list, ManageDrugInfoVO.class);
    }

    public static List<ManageRuleDrugKindLimitVO> toRDKVOList(List<ManageRuleDrugKindLimit> list) {
        return copy(list, ManageRuleDrugKindLimitVO.class);
    }

    public static List<ManageRuleDrugQuantityLimitVO> toRDQVOList(List<ManageRuleDrugQuantityLimit> list) {
        return copy(list, ManageRuleDrugQuantityLimitVO.class);
    }

    public static List<ManageRuleDrugDurationLimitVO> toRDDVOList(List<ManageRuleDrugDurationLimit> list) {
        return copy(list, ManageRuleDrugDurationLimitVO.class);
    }

    public static List<ManageRuleDrugTakingAdvanceLimitVO> toRDAVOList(List<ManageRuleDrugTakingAdvanceLimit> list) {
        return copy(list, ManageRuleDrugTakingAdvanceLimitVO.class);
    }

    // A null list gives an empty list.
    private static <T> List<T> copy(List<?> list, Class<T> type) {
        // copyToList makes one new target object per element; the null branch returns a modifiable
        // ArrayList so callers can add to it.
        return list == null ? new ArrayList<>() : BeanUtil.copyToList(list, type);
    }
}
