/*
 * Service contract for rule–organ relations, adding to the MyBatis-Plus IService four operations:
 * finding the rule relations that apply to a drug in a prescription context, paging an
 * organization's drug catalogue with rule counts, and two rule-count queries.
 */
package com.garneno.cloud.ba.quake.domain.rulerelation.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngine;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.request.dic.OrganDrugContentVO;
import com.garneno.cloud.ba.quake.model.response.rule.RuleCountDTO;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 规则机构关联表 服务类
 * </p>
 *
 */
public interface IRuleOrganRelationService extends IService<RuleOrganRelation> {

    /**
     * Collects the relations that apply to one drug: platform rules found by its standard code,
     * plus organization and department rules for the hospital and department taken from the
     * engine.
     */
    List<RuleOrganRelation> findRuleOrganRelationsByParam(Drug drug, RuleEngine ruleEngine);

    /**
     * 获取机构目录匹配信息
     * @param organDrugContentVO
     * @return
     */
    Map<String,Object> getOrganDrugContentInfo(OrganDrugContentVO organDrugContentVO);

    /**
     * 获取规则或自定义规则数量
     * @param drugCSCCode
     * @param ruleFromType
     * @return
     */
    List<RuleCountDTO> getRuleCountByCscs(List<String> drugCSCCode, String ruleFromType);

    /**
     * 获取通用规则及机构规则数量
     * @param custCode
     * @return
     */
    Map<String, Integer> getRuleCount(String custCode);
}
