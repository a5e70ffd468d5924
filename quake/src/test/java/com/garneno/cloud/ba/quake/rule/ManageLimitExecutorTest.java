/*
 * Integration tests for management limits (amount, kind, quantity, duration and taking-advance) on
 * organ TCE1, checked against one fixed prescription through RuleEngineService.check. data() wipes
 * the organ's rows and cached settings, enables MANAGEMENTBASICCHECK with one detail row per limit
 * type, and inserts the single base-info row that every limit is linked to. limit() inserts a
 * FORBID limit whose description serves as its label, links it to that base info, and optionally
 * scopes it to a doctor or department and to a drug. fired() submits the prescription, checks that
 * every non-OK result is a FORBID management result of the expected type, and returns their
 * messages so a test can compare them with the labels.
 */
package com.garneno.cloud.ba.quake.rule;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.enums.ResultTypeEnum;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngineService;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Stand-in history of TCDOC1 for DRUG: 300 (quantity 6) on 2027-05-10, lasting to 05-20; 500 (10) on 03-01.
 */
class ManageLimitExecutorTest extends QuakeTestBase {

    private static final String DRUG = "86980001000001";
    /**
     * Column lists for limits bounded by a time period, and for limits bounded by a prescription
     * type; values passed to limit() must follow these orders.
     */
    private static final String PERIOD = "time_period, operator, quantity, description";
    private static final String TYPED = "prescription_code, operator, quantity, description";

    @Autowired
    private RuleEngineService ruleEngineService;

    @BeforeEach
    void data() {
        // The organ's cached check settings are cleared so the configuration rows inserted below
        // are read afresh.
        RuleRedisUtils.clearCacheBykeys("RULECHECK_SETTING:TCE");
        RuleRedisUtils.clearCacheBykeys("RULECHECK_DETAILS_SETTING:TCE");
        // Relations are found through the base-info rows, so they are deleted before the base info
        // itself is removed in the loop.
        jdbc.update("DELETE FROM manage_rule_relation WHERE base_info_id IN (SELECT id FROM manage_rule_base_info WHERE organ_code='TCE1')");
        for (String t : new String[]{"manage_rule_drug_amount_limit", "manage_rule_drug_kind_limit", "manage_rule_drug_quantity_limit",
                "manage_rule_drug_duration_limit", "manage_rule_drug_taking_advance_limit", "manage_doctor_info", "manage_drug_info",
                "manage_rule_base_info", "rule_check_config", "rule_check_config_detail"}) {
            jdbc.update("DELETE FROM " + t + " WHERE organ_code='TCE1'");
        }
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type) VALUES ('TCE1','MANAGEMENTBASICCHECK')");
        // Each item type is built the same way limit() derives its type, for example
        // DRUGAMOUNTLIMIT.
        for (String type : new String[]{"AMOUNT", "KIND", "QUANTITY", "DURATION", "TAKINGADVANCE"}) {
            jdbc.update("INSERT INTO rule_check_config_detail (organ_code, dic_type, rule_item_type) VALUES ('TCE1','MANAGEMENTCHECK',?)",
                    "DRUG" + type + "LIMIT");
        }
        // Only one base-info row exists, so each relation insert in limit() selects exactly one
        // row.
        jdbc.update("INSERT INTO manage_rule_base_info (organ_code, rule_name) VALUES ('TCE1','TC')");
    }

    /** doctor: a doctor code or "/" and a department code */
    private void limit(String table, String cols, String doctor, String drug, Object... values) {
        // The table fragment turns into the type: taking_advance becomes TAKINGADVANCE and then
        // DRUGTAKINGADVANCELIMIT.
        String type = "DRUG" + table.replace("_", "").toUpperCase() + "LIMIT";
        table = "manage_rule_drug_" + table + "_limit";
        // One ",?" placeholder follows 'FORBID' for each value, so four values fill the four
        // columns of PERIOD or TYPED.
        jdbc.update("INSERT INTO " + table + " (organ_code, warning_level, " + cols + ") VALUES ('TCE1','FORBID'"
                + String.join("", Collections.nCopies(values.length, ",?")) + ")", values);
        Long id = jdbc.queryForObject("SELECT MAX(id) FROM " + table + " WHERE organ_code='TCE1'", Long.class);
        jdbc.update("INSERT INTO manage_rule_relation (base_info_id, rule_id, rule_type) SELECT id, ?, ? FROM manage_rule_base_info"
                + " WHERE organ_code='TCE1'", id, type);
        if (doctor != null) {
            // "TCDOC1" scopes by doctor code only, while "/TCD01" splits into an empty doctor code
            // and department TCD01.
            String[] d = doctor.split("/");
            jdbc.update("INSERT INTO manage_doctor_info (parent_id, biz_type, organ_code, doctor_code, department_code)"
                    + " VALUES (?,?,'TCE1',?,?)", id, type, d[0], d.length > 1 ? d[1] : null);
        }
        if (drug != null) {
            jdbc.update("INSERT INTO manage_drug_info (parent_id, biz_type, organ_code, drug_csc_code) VALUES (?,?,'TCE1',?)", id, type, drug);
        }
    }

    private void kind(String name, String enumType, String doctor, String drug) {
        limit("kind", "enum_type, description", doctor, drug, enumType, name);
    }

    /** Limits fired when TCDOC1 (of TCD01) prescribes DRUG for 10 days, type TCT1. */
    private List<String> fired(String type, boolean flags) {
        // The prescription has a single drug with 10 days, and flags sets both antiBacter and
        // precursor together.
        PrescriptionDTO px = JSON.parseObject("{hospitalCode:'TCE1',departmentCode:'TCD01',doctorCode:'TCDOC1',prescriptionType:'TCT1',"
                + "patientIDNumber:'TCP1',prescriptioTime:'2027-05-15 10:00:00',drugs:[{drugCode:'TCDR1',drugCscCode:'" + DRUG
                + "',medicalDays:'10',antiBacter:" + flags + ",precursor:" + flags + "}]}", PrescriptionDTO.class);
        List<RuleCheckResult> results = ruleEngineService.check(px);
        // removeIf requires a mutable list from check, and it keeps only the limits that fired.
        results.removeIf(r -> r.getLevel() == RuleTipsType.OK);
        // allMatch holds on an empty list, so the returned messages carry the real assertion of
        // what fired.
        assertThat(results).allMatch(r -> r.getDrugResultType().getType().equals(type) && r.getLevel() == RuleTipsType.FORBID
                && r.getRuleType().equals(ResultTypeEnum.GLGZ.getIndex()));
        return results.stream().map(RuleCheckResult::getMsg).collect(Collectors.toList());
    }

    @Test
    void amountLimitFiresOverItsPeriodForItsDoctorAndDrug() {
        String cols = "time_period, operator, amount, description";
        limit("amount", cols, "TCDOC1", DRUG, "30", ">", 200, "30d>200");
        limit("amount", cols, "TCDOC1", DRUG, "30", ">", 400, "30d>400");
        limit("amount", cols, "TCDOC1", DRUG, "90", ">", 400, "90d>400");
        limit("amount", cols, "TCDOC2", DRUG, "30", ">", 200, "otherDoctor");
        // Over 30 days the 300 on record exceeds 200 but not 400; over 90 days the two earlier
        // prescriptions total 800, which exceeds 400, and the other doctor's limit never applies.
        assertThat(fired("DRUGAMOUNTLIMIT", false)).containsExactlyInAnyOrder("30d>200", "90d>400");
    }

    @Test
    void quantityLimitFiresOverItsPeriodForItsDoctorAndDrug() {
        limit("quantity", PERIOD, "TCDOC1", DRUG, "30", ">", 5, "30d>5");
        limit("quantity", PERIOD, "TCDOC1", DRUG, "30", ">", 6, "30d>6");
        limit("quantity", PERIOD, "TCDOC1", DRUG, "90", ">", 15, "90d>15");
        // A quantity of 6 in 30 days exceeds 5 but not 6, and 16 in 90 days exceeds 15.
        assertThat(fired("DRUGQUANTITYLIMIT", false)).containsExactlyInAnyOrder("30d>5", "90d>15");
    }

    @Test
    void kindLimitFiresForItsDoctorAndDrug() {
        kind("doctorDrug", null, "TCDOC1", DRUG);
        kind("otherDrug", null, "TCDOC1", "86980002000002");
        kind("otherDoctor", null, "TCDOC2", DRUG);
        // The limit fires only when both its doctor and its drug match the prescription.
        assertThat(fired("DRUGKINDLIMIT", false)).containsExactly("doctorDrug");
    }

    @Test
    void durationLimitFiresForItsPrescriptionType() {
        limit("duration", TYPED, null, null, "TCT1", ">", 7, "TCT1>7");
        limit("duration", TYPED, null, null, "TCT2", ">", 7, "TCT2>7");
        limit("duration", TYPED, null, null, null, ">", 7, "any>7");
        // 10 days exceed 7; a null prescription type fires for any type, while TCT2 does not match
        // TCT1.
        assertThat(fired("DRUGDURATIONLIMIT", false)).containsExactlyInAnyOrder("TCT1>7", "any>7");
    }

    @Test
    void takingAdvanceLimitFiresOnDaysLeft() {
        limit("taking_advance", TYPED, null, null, "TCT1", ">", 3, "TCT1>3");
        limit("taking_advance", TYPED, null, null, "TCT1", ">", 5, "TCT1>5");
        limit("taking_advance", TYPED, null, null, "TCT2", ">", 3, "TCT2>3");
        // The days left on the earlier prescription exceed 3 but not 5, and the TCT2 limit is
        // never considered.
        assertThat(fired("DRUGTAKINGADVANCELIMIT", false)).containsExactly("TCT1>3");
    }

    @Test
    void operatorsAndConditions() {
        for (String op : new String[]{"≥", ">", ">=", "=", "<", "≤", "<=", "≠"}) {
            limit("duration", TYPED, null, null, "TCT1", op, 10, op);
        }
        // Against a limit of 10 with 10 days prescribed, only the operators that accept equality
        // fire.
        assertThat(fired("DRUGDURATIONLIMIT", false)).containsExactlyInAnyOrder("≥", ">=", "=", "≤", "<=");
        // Unlinking the duration limits leaves only the kind limits, so fired() can expect
        // DRUGKINDLIMIT alone.
        jdbc.update("DELETE FROM manage_rule_relation WHERE rule_type='DRUGDURATIONLIMIT' AND base_info_id IN"
                + " (SELECT id FROM manage_rule_base_info WHERE organ_code='TCE1')");
        kind("dept", null, "/TCD01", DRUG);
        kind("otherDept", null, "/TCD02", DRUG);
        // A drug code made by appending one digit to DRUG still fires, as does the organ's own
        // drug code TCDR1.
        kind("code15", null, "TCDOC1", DRUG + "9");
        kind("organCode", null, "TCDOC1", "TCDR1");
        kind("antiBacter", "2", "TCDOC1", null);
        kind("precursor", "9", "TCDOC1", null);
        kind("biological", "12", "TCDOC1", null);
        kind("noDrug", null, "TCDOC1", null);
        // Enum types "2" and "9" fire with the flags set, "12" does not, and a limit with neither
        // a drug nor an enum type fires for nothing.
        assertThat(fired("DRUGKINDLIMIT", true)).containsExactlyInAnyOrder("dept", "code15", "organCode", "antiBacter", "precursor");
    }
}
