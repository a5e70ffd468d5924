package com.garneno.cloud.ba.quake.domain.platformdic.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgUseDrugFrequency;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 机构给药频次 Mapper 接口
 */
@Mapper
public interface OrgUseDrugFrequencyMapper extends BaseMapper<OrgUseDrugFrequency> {

    /**
     * The organ's frequency of that code, or null.
     */
    OrgUseDrugFrequency getOrgFrequencyByCode(@Param("orgCode") String orgCode, @Param("code") String code);
}
