/*
 * Saves a drug kind limit of a base rule in one transaction: the row is written or updated, linked
 * to the base rule, and its doctor and drug lists are replaced.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugKindLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugKindLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugKindLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugKindLimitVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品品种限制 服务实现类
 */
@Service
public class ManageRuleDrugKindLimitServiceImpl extends AbstractManageLimitService<ManageRuleDrugKindLimitMapper, ManageRuleDrugKindLimit> implements IManageRuleDrugKindLimitService {

    /**
     * The dklr lists are the doctors and drugs the rule covers; modifyLimit stores them under the
     * limit's id with type DRUGKINDLIMIT, and returns false only when the row itself was not
     * written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyKindLimit(ManageRuleDetailVO detail, ManageRuleDrugKindLimitVO limitVO) {
        return modifyLimit(detail, limitVO, ManageRuleType.DRUGKINDLIMIT, limitVO.getDklrDoctorLists(), limitVO.getDklrDrugLists());
    }
}
