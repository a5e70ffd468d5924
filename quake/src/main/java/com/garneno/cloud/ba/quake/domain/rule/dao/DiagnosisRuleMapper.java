package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRule;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DiagnosisRule.
 */
@Mapper
public interface DiagnosisRuleMapper extends BaseMapper<DiagnosisRule> {
}
