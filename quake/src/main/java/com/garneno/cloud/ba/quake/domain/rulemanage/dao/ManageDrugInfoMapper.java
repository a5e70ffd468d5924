package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 管控规则药品 Mapper 接口
 */
@Mapper
public interface ManageDrugInfoMapper extends BaseMapper<ManageDrugInfo> {
}
