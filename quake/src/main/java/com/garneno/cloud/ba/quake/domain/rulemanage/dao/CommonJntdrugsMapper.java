/*
 * MyBatis-Plus mapper for the common drug combination table. BaseMapper supplies the generic CRUD
 * methods, and the extra queries bind their arguments under the @Param names, which the mapped SQL
 * must use to reach them.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.PlaDrugCache;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonJntdrugsPo;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntDrugForDosageDTO;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntdrugsDTO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugInfoDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 通用药品组合表 Mapper 接口
 * </p>
 *
 */
@Mapper
public interface CommonJntdrugsMapper extends BaseMapper<CommonJntdrugsPo> {

    /**
     * The list of standard codes is bound as "params" in the SQL.
     */
    List<CommonJntdrugsDTO> getCommonJntdrugs(@Param("params") List<String> drugStandardCodes);

    List<CommonJntdrugsPo> getCommonJntdrugByMap(Map<String, Object> pramaMap);

    List<CommonJntdrugsPo> listByDrugScsCode(@Param("paramMap")Map<String, Object> paramMap);

    /**
     * Returns a single row, so a query matching more than one row makes MyBatis throw.
     */
    PlaDrugCache selectForCheck(@Param("platformDrugCode") String platformDrugCode);

    /**
     * 获取通用药品组合-用药剂型
     * @param drugInfoDto
     * @return
     */
    CommonJntDrugForDosageDTO getCommonJntdrugByParam(@Param("drugInfoDto")DrugInfoDTO drugInfoDto);
}
