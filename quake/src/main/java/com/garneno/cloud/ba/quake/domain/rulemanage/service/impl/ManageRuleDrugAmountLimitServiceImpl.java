/*
 * Saves a drug amount limit of a base rule in one transaction: the limit row is written or
 * updated, it is linked to the base rule, and its doctor and drug lists are replaced.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.garneno.cloud.ba.quake.domain.common.enums.ManageRuleType;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.ManageRuleDrugAmountLimitMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ManageRuleDrugAmountLimit;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IManageRuleDrugAmountLimitService;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDetailVO;
import com.garneno.cloud.ba.quake.model.request.rule.ManageRuleDrugAmountLimitVO;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 药品金额限制 服务实现类
 */
@Service
public class ManageRuleDrugAmountLimitServiceImpl extends AbstractManageLimitService<ManageRuleDrugAmountLimitMapper, ManageRuleDrugAmountLimit> implements IManageRuleDrugAmountLimitService {

    /**
     * The dalr lists go to modifyLimit, which stores them under the limit's new or kept id with
     * type DRUGAMOUNTLIMIT; a null list clears the stored rows, and false comes back only when the
     * limit row itself was not written.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean modifyAmountLimit(ManageRuleDetailVO detail, ManageRuleDrugAmountLimitVO limitVO) {
        return modifyLimit(detail, limitVO, ManageRuleType.DRUGAMOUNTLIMIT, limitVO.getDalrDoctorLists(), limitVO.getDalrDrugLists());
    }
}
