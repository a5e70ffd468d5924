package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.HumanClassifyRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of HumanClassifyRule.
 */
@Mapper
public interface HumanClassifyRuleMapper extends BaseMapper<HumanClassifyRule> {
}
