/*
 * Integration tests that seed diagnosis, contraindication and treatment-course rules for organs
 * TF11 to TF14, run a one-drug prescription through RuleEngineService.check, and assert the level
 * and message of each result. A test first calls rule() to insert the rule row, its organ relation
 * and the organ's check configuration, then info() for the rule's ICD or CDSS rows, and then
 * check() to build and submit the prescription. clean() runs before each test and removes every
 * row and cached setting those helpers can create, so configuration from one test does not leak
 * into the next. The last test skips the engine and drives DiagnosisRuleExecutor directly, with a
 * mocked CdssHttpUtil.
 */
package com.garneno.cloud.ba.quake.rule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.cdss.CdssHttpUtil;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity.Diagnosis;
import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngineService;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRule;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.DiagnosisRuleExecutor;
import com.garneno.cloud.ba.quake.model.response.dic.DiagnosisDTO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugDTO;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;
import com.garneno.jk.intelligence.range.response.DiseaseMatchResp;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Indication, contraindication and treatment-course checks through RuleEngineService.check, with history
 * and CDSS ranges from the stand-in (patients TFP.., claims TFC.., ICD codes TF...).
 */
class DiagnosisTreatmentRuleTest extends QuakeTestBase {

    @Autowired
    private RuleEngineService ruleEngineService;

    @BeforeEach
    void clean() {
        // The _info child rows go first: they are found through a subquery on the parent's
        // description, so the parent rows must still exist when this runs.
        for (String t : new String[]{"diagnosis_rule", "contraindication_rule"}) {
            jdbc.update("DELETE FROM " + t + "_info WHERE parent_id IN (SELECT id FROM " + t + " WHERE description LIKE 'TF:%')");
        }
        // treatment_rule has no info table in these tests, so it appears only in this second loop.
        for (String t : new String[]{"diagnosis_rule", "contraindication_rule", "treatment_rule"}) {
            jdbc.update("DELETE FROM " + t + " WHERE description LIKE 'TF:%'");
        }
        // LIKE 'TF1_' matches TF1 followed by exactly one character, which covers TF11 through
        // TF14 and no longer codes.
        for (String t : new String[]{"rule_organ_relation", "rule_check_config", "rule_check_config_detail"}) {
            jdbc.update("DELETE FROM " + t + " WHERE organ_code LIKE 'TF1_'");
        }
        // The cached settings of each organ are overwritten with null so the engine reads the
        // configuration rows that rule() inserts instead of an earlier cached copy.
        for (String organ : new String[]{"TF11", "TF12", "TF13", "TF14"}) {
            RuleRedisUtils.set("RULECHECK_SETTING:" + organ, null);
            RuleRedisUtils.set("RULECHECK_DETAILS_SETTING:" + organ, null);
        }
    }

    @Test
    void indicationMetOrMissedIncludingRecentHistory() {
        // Passing UNION24RANGE adds a union-range detail row, which is what makes the patient's
        // earlier claims part of the check.
        long rule = rule("DIAGNOSIS", "TF11", "86911100000001", "UNION24RANGE",
                "INSERT INTO diagnosis_rule (warning_level, description) VALUES ('WARNING', 'TF:限呼吸道感染')");
        info("diagnosis_rule_info", rule, "ICD", "TFJ06", null);

        // own diagnosis in the rule's range: OK; the 24-hour history (TFC11H, TFM79) misses: linked warning
        List<RuleCheckResult> rs = check("TF11", "86911100000001", "TFP11", "3", "TFJ20");
        // The linked history result comes before the prescription's own result, and the test
        // depends on that order.
        assertEquals(2, rs.size());
        assertEquals(RuleTipsType.WARNING, rs.get(0).getLevel());
        assertEquals(6, rs.get(0).getResultType());
        // The history result's message is the rule description prefixed with the earlier claim
        // number.
        assertEquals("(24小时内处方 TFC11H) TF:限呼吸道感染", rs.get(0).getMsg());
        assertEquals(RuleTipsType.OK, rs.get(1).getLevel());

        // With a different patient id card there is a single result, and its message carries no
        // history prefix.
        rs = check("TF11", "86911100000001", "TFP11X", "3", "TFM79");
        assertEquals(1, rs.size());
        assertEquals(RuleTipsType.WARNING, rs.get(0).getLevel());
        assertEquals("TF:限呼吸道感染", rs.get(0).getMsg());
    }

    @Test
    void contraindicationHitByDiagnosis() {
        long rule = rule("CONTRAINDICATION", "TF12", "86911200000002", null,
                "INSERT INTO contraindication_rule (warning_level, description) VALUES ('FORBID', 'TF:溃疡禁用')");
        info("contraindication_rule_info", rule, "ICD", "TFK25", null);

        // TFK26 is not the rule's TFK25 as a string, yet a FORBID is expected, so the match is not
        // literal code equality.
        List<RuleCheckResult> rs = check("TF12", "86911200000002", "TFP12", "3", "TFJ20", "TFK26");
        assertEquals(1, rs.size());
        assertEquals(RuleTipsType.FORBID, rs.get(0).getLevel());
        assertEquals("TF:溃疡禁用", rs.get(0).getMsg());

        // With only TFJ20 prescribed, nothing matches the contraindication and the single result
        // is OK.
        assertEquals(Collections.singletonList(RuleTipsType.OK),
                levels(check("TF12", "86911200000002", "TFP12", "3", "TFJ20")));
    }

    @Test
    void treatmentCourseWithEarlierPrescriptions() {
        // The rule warns when the course length compared with days_of_treatment satisfies the
        // operator, here more than 7 days.
        long rule = rule("TREATMENT", "TF13", "86911300000003", "UNIONUNFINISHRANGE",
                "INSERT INTO treatment_rule (warning_level, description, operator, days_of_treatment) VALUES ('WARNING', 'TF:疗程不超过7天', '>', 7)");

        // 3 days pass alone, but with the unfinished TFRX13H (6 days) the course overlaps past 7
        List<RuleCheckResult> rs = check("TF13", "86911300000003", "TFP13", "3", "TFJ20");
        // As in the indication test, the history-linked warning comes first and the prescription's
        // own OK comes second.
        assertEquals(2, rs.size());
        assertEquals(RuleTipsType.WARNING, rs.get(0).getLevel());
        assertEquals("(历史用药疗程[疗程重合] TFRX13H)TF:疗程不超过7天", rs.get(0).getMsg());
        assertEquals(RuleTipsType.OK, rs.get(1).getLevel());

        // With '>' and a limit of 7, exactly 7 days passes and 8 days warns.
        assertEquals(Collections.singletonList(RuleTipsType.OK), levels(check("TF13", "86911300000003", "TFP13X", "7", "TFJ20")));
        assertEquals(Collections.singletonList(RuleTipsType.WARNING), levels(check("TF13", "86911300000003", "TFP13X", "8", "TFJ20")));
        // no duration: one failure
        assertEquals(Collections.singletonList(RuleTipsType.FAIL), levels(check("TF13", "86911300000003", "TFP13X", "", "TFJ20")));

        // "=" names the violating length as the other operators do
        jdbc.update("UPDATE treatment_rule SET operator = '=' WHERE id = ?", rule);
        // Once the operator is switched to '=', a length of exactly 7 warns and 6 passes.
        assertEquals(Collections.singletonList(RuleTipsType.WARNING), levels(check("TF13", "86911300000003", "TFP13X", "7", "TFJ20")));
        assertEquals(Collections.singletonList(RuleTipsType.OK), levels(check("TF13", "86911300000003", "TFP13X", "6", "TFJ20")));
    }

    @Test
    void matchingByIcdCodeOrCdssRange() {
        // No union range is configured here, so each check yields only the prescription's own
        // result.
        long rule = rule("DIAGNOSIS", "TF14", "86911400000004", null,
                "INSERT INTO diagnosis_rule (warning_level, description) VALUES ('WARNING', 'TF:限呼吸道或肾病')");
        // ICD rows are matched by value, other rows by code (the other field names no CDSS disease)
        info("diagnosis_rule_info", rule, "ICD", "TFJ06", "TFX01");
        // The id of the CDSS row is kept so the test can later change its code to one that CDSS
        // does not recognise.
        long kidney = info("diagnosis_rule_info", rule, "CDSS", "TFX02", "TFN10");

        // TFJ20 is accepted against the ICD row's value TFJ06, and TFN11 against the CDSS row's
        // code TFN10, so both rows match by range and not by exact code.
        assertEquals(Collections.singletonList(RuleTipsType.OK), levels(check("TF14", "86911400000004", "TFP14", "3", "TFJ20")));
        assertEquals(Collections.singletonList(RuleTipsType.OK), levels(check("TF14", "86911400000004", "TFP14", "3", "TFN11")));
        List<RuleCheckResult> rs = check("TF14", "86911400000004", "TFP14", "3", "TFM79");
        assertEquals(RuleTipsType.WARNING, rs.get(0).getLevel());

        // a prescribed diagnosis CDSS does not know fails the check
        rs = check("TF14", "86911400000004", "TFP14", "3", "TFZ99");
        assertEquals(RuleTipsType.FAIL, rs.get(0).getLevel());
        // The failure message names the unknown code in full-width parentheses, and the assertion
        // shows the message when it fails.
        assertTrue(rs.get(0).getMsg().contains("（TFZ99）"), rs.get(0).getMsg());

        // so does a rule diagnosis CDSS does not know
        jdbc.update("UPDATE diagnosis_rule_info SET code = 'TFZ98' WHERE id = ?", kidney);
        rs = check("TF14", "86911400000004", "TFP14", "3", "TFJ20");
        assertEquals(RuleTipsType.FAIL, rs.get(0).getLevel());
        assertTrue(rs.get(0).getMsg().contains("（TFZ98）"), rs.get(0).getMsg());
    }

    @Test
    void cdssFailingOnThePrescribedDiagnosesFailsTheIndicationCheck() {
        // CDSS answers for the rule's diagnosis, then fails for the prescription's
        CdssHttpUtil cdss = mock(CdssHttpUtil.class);
        DiseaseMatchResp ruleMatch = JSON.parseObject("{icdCode:'TFJ06',cdssDiseaseData:[{rangeCode:'R-TF-RESP'}]}", DiseaseMatchResp.class);
        // Stubs chained as thenReturn and then thenThrow give the list on the first call and throw
        // on every later call.
        when(cdss.getCdssMatchingData(any(), any(), any())).thenReturn(Collections.singletonList(ruleMatch))
                .thenThrow(new IllegalStateException("CDSS诊断匹配无返回"));
        // The executor is created outside Spring, so its cdssHttpUtil field is set by reflection,
        // and a rename of that field breaks this test.
        DiagnosisRuleExecutor executor = new DiagnosisRuleExecutor();
        ReflectionTestUtils.setField(executor, "cdssHttpUtil", cdss);
        DiagnosisRule rule = new DiagnosisRule();
        rule.setRuleFromType("ORG");
        DiagnosisRuleInfo info = new DiagnosisRuleInfo();
        info.setType("ICD");
        info.setValue("TFJ06");
        Diagnosis prescribed = new Diagnosis();
        prescribed.setCode("TFJ20");
        Prescription px = new Prescription();
        px.setJztClaimNo("TFC15");
        // The exception from the second CDSS call must come back as exactly one FAIL result rather
        // than propagate out of checkInfo.
        assertEquals(Collections.singletonList(RuleTipsType.FAIL), levels(executor.checkInfo(Collections.singletonList(prescribed),
                rule, new Drug(), Collections.singletonList(info), px, "")));
    }

    /** Inserts the rule and its organ relation, and switches on the organ's drug check (and union range). */
    private long rule(String type, String organ, String csc, String unionRange, String insertRule) {
        // The generated id of the rule row ties together the relation row and the info rows that
        // follow.
        long id = insert(insertRule);
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code, drug_csc_code, is_delete)"
                + " VALUES (?, ?, 'ORG', ?, ?, 'no')", id, type, organ, csc);
        // Without an enabled DRUGBASICCHECK row for the organ, the drug rules are not checked at
        // all.
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type, setting_status) VALUES (?, 'DRUGBASICCHECK', 1)", organ);
        // Two detail rows are inserted: one enables ORG-sourced rules, matching rule_from_type
        // 'ORG' above, and the other enables the rule type.
        jdbc.update("INSERT INTO rule_check_config_detail (organ_code, rule_item_type) VALUES (?, 'ORG'), (?, ?)", organ, organ, type);
        // The union-range row is added only when a range is given; a null skips it.
        if (unionRange != null) {
            jdbc.update("INSERT INTO rule_check_config_detail (organ_code, dic_type, rule_item_type) VALUES (?, 'UNIONRANGE', ?)",
                    organ, unionRange);
        }
        return id;
    }

    /**
     * Returns the generated id of the info row so a test can update that row later.
     */
    private long info(String table, long parent, String type, String value, String code) {
        return insert("INSERT INTO " + table + " (parent_id, type, value, code, name) VALUES (?, ?, ?, ?, 'TF诊断')",
                parent, type, value, code);
    }

    private long insert(String sql, Object... args) {
        KeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(con -> {
            // RETURN_GENERATED_KEYS makes the driver report the new id into the KeyHolder, and the
            // parameters are bound from 1 because JDBC indexes start there.
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        // getKey expects exactly one generated key, which holds for these single-row inserts.
        return keys.getKey().longValue();
    }

    /**
     * The claim number and hospital code come from the organ, for example TFC11 and TF11, and the
     * drug code is TFD followed by the CSC code.
     */
    private List<RuleCheckResult> check(String organ, String csc, String idCard, String days, String... icdCodes) {
        DrugDTO drug = new DrugDTO();
        drug.setDrugCode("TFD" + csc);
        drug.setDrugCscCode(csc);
        drug.setDrugName("TF药");
        // days is passed through as text, and an empty string stands for a prescription without a
        // duration.
        drug.setMedicalDays(days);
        List<DiagnosisDTO> diagnoses = new ArrayList<>();
        for (String code : icdCodes) {
            DiagnosisDTO d = new DiagnosisDTO();
            d.setCode(code);
            d.setName("TF" + code);
            diagnoses.add(d);
        }
        PrescriptionDTO px = new PrescriptionDTO();
        px.setJztClaimNo("TFC" + organ);
        px.setHospitalCode(organ);
        px.setPatientIDNumber(idCard);
        px.setPrescriptioTime("2027-03-02");
        px.setDrugs(Collections.singletonList(drug));
        px.setDiagnosisItems(diagnoses);
        return ruleEngineService.check(px);
    }

    /**
     * The levels are kept in result order, so comparisons with singletonList also check that there
     * is exactly one result.
     */
    private static List<RuleTipsType> levels(List<RuleCheckResult> rs) {
        return rs.stream().map(RuleCheckResult::getLevel).collect(Collectors.toList());
    }
}
