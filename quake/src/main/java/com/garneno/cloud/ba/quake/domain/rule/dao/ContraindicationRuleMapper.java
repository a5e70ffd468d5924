package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of ContraindicationRule.
 */
@Mapper
public interface ContraindicationRuleMapper extends BaseMapper<ContraindicationRule> {
}
