package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AgeRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of AgeRule.
 */
@Mapper
public interface AgeRuleMapper extends BaseMapper<AgeRule> {
}
