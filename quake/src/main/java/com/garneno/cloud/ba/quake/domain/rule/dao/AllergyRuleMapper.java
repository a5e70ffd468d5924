package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.AllergyRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of AllergyRule.
 */
@Mapper
public interface AllergyRuleMapper extends BaseMapper<AllergyRule> {
}
