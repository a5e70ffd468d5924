package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.TreatmentRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of TreatmentRule.
 */
@Mapper
public interface TreatmentRuleMapper extends BaseMapper<TreatmentRule> {
}
