package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ExtremeDoseRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of ExtremeDoseRule.
 */
@Mapper
public interface ExtremeDoseRuleMapper extends BaseMapper<ExtremeDoseRule> {
}
