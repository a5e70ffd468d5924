package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.TreatmentLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 疗程限制规则 Mapper 接口
 */
@Mapper
public interface TreatmentLimitMapper extends BaseMapper<TreatmentLimit> {
}
