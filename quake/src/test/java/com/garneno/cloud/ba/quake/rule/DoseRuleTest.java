/*
 * Integration tests for dose and extreme-dose rules on a single organ and drug: each test inserts
 * a rule, submits a one-drug prescription through RuleEngineService.check, and asserts the single
 * result's level and error codes across unit conversions. setUp clears the organ's rows and cached
 * settings, enables the ORG, DOSE and EXTREMEDOSERULE items, and inserts package data (one tablet
 * of 250 mg, ten per box) together with the mapping from the organ's drug code to that package.
 * doseRule and extremeRule insert a rule, and relate() then leaves only one relation for the drug,
 * pointing at that new rule. Within a test, each later rule therefore replaces the earlier one,
 * whatever its table.
 */
package com.garneno.cloud.ba.quake.rule;

import static org.assertj.core.api.Assertions.assertThat;

import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngineService;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.model.response.dic.DrugDTO;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/** Dose and extreme-dose checks through the engine's start; organ TGPG01, drug 86920000000001 (tablet of 250 mg). */
class DoseRuleTest extends QuakeTestBase {

    private static final String ORGAN = "TGPG01";
    private static final String CSC = "86920000000001";

    @Autowired
    private RuleEngineService ruleEngineService;
    @Autowired
    private StringRedisTemplate redis;

    @BeforeEach
    void setUp() {
        jdbc.update("DELETE FROM rule_organ_relation WHERE organ_code LIKE 'TGPG%'");
        jdbc.update("DELETE FROM dosage_rule WHERE description = 'TGPG'");
        jdbc.update("DELETE FROM extreme_dose_rule WHERE description = 'TGPG'");
        jdbc.update("DELETE FROM rule_check_config_detail WHERE organ_code LIKE 'TGPG%'");
        jdbc.update("DELETE FROM rule_check_config WHERE organ_code LIKE 'TGPG%'");
        jdbc.update("DELETE FROM common_custdrugs WHERE org_code LIKE 'TGPG%'");
        // The '8692%' prefix covers CSC, so stale package rows for the drug are removed.
        jdbc.update("DELETE FROM common_jntdrugs WHERE drug_standard_code LIKE '8692%'");
        // The cached settings are removed from Redis so the engine reloads the configuration rows
        // inserted next.
        redis.delete(Arrays.asList("RULECHECK_SETTING:" + ORGAN, "RULECHECK_DETAILS_SETTING:" + ORGAN));
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type, setting_status) VALUES (?, 'DRUGBASICCHECK', 1)", ORGAN);
        for (String item : new String[]{"ORG", "DOSE", "EXTREMEDOSERULE"}) {
            jdbc.update("INSERT INTO rule_check_config_detail (organ_code, rule_item_type, setting_status) VALUES (?, ?, 1)", ORGAN, item);
        }
        // base_dose 250 with dose_unit mg and min_unit tablet is what converts tablet counts into
        // milligrams, and pack_num 10 converts boxes into tablets.
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code, drug_name, min_unit, dose_unit, pack_unit, pack_num, base_dose)"
                + " VALUES ('TGPG-SKU1', ?, '测试片', '片', 'mg', '盒', '10', '250')", CSC);
        // The drug code TGPG-D1 set in check() reaches this package data only through this mapping
        // to TGPG-SKU1.
        jdbc.update("INSERT INTO common_custdrugs (org_code, cust_drugs_code, platform_drug_code, mapper_status, audit_status)"
                + " VALUES (?, 'TGPG-D1', 'TGPG-SKU1', 'SORT', 'PASS')", ORGAN);
    }

    private void doseRule(String type, String unit, double min, double max) {
        // DAILY fills the daily_min_dose and daily_max_dose columns, and any other type, such as
        // ONCE, fills the each_ columns.
        String col = "DAILY".equals(type) ? "daily" : "each";
        jdbc.update("INSERT INTO dosage_rule (warning_level, description, dosagetype, dose_unit, " + col + "_min_dose, " + col
                + "_max_dose) VALUES ('WARNING', 'TGPG', ?, ?, ?, ?)", type, unit, min, max);
        relate("dosage_rule", "DOSE");
    }

    private void extremeRule(String type, String unit, double max) {
        // The extreme rule is FORBID, whereas dose rules are WARNING, which is how the tests tell
        // the two apart by level.
        jdbc.update("INSERT INTO extreme_dose_rule (warning_level, description, dosage_type, dose_unit, max_dose)"
                + " VALUES ('FORBID', 'TGPG', ?, ?, ?)", type, unit, max);
        relate("extreme_dose_rule", "EXTREMEDOSERULE");
    }

    // The drug's only rule becomes the newest one of the table.
    private void relate(String table, String ruleType) {
        // MAX(id) picks the rule inserted just before, because earlier rules of the same table
        // stay in place.
        Long id = jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE description = 'TGPG'", Long.class);
        // Deleting every relation of the organ before inserting keeps exactly one rule attached to
        // the drug, even across the two rule tables.
        jdbc.update("DELETE FROM rule_organ_relation WHERE organ_code LIKE 'TGPG%'");
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code, drug_csc_code, is_delete)"
                + " VALUES (?, ?, 'ORG', ?, ?, 'no')", id, ruleType, ORGAN, CSC);
    }

    /**
     * weight and height are nullable so the overload below can leave out body data and trigger the
     * missing-weight failures.
     */
    private RuleCheckResult check(String freq, float once, String unit, Float weight, Float height) {
        DrugDTO drug = new DrugDTO();
        drug.setDrugCode("TGPG-D1");
        drug.setDrugCscCode(CSC);
        drug.setDrugName("测试片");
        drug.setFrequencyCode(freq);
        drug.setOnceDose(once);
        drug.setDoseUnit(unit);
        PrescriptionDTO px = new PrescriptionDTO();
        px.setHospitalCode(ORGAN);
        px.setDepartmentCode("TGPG-DEPT");
        px.setBodyWeight(weight);
        px.setHeight(height);
        px.setDrugs(Collections.singletonList(drug));
        List<RuleCheckResult> results = ruleEngineService.check(px);
        // Every call expects exactly one result, because only one relation ever exists.
        assertThat(results).hasSize(1);
        return results.get(0);
    }

    private RuleCheckResult check(String freq, float once, String unit) {
        return check(freq, once, unit, null, null);
    }

    @Test
    void doseCheckInMgAgainstDailyBoundsInG() {
        doseRule("DAILY", "g", 1, 3);
        // three times a day: 1500 mg within 1-3 g, 4500 mg above, 300 mg below
        assertThat(check("TID", 500, "mg").getLevel()).isEqualTo(RuleTipsType.OK);
        RuleCheckResult above = check("TID", 1500, "mg");
        assertThat(above.getLevel()).isEqualTo(RuleTipsType.WARNING);
        // A plain bound violation is reported as a DOSE result with no second-level error code.
        assertThat(above.getDrugResultType()).isEqualTo(RuleItemType.DOSE);
        assertThat(above.getSecondLeverErrorCode()).isNull();
        assertThat(check("TID", 100, "mg").getLevel()).isEqualTo(RuleTipsType.WARNING);
    }

    @Test
    void extremeDoseCheckInTabletsAgainstOnceLimitInG() {
        extremeRule("ONCE", "g", 0.6);
        // a tablet holds 250 mg: 2 tablets 500 mg within 0.6 g, 3 tablets 750 mg above
        assertThat(check("QD", 2, "片").getLevel()).isEqualTo(RuleTipsType.OK);
        RuleCheckResult above = check("QD", 3, "片");
        // The extreme result has the rule's FORBID level and its own result type.
        assertThat(above.getLevel()).isEqualTo(RuleTipsType.FORBID);
        assertThat(above.getDrugResultType()).isEqualTo(RuleItemType.EXTREMEDOSERULE);
    }

    @Test
    void unitsSpelledInOtherCase() {
        // the formula has L and mL: a rule in L against a dose in ml
        doseRule("ONCE", "L", 0.001, 0.01);
        // 5 ml is 0.005 L, inside 0.001 to 0.01 L, and 20 ml is 0.02 L, above it.
        assertThat(check("QD", 5, "ml").getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("QD", 20, "ml").getLevel()).isEqualTo(RuleTipsType.WARNING);
        // against ampoules of 2 mL, through the package data
        jdbc.update("UPDATE common_jntdrugs SET min_unit = '支', dose_unit = 'mL', base_dose = '2' WHERE sku_id = 'TGPG-SKU1'");
        // 3 ampoules give 6 mL, or 0.006 L, which passes; 6 ampoules give 12 mL, or 0.012 L, which
        // warns.
        assertThat(check("QD", 3, "支").getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("QD", 6, "支").getLevel()).isEqualTo(RuleTipsType.WARNING);
    }

    @Test
    void conversionBranchesAndFailures() {
        // same unit
        doseRule("ONCE", "mg", 100, 300);
        // For a ONCE rule the frequency does not count: 200 mg lies within 100 to 300 mg and 400
        // mg lies above it.
        assertThat(check("TID", 200, "mg").getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("TID", 400, "mg").getLevel()).isEqualTo(RuleTipsType.WARNING);
        // basic unit through the package data: 1 tablet is 250 mg
        assertThat(check("TID", 1, "片").getLevel()).isEqualTo(RuleTipsType.OK);
        // 1 tablet is 250 mg, which passes, and 2 tablets are 500 mg, which exceed 300 mg.
        assertThat(check("TID", 2, "片").getLevel()).isEqualTo(RuleTipsType.WARNING);
        // no conversion between mass and volume
        RuleCheckResult ml = check("TID", 5, "ml");
        assertThat(ml.getLevel()).isEqualTo(RuleTipsType.FAIL);
        // A failed conversion is reported with a prescription-level first code and a unit-specific
        // second code.
        assertThat(ml.getFirstLeverErrorCode()).isEqualTo("CHECK_PRESCRIPTION_FAIL");
        assertThat(ml.getSecondLeverErrorCode()).isEqualTo("UNIT_CONVERT_FAIL");

        // per kg, weight 20: daily 200-600 mg
        doseRule("DAILY", "mg/kg", 10, 30);
        // Three times a day, 100 mg gives 300 mg a day, inside the range; 300 mg gives 900 mg,
        // above it; 50 mg gives 150 mg, below it.
        assertThat(check("TID", 100, "mg", 20f, null).getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("TID", 300, "mg", 20f, null).getLevel()).isEqualTo(RuleTipsType.WARNING);
        assertThat(check("TID", 50, "mg", 20f, null).getLevel()).isEqualTo(RuleTipsType.WARNING);
        // Without a body weight, a per-kg rule cannot be evaluated and fails with
        // NONE_WEIGHT_INFO.
        RuleCheckResult noWeight = check("TID", 100, "mg");
        assertThat(noWeight.getLevel()).isEqualTo(RuleTipsType.FAIL);
        assertThat(noWeight.getSecondLeverErrorCode()).isEqualTo("NONE_WEIGHT_INFO");

        // per m², 170 cm and 60 kg give about 1.77 m²: at most 177 mg once
        doseRule("ONCE", "mg/m²", 0, 100);
        // 150 mg lies under the area-based limit and 200 mg exceeds it.
        assertThat(check("QD", 150, "mg", 60f, 170f).getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("QD", 200, "mg", 60f, 170f).getLevel()).isEqualTo(RuleTipsType.WARNING);

        // extreme limit per kg without weight
        extremeRule("DAILY", "mg/kg", 30);
        RuleCheckResult extremeNoWeight = check("TID", 100, "mg");
        assertThat(extremeNoWeight.getLevel()).isEqualTo(RuleTipsType.FAIL);
        assertThat(extremeNoWeight.getSecondLeverErrorCode()).isEqualTo("NONE_WEIGHT_INFO");

        // package data without a dose unit: boxes of 10 tablets against tablets
        jdbc.update("UPDATE common_jntdrugs SET dose_unit = NULL WHERE sku_id = 'TGPG-SKU1'");
        // With pack_num 10, 5 tablets are half a box, inside 0 to 1 box, and 20 tablets are 2
        // boxes, above it.
        doseRule("ONCE", "盒", 0, 1);
        assertThat(check("QD", 5, "片").getLevel()).isEqualTo(RuleTipsType.OK);
        assertThat(check("QD", 20, "片").getLevel()).isEqualTo(RuleTipsType.WARNING);
    }
}
