package com.garneno.cloud.ba.quake.domain.rule.service;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;

import java.util.List;
import java.util.Map;

/**
 * Chemical compositions of drugs (from the dictionary), and the matching of a drug against a rule's drug or
 * composition item.
 */
public interface IChemicalCompositionService {

    /** item type of a composition code */
    String COMPOSITION = "1";

    /** item type of a drug standard code */
    String DRUG = "2";

    /** The composition codes of the drug. */
    List<String> getCompositionCodes(Drug drug);

    /**
     * Whether the drug is the item: its standard code (first 14 characters) for DRUG items, one of its
     * compositions for COMPOSITION items. compositions caches the lookups by standard code.
     */
    boolean matches(Drug drug, String type, String code, Map<String, List<String>> compositions);
}
