package com.garneno.cloud.ba.quake.domain.rulemanage.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonCustdrugsPo;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构药品目录 服务类
 */
public interface ICommonCustdrugsService extends IService<CommonCustdrugsPo> {

    /**
     * One page of an organ's catalogue as maps keyed DrugScsCode, CustDrugsCode, ProductName,
     * DrugSpecifications, EnterpriseName, MappingExamineStatus, MappingStatus, CommonRule, CustomizeRule
     * and DrugDosageForm. Filter keys: CustCode, and optionally MappingStatus, MappingExamineStatus,
     * CscStandardCode, EnterpriseName, ProductName.
     */
    IPage<HashMap<String, Object>> CommonCustDrugsPageByParam(Page<HashMap<String, Object>> page, Map<String, Object> paramMap);
}
