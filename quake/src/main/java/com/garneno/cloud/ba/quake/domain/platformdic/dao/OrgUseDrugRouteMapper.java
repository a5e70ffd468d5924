package com.garneno.cloud.ba.quake.domain.platformdic.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgUseDrugRoute;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 机构给药途径 Mapper 接口
 */
@Mapper
public interface OrgUseDrugRouteMapper extends BaseMapper<OrgUseDrugRoute> {

    /**
     * The organ's route of that code, or null.
     */
    OrgUseDrugRoute getOrgRouteByCode(@Param("orgCode") String orgCode, @Param("code") String code);
}
