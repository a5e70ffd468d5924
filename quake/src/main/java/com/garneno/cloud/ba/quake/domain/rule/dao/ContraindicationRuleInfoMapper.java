package com.garneno.cloud.ba.quake.domain.rule.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.ContraindicationRuleInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper of ContraindicationRuleInfo.
 */
@Mapper
public interface ContraindicationRuleInfoMapper extends BaseMapper<ContraindicationRuleInfo> {
}
