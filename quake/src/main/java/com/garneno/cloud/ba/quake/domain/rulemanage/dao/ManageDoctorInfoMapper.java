package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDoctorInfo;

import org.apache.ibatis.annotations.Mapper;

/**
 * 管控规则医生 Mapper 接口
 */
@Mapper
public interface ManageDoctorInfoMapper extends BaseMapper<ManageDoctorInfo> {
}
