package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DosageRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DosageRule.
 */
@Mapper
public interface DosageRuleMapper extends BaseMapper<DosageRule> {
}
