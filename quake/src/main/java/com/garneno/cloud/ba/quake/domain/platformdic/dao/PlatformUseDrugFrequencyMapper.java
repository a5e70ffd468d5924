package com.garneno.cloud.ba.quake.domain.platformdic.dao;

import com.garneno.cloud.ba.quake.model.request.platformdic.dto.PlaDrugFrequencyDTO;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 平台给药频次 Mapper 接口 (table platform_use_drug_frequency)
 */
@Mapper
public interface PlatformUseDrugFrequencyMapper {

    /**
     * The platform frequency of that code, or null.
     */
    PlaDrugFrequencyDTO getPlaUseFrequencyByCode(@Param("code") String code);
}
