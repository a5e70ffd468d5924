package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DdiRule.
 */
@Mapper
public interface DdiRuleMapper extends BaseMapper<DdiRule> {
}
