/*
 * Stores the drugs of each limit rule by parent id and business type, and swaps a rule's whole
 * drug list through replaceRows, as the doctor service does.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageDrugInfoMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageDrugInfo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageDrugInfoService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageDrugInfoVO;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 管控规则药品 服务实现类
 */
@Service
public class ManageDrugInfoServiceImpl extends ServiceImpl<ManageDrugInfoMapper, ManageDrugInfo> implements IManageDrugInfoService {

    /**
     * Each given drug is saved as a new row with the parent id, business type and organ code set
     * there, and any id or create time it carries is dropped.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean replaceDrugs(Long parentId, String bizType, String organCode, List<ManageDrugInfoVO> drugs) {
        return AbstractManageLimitService.replaceRows(this, ManageDrugInfo.class, parentId, bizType, organCode, drugs);
    }
}
