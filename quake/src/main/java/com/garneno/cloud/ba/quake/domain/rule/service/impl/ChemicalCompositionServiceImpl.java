/*
 * Looks up a drug's chemical composition codes in the drug dictionary and matches a drug against a
 * rule item that names either a drug standard code or a composition code. matches calls
 * getCompositionCodes only for composition items, through the caller's map keyed by standard code.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.garneno.cloud.ba.idic.api.PlatformDrugIngredientClient;
import com.garneno.cloud.ba.idic.model.request.UnionPreCheckVO;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.rule.service.IChemicalCompositionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChemicalCompositionServiceImpl implements IChemicalCompositionService {

    @Autowired
    private PlatformDrugIngredientClient platformDrugIngredientClient;

    @Override
    public List<String> getCompositionCodes(Drug drug) {
        UnionPreCheckVO unionPreCheckVO = new UnionPreCheckVO();
        unionPreCheckVO.setDrugCscCode(drug.getDrugCscCode());
        unionPreCheckVO.setDrugCoding(drug.getDrugCode());
        unionPreCheckVO.setPrescriptionNo(drug.getPrescriptionNo());
        unionPreCheckVO.setDrugName(drug.getDrugName());
        // Sends a one-drug list to the dictionary client; a null data payload leaves the code list
        // empty.
        List<Map<String, Object>> rows = platformDrugIngredientClient.drugRefChemicalListByDrugStandardCode(Collections.singletonList(unionPreCheckVO)).getData();
        List<String> codes = new ArrayList<>();
        if (rows != null) {
            // A row without compositionCode adds the text "null", since String.valueOf turns a
            // null into that string.
            rows.forEach(row -> codes.add(String.valueOf(row.get("compositionCode"))));
        }
        return codes;
    }

    @Override
    public boolean matches(Drug drug, String type, String code, Map<String, List<String>> compositions) {
        if (DRUG.equals(type)) {
            // Only the first 14 characters count, so codes that agree up to the 14th character
            // match; StringUtils.left leaves shorter codes whole.
            return code != null && Objects.equals(StringUtils.left(drug.getDrugCscCode(), 14), StringUtils.left(code, 14));
        }
        // Any other type gives false. computeIfAbsent calls the client only on the first check of
        // each standard code in that map, and it caches an empty list as well.
        return COMPOSITION.equals(type) && compositions.computeIfAbsent(drug.getDrugCscCode(), k -> getCompositionCodes(drug)).contains(code);
    }
}
