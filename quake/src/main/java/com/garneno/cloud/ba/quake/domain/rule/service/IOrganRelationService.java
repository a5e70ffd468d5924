package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.request.rule.DepartmentDrugInfoVO;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;
import com.imedcloud.common.protocol.Result;

/**
 * 科室规则 服务类: the department rules of the operator's organ.
 */
public interface IOrganRelationService extends IService<RuleOrganRelation> {

    /**
     * One page of the organ's department rules, one row per department and drug, filtered by
     * department code and name, drug name and manufacturer.
     */
    Result<Page<DepartmentDrugInfoVO>> getDepartmentRuleList(OperateInfo operateInfo, String deptCode, String deptName,
                                                            String drugName, String manufactory, Integer size, Integer current);

    /**
     * Removes one department's rules of one drug in the organ; the data is the number removed.
     */
    Result deleteDepartmentRule(String departmentCode, String organCode, String drugCscCode);
}
