package com.garneno.cloud.ba.quake.domain.platformdic.dao;

import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugRouteDTO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 平台给药途径 Mapper 接口 (table platform_use_drug_route)
 */
@Mapper
public interface PlatformUseDrugRouteMapper {

    /**
     * The platform route of that code, or null.
     */
    PlaDrugRouteDTO getPlaUseRouteByCode(@Param("code") String code);
}
