/*
 * Checks the organ drug catalogue that getOrganDrugContentInfo returns for organ TD9H3, including
 * the rule counts taken from rule_organ_relation. Only rows with the TD9 and 8699 prefixes are
 * touched.
 */
package com.garneno.cloud.ba.quake.rulerelation;

import static org.assertj.core.api.Assertions.assertThat;

import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.rulerelation.service.IRuleOrganRelationService;
import com.garneno.cloud.ba.quake.model.request.dic.OrganDrugContentVO;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class OrganDrugContentTest extends QuakeTestBase {

    @Autowired
    private IRuleOrganRelationService ruleOrganRelationService;

    @AfterEach
    void dropRules() {
        jdbc.update("DELETE FROM rule_organ_relation WHERE drug_csc_code LIKE '8699%'");
    }

    @Test
    void catalogueShowsRuleCountsOnlyForMappedApprovedDrugs() {
        // The after-each cleanup does not run before the first test, so rule rows left by an
        // earlier run are cleared here.
        dropRules();
        jdbc.update("DELETE FROM common_custdrugs WHERE org_code LIKE 'TD9%'");
        jdbc.update("DELETE FROM common_jntdrugs WHERE sku_id LIKE 'TD9%'");
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code) VALUES ('TD9S1','86990009000001'), ('TD9S2','86990009000002')");
        // TD9D1 is mapped to TD9S1 and approved (PASS), TD9D2 is mapped to TD9S2 but its audit is
        // still WAIT, and TD9D3 is not mapped.
        jdbc.update("INSERT INTO common_custdrugs (org_code, cust_drugs_code, drug_dosage_form, platform_drug_code, mapper_status, audit_status)"
                + " VALUES ('TD9H3','TD9D1','片剂','TD9S1','SORT','PASS'), ('TD9H3','TD9D2',NULL,'TD9S2','SORT','WAIT'),"
                + " ('TD9H3','TD9D3',NULL,NULL,NULL,NULL)");
        // Two platform rules and one organ rule use TD9S1's standard code, and one organ rule uses
        // TD9S2's.
        jdbc.update("INSERT INTO rule_organ_relation (rule_type, rule_from_type, organ_code, drug_csc_code) VALUES"
                + " ('AGE','PLATFORM',NULL,'86990009000001'), ('SEX','PLATFORM',NULL,'86990009000001'),"
                + " ('AGE','ORG','TD9H3','86990009000001'), ('AGE','ORG','TD9H3','86990009000002')");
        OrganDrugContentVO vo = new OrganDrugContentVO();
        vo.setCustCode("TD9H3");
        Map<String, Object> page = ruleOrganRelationService.getOrganDrugContentInfo(vo);
        // All three organ drugs are counted. The count is a Long, so an Integer 3 would not match.
        assertThat(page.get("count")).isEqualTo(3L);
        List<Map<String, Object>> records = (List<Map<String, Object>>) page.get("records");
        assertThat(records.get(0)).containsEntry("drugStandardCode", "86990009000001").containsEntry("dosageFormName", "片剂")
                .containsEntry("ruleCount", "4").containsEntry("ruleOrganCount", "3");
        for (Map<String, Object> r : records.subList(1, 3)) {
            // TD9D2 is mapped but still gets an empty standard code and zero counts, like TD9D3.
            // containsEntry compares with equals, so these Integer zeros would not match the
            // string counts expected on the first record.
            assertThat(r).containsEntry("drugStandardCode", "").containsEntry("ruleCount", 0).containsEntry("ruleOrganCount", 0);
        }
    }
}
