package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyInfoRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of AllergyInfoRule.
 */
@Mapper
public interface AllergyInfoRuleMapper extends BaseMapper<AllergyInfoRule> {
}
