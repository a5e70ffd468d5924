package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.GenderRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of GenderRule.
 */
@Mapper
public interface GenderRuleMapper extends BaseMapper<GenderRule> {
}
