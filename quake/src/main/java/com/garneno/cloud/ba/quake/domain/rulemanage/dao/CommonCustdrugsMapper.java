package com.garneno.cloud.ba.quake.domain.rulemanage.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garneno.cloud.ba.quake.domain.platformdic.entity.OrgDrugCache;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonCustdrugsPo;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 机构药品目录 Mapper 接口
 */
@Mapper
public interface CommonCustdrugsMapper extends BaseMapper<CommonCustdrugsPo> {

    /**
     * The organ drug of a hospital by its organ drug code, or null.
     */
    OrgDrugCache selectForCheck(@Param("hospitalCode") String hospitalCode, @Param("orgDrugCode") String orgDrugCode);

    /**
     * One page of an organ's catalogue as maps with PascalCase keys (DrugScsCode, CustDrugsCode, ...).
     * Keys of paramMap: CustCode, and optionally MappingStatus, MappingExamineStatus, CscStandardCode,
     * EnterpriseName, ProductName; platformType and orgType name the rule sources counted.
     */
    IPage<HashMap<String, Object>> commonCustDrugsPageByParam(Page<HashMap<String, Object>> page,
                                                             @Param("paramMap") Map<String, Object> paramMap);
}
