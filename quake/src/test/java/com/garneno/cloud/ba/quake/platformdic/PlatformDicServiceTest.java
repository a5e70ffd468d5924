/*
 * Tests drugsTransHisToDur, which maps organ TD9H1's drugs to platform drug, frequency and route
 * data. Before each test the Redis caches for these prefixes are cleared and the TD9 and TD- rows
 * are replaced: TD9D1 maps to SKU TD9SKU1, TD9D3 has no SKU, frequency TD-F1 maps to TD-PF1 (qd),
 * TD-F2 maps to TD-PF2, which has no platform row, and route TD-R1 maps to TD-PR1 (po). Responses
 * report success, the translated drug list and one message entry per drug with problems.
 */
package com.garneno.cloud.ba.quake.platformdic;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.platformdic.service.PlatformDicSevice;
import com.garneno.cloud.ba.quake.model.request.platformdic.po.DrugTransResp;
import com.garneno.cloud.ba.quake.model.request.platformdic.vo.DrugTransVO;
import com.garneno.cloud.ba.quake.model.request.platformdic.vo.OrgDrugVO;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PlatformDicServiceTest extends QuakeTestBase {

    @Autowired
    private PlatformDicSevice platformDicSevice;

    @BeforeEach
    void data() {
        // Caches are cleared first so the fresh rows, not results from earlier tests, are read.
        for (String p : "custdrugTD9 jntdrugTD9 plaDrugFrequencyCacheTD- plaDrugRouteCacheTD-".split(" ")) {
            RuleRedisUtils.clearCacheBykeys(p);
        }
        for (String t : new String[]{"common_custdrugs WHERE org_code LIKE 'TD9", "common_jntdrugs WHERE sku_id LIKE 'TD9",
                "org_use_drug_frequency WHERE org_code LIKE 'TD9", "org_use_drug_route WHERE org_code LIKE 'TD9",
                "platform_use_drug_frequency WHERE code LIKE 'TD-", "platform_use_drug_route WHERE code LIKE 'TD-"}) {
            // Each entry ends at the LIKE prefix, and %' is appended, giving for example LIKE
            // 'TD9%'.
            jdbc.update("DELETE FROM " + t + "%'");
        }
        jdbc.update("INSERT INTO common_custdrugs (org_code, cust_drugs_code, platform_drug_code, package_num)"
                + " VALUES ('TD9H1','TD9D1','TD9SKU1','24'), ('TD9H1','TD9D3',NULL,NULL)");
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code, drug_name) VALUES ('TD9SKU1','86990009000001','阿莫')");
        jdbc.update("INSERT INTO org_use_drug_frequency (org_code, code, platform_code) VALUES ('TD9H1','TD-F1','TD-PF1'), ('TD9H1','TD-F2','TD-PF2')");
        jdbc.update("INSERT INTO platform_use_drug_frequency (code, name) VALUES ('TD-PF1','qd')");
        jdbc.update("INSERT INTO org_use_drug_route (org_code, code, platform_code) VALUES ('TD9H1','TD-R1','TD-PR1')");
        jdbc.update("INSERT INTO platform_use_drug_route (code, name) VALUES ('TD-PR1','po')");
    }

    /**
     * The remaining required fields get fixed values; code, frequency, route and single dose vary
     * per case, and a null or blank one triggers a required-field error.
     */
    private static OrgDrugVO drug(String code, String freq, String route, String onceDose) {
        OrgDrugVO d = JSON.parseObject("{productName:'药',drugFrequency:'频',drugRoute:'途',drugQty:'2',onceUnit:'g',drugQtyUnit:'g'}", OrgDrugVO.class);
        d.setOrgDrugCode(code);
        d.setMedicationFrequencyCode(freq);
        d.setDrugRouteCode(route);
        d.setOnceDose(onceDose);
        return d;
    }

    private DrugTransResp trans(OrgDrugVO... drugs) {
        DrugTransVO vo = new DrugTransVO();
        vo.setHospitalCode("TD9H1");
        // A null varargs array becomes a null drug list, not an empty one.
        vo.setDrugList(drugs == null ? null : Arrays.asList(drugs));
        return platformDicSevice.drugsTransHisToDur(vo);
    }

    @Test
    void transcodesCleanDrugAndReportsMissingFieldAndUnmappedDrug() {
        DrugTransResp resp = trans(drug("TD9D1", "TD-F1", "TD-R1", "0.5"), drug("TD9D2", "TD-F1", "TD-R1", ""),
                drug("TD9D3", "TD-F1", "TD-R1", "1"));
        // One bad drug makes the whole response unsuccessful, yet the valid drugs are still
        // returned.
        assertThat(resp.isSuccessful()).isFalse();
        assertThat(resp.getDrugList().get(0)).extracting("drugStandardCode", "drugName_HDY", "packageNum",
                "drugFrequency", "drugFrequencyCode", "drugRoute").containsExactly("86990009000001", "阿莫", "24", "qd", "TD-PF1", "po");
        // the unmapped drug stays in the list
        assertThat(resp.getDrugList()).extracting("drugStandardCode").containsExactly("86990009000001", null);
        // TD9D2 is reported for its blank single dose, TD9D3 for having no platform SKU.
        assertThat(resp.getMsg()).extracting("drugCode", "drugParameterRequired", "jntDrugInfo")
                .containsExactly(tuple("TD9D2", "药品单次用药数量必填", null), tuple("TD9D3", null, "机构药品药(TD9D3)未配码"));

        // a second request is served from the Redis caches
        jdbc.update("DELETE FROM common_jntdrugs WHERE sku_id LIKE 'TD9%'");
        // With both source rows gone, a match below can only come from values cached by the first
        // request.
        jdbc.update("DELETE FROM platform_use_drug_frequency WHERE code LIKE 'TD-%'");
        assertThat(trans(drug("TD9D1", "TD-F1", "TD-R1", "0.5")).getDrugList()).extracting("drugName", "drugFrequency")
                .containsExactly(tuple("阿莫", "qd"));
    }

    @Test
    void reportsEachKindOfError() {
        // A dose of 0.0 counts as missing, and the missing name, frequency and dose are reported
        // in one message.
        OrgDrugVO blank = drug("TD9D4", null, "TD-R1", "0.0");
        blank.setProductName(null);
        // 1.123456 is rejected as a malformed single dose while 0.5 and 1 pass; TD9D5 has no
        // custdrugs row, TD-F2 has no platform row, TD-R9 has no organ mapping, and a blank code
        // cannot be looked up.
        DrugTransResp resp = trans(blank, drug("TD9D1", "TD-F1", "TD-R1", "1.123456"), drug("TD9D5", "TD-F2", "TD-R9", "1"),
                drug(" ", "TD-F1", "TD-R1", "1"));
        assertThat(resp.isSuccessful()).isFalse();
        // No drug here is valid, so the list is empty.
        assertThat(resp.getDrugList()).isEmpty();
        // Messages follow request order, one per bad drug, and one drug can carry several errors
        // at once, as TD9D5 does.
        assertThat(resp.getMsg()).extracting("drugParameterRequired", "drugParameterValid", "custDrugInfo", "drugFrequency", "drugRoute")
                .containsExactly(tuple("药品名称、药品给药频次编码、药品单次用药数量必填", null, null, null, null),
                        tuple(null, "药品单次用药数量格式不正确", null, null, null),
                        tuple(null, null, "机构药品药(TD9D5)不存在", "给药频次频(TD-F2)未配码", "给药途径途(TD-R9)未配码"),
                        tuple(null, null, "机构药品药，药品编码不存在，转码失败", null, null));

        // no drug list at all
        assertThat(trans((OrgDrugVO[]) null).isSuccessful()).isFalse();
    }
}
