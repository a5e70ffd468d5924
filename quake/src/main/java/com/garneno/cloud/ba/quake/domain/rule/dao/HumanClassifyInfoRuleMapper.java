package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.HumanClassifyInfoRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of HumanClassifyInfoRule.
 */
@Mapper
public interface HumanClassifyInfoRuleMapper extends BaseMapper<HumanClassifyInfoRule> {
}
