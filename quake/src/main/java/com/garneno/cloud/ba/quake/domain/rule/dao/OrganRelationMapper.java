package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garneno.cloud.ba.quake.domain.rulerelation.entity.RuleOrganRelation;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 机构（科室）规则关联 Mapper 接口: the rule-organ relation table seen from an organ's departments.
 */
@Mapper
public interface OrganRelationMapper extends BaseMapper<RuleOrganRelation> {

    /**
     * One page of an organ's department rules, one row per department and drug, as maps keyed
     * departmentCode, departmentName, drugCscCode, drugCoding, drugName, manufactory,
     * drugSpecifications, ruleCount. Keys of params: organCode, ruleFromType, isDelete, and
     * optionally deptCode, deptName, drugName, manufactory.
     */
    IPage<HashMap<String, Object>> getDepartmentRuleList(Page<HashMap<String, Object>> page,
                                                         @Param("params") Map<String, Object> params);
}
