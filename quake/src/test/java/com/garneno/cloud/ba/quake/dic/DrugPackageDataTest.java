/*
 * Checks drug package lookups: rows seeded into common_jntdrugs and common_custdrugs are read back
 * through ICommonJntdrugsService by organ and organ drug code, and PackNumUtils is asked for
 * per-pack quantities of a known and an unknown standard code.
 */
package com.garneno.cloud.ba.quake.dic;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.util.PackNumUtils;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonJntdrugsService;
import com.garneno.cloud.ba.quake.model.response.dic.DrugInfoDTO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DrugPackageDataTest extends QuakeTestBase {

    @Autowired
    private ICommonJntdrugsService commonJntdrugsService;

    private String packageData(String drug) {
        // Builds the DrugInfoDTO from a lenient fastjson literal with organ TD9H4 fixed; the
        // service answers with a JSON string.
        return commonJntdrugsService.getCommonJntdrugByParam(JSON.parseObject("{organCode:'TD9H4',drugCoding:'" + drug + "'}", DrugInfoDTO.class));
    }

    @Test
    void packageDataOfAnOrganDrug() {
        // Rows with the TD9 prefix are deleted first, so every run starts from the same rows.
        jdbc.update("DELETE FROM common_custdrugs WHERE org_code LIKE 'TD9%'");
        jdbc.update("DELETE FROM common_jntdrugs WHERE sku_id LIKE 'TD9%'");
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code, min_unit, dose_unit, pack_unit, pack_num, base_dose)"
                + " VALUES ('TD9SKU4','86990009000001','粒','mg','盒','24','250')");
        // TD9D1 maps to SKU TD9SKU4; TD9D2 has no platform drug code.
        jdbc.update("INSERT INTO common_custdrugs (org_code, cust_drugs_code, platform_drug_code) VALUES ('TD9H4','TD9D1','TD9SKU4'),"
                + " ('TD9H4','TD9D2',NULL)");

        assertThat(JSON.parseObject(packageData("TD9D1"))).isEqualTo(JSON.parseObject("{Data:{DrugStandardCode:'86990009000001',"
                + "MinUnit:'粒',DoseUnit:'mg',PackUnit:'盒',PackNum:'24',BaseDose:'250'}}"));
        // A drug without a mapped SKU yields an empty JSON object, not null.
        assertThat(packageData("TD9D2")).isEqualTo("{}");
    }

    @Test
    void perPackQuantityFromTheOrganisationService() {
        assertThat(PackNumUtils.getPackegNum("TD9H4", "86990009000001")).isEqualTo(12.5F);
        // An unknown standard code gives 0 rather than an error.
        assertThat(PackNumUtils.getPackegNum("TD9H4", "86990009000009")).isEqualTo(0F);
    }
}
