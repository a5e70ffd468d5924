package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRuleInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DiagnosisRuleInfo.
 */
@Mapper
public interface DiagnosisRuleInfoMapper extends BaseMapper<DiagnosisRuleInfo> {
}
