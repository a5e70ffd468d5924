package com.garneno.cloud.ba.quake.domain.rule.ce.service;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

/**
 * Evaluates rule pre-condition items (reached through ServiceUtils.getConditionExpressionService()).
 */
public interface IConditionExpressionService {
    /**
     * @return whether the item's condition holds; never null
     */
    Boolean check(CEItem ceItem, Prescription px, Drug drug, Rule rule);
}
