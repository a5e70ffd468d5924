package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DuplicatetherapyRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DuplicatetherapyRule.
 */
@Mapper
public interface DuplicatetherapyRuleMapper extends BaseMapper<DuplicatetherapyRule> {
}
