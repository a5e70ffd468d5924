package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugQuantityLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 药品数量限制 Mapper 接口
 */
@Mapper
public interface ManageRuleDrugQuantityLimitMapper extends BaseMapper<ManageRuleDrugQuantityLimit> {
}
