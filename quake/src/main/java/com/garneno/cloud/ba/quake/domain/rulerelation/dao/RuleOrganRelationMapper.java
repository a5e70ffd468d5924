/*
 * Declares the MyBatis mapper for rule–organ relation rows. Besides the inherited CRUD methods, it
 * selects relations by a parameter map, counts rules for a drug standard code and source type, and
 * returns counts over a list of codes; each @Param name must match the name its SQL statement
 * uses.
 */
package com.garneno.cloud.ba.quake.domain.rulerelation.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;
import com.garneno.cloud.ba.quake.model.response.rule.RuleCountDTO;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 规则机构关联表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface RuleOrganRelationMapper extends BaseMapper<RuleOrganRelation> {
    List<RuleOrganRelation> selectRuleOrganRelationsByParam(Map<String,Object> paramMap);

    int getruleOrganCount(@Param("drugCscCode")String drugCscCode, @Param("ruleFromType")String ruleFromType, @Param("custCode")String custCode);

    int getruleCount(@Param("drugCscCode")String cscCode,@Param("ruleFromType")String ruleFromType);

    List<RuleCountDTO> getRuleCountByCscs(@Param("drugCscCode")List<String> drugCscCode, @Param("ruleFromType")String ruleFromType);


    /**
     * Returns a wildcard collection, so callers can only read it or copy it into a
     * List<RuleOrganRelation>, as the service does with addAll.
     */
    Collection<? extends RuleOrganRelation> selectCommonRuleRelationsByParam(Map<String, Object> paramMap);

    List<RuleOrganRelation> selectUnionRuleOrganRelations();
}
