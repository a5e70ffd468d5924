package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugDurationLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 药品用药时长限制 Mapper 接口
 */
@Mapper
public interface ManageRuleDrugDurationLimitMapper extends BaseMapper<ManageRuleDrugDurationLimit> {
}
