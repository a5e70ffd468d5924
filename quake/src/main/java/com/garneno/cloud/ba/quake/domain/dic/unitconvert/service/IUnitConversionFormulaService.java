package com.garneno.cloud.ba.quake.domain.dic.unitconvert.service;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;

/**
 * Brings a dose or extreme-dose rule and a drug's doses into one unit before they are compared.
 */
public interface IUnitConversionFormulaService {

    /**
     * Converts between the rule's unit and the drug's dose unit (convertUnit: the rule's full
     * combination unit, only for messages). False: not convertible, with the reason on rule and drug.
     */
    Boolean convertBasicUnit(Rule rule, Drug drug, Prescription px, String convertUnit);

    /**
     * Same for a combination unit such as mg/kg; false also when the weight or height it needs is missing.
     */
    Boolean convertCombinationUnit(Prescription px, Rule rule, Drug drug);
}
