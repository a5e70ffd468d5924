/*
 * Serves one page of an organ's drug catalogue: the caller's filter map is copied, the rule-source
 * codes and the live-row flag the query needs are added, and the page and map go to the mapper,
 * which fills the page.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.common.enums.BooleanEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleFromType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.CommonCustdrugsMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonCustdrugsPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonCustdrugsService;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 机构药品目录 服务实现类
 */
@Service
public class CommonCustdrugsServiceImpl extends ServiceImpl<CommonCustdrugsMapper, CommonCustdrugsPo> implements ICommonCustdrugsService {

    /**
     * Copying paramMap leaves the caller's map unchanged, but a caller key named platformType,
     * orgType or isDelete is overwritten by the values set below; a null paramMap throws
     * NullPointerException in the HashMap constructor.
     */
    @Override
    public IPage<HashMap<String, Object>> CommonCustDrugsPageByParam(Page<HashMap<String, Object>> page, Map<String, Object> paramMap) {
        // The rule sources and the live flag the CommonRule and CustomizeRule counts use.
        Map<String, Object> params = new HashMap<>(paramMap);
        params.put("platformType", RuleFromType.PLATFORM.getType());
        params.put("orgType", RuleFromType.ORG.getType());
        params.put("isDelete", BooleanEnum.NO.getLetterType());
        return baseMapper.commonCustDrugsPageByParam(page, params);
    }
}
