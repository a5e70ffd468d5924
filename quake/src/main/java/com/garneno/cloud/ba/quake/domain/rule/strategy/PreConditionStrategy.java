package com.garneno.cloud.ba.quake.domain.rule.strategy;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.ce.entity.CEItem;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

/**
 * Evaluates one kind of rule pre-condition item (one per CEItem.ceType).
 */
public interface PreConditionStrategy {
    /**
     * @return true when the item's condition holds for the drug
     */
    boolean checkPreConditionByCeType(CEItem ceItem, Prescription px, Drug drug, Rule rule);
}
