package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.FrequencyRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of FrequencyRule.
 */
@Mapper
public interface FrequencyRuleMapper extends BaseMapper<FrequencyRule> {
}
