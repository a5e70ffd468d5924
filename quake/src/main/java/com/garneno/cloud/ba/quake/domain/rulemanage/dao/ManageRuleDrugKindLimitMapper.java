package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;

import org.apache.ibatis.annotations.Mapper;

/**
 * 药品品种限制 Mapper 接口
 */
@Mapper
public interface ManageRuleDrugKindLimitMapper extends BaseMapper<ManageRuleDrugKindLimit> {
}
