package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DdiRuleInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of DdiRuleInfo.
 */
@Mapper
public interface DdiRuleInfoMapper extends BaseMapper<DdiRuleInfo> {
}
