/*
 * Each test seeds rule rows whose description starts with TE:, links them in rule_organ_relation
 * to standard code A or B with a source (PLATFORM, ORG or DEPARTMENT) and an organ, and runs a
 * prescription for organ TE01, department TED1, through RuleEngineService.check. Before each test
 * clean() removes those rows and the TE check configuration, clears the cached settings, and
 * switches on every source and rule item for TE01, so no test sees another's rows. flagged()
 * reduces the results to drug letter, result type, level and message for each non-OK result, so
 * tests assert the exact set of warnings, forbids and failures.
 */
package com.garneno.cloud.ba.quake.engine;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngineService;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * Age, gender, allergy, route and frequency checks through RuleEngineService.check, the organ's check
 * configuration and a route pre-condition (organs TE.., drugs 869099..; dictionaries from the stand-in).
 */
class RuleEngineTest extends QuakeTestBase {
    /**
     * drug() names these TE-A and TE-B, and flagged() strips the TE- prefix, leaving A or B.
     */
    private static final String A = "86909900000001", B = "86909900000002";
    /**
     * Tables that clean() purges by description; rule() writes descriptions such as TE:AGE_rule
     * for age_rule.
     */
    private static final String[] RULES = {"age_rule", "gender_rule", "allergy_rule", "route_rule", "frequency_rule"};

    @Autowired
    private RuleEngineService engine;

    @BeforeEach
    void clean() {
        // Child rows go first, found through their parents' descriptions; deleting the parents
        // first would leave nothing to find them by.
        jdbc.update("DELETE FROM allergy_info_rule WHERE parent_id IN (SELECT id FROM allergy_rule WHERE description LIKE 'TE:%')");
        jdbc.update("DELETE FROM route_info WHERE parent_id IN (SELECT id FROM route_rule WHERE description LIKE 'TE:%')");
        for (String t : RULES) {
            jdbc.update("DELETE FROM " + t + " WHERE description LIKE 'TE:%'");
        }
        // Relations carry no description, so they are matched by the standard-code prefix.
        jdbc.update("DELETE FROM rule_organ_relation WHERE drug_csc_code LIKE '869099%'");
        jdbc.update("DELETE FROM rule_check_config WHERE organ_code LIKE 'TE%'");
        jdbc.update("DELETE FROM rule_check_config_detail WHERE organ_code LIKE 'TE%'");
        // Drops the cached TE settings so the engine reloads the rows just written.
        uncache();
        // drugCheck 1 switches DRUGBASICCHECK on for TE01; the items enable all three sources and
        // all five rule types.
        enable("TE01", 1, "PLATFORM", "ORG", "DEPARTMENT", "AGE", "GENDER", "ALLERGY", "ROUTE", "FREQUENCY");
    }

    @Test
    void age() {
        // Platform rule on A: 0 to 12 years, warning; the organ rule on B covers 60 to 120 years,
        // forbid.
        link(rule("age_rule", "WARNING", "age_unit", "Y", "min_age", 0, "max_age", 12), "AGE", "PLATFORM", null, A);
        link(rule("age_rule", "FORBID", "age_unit", "Y", "min_age", 60, "max_age", 120), "AGE", "ORG", "TE01", B);
        // A five-year-old falls inside A's range and outside B's, so only A is flagged.
        assertThat(flagged(px("M", years(5), "", drug(A), drug(B)))).containsExactly("A:AGE:WARNING:TE:AGE_rule");
        // no birthday: the check fails for every age rule
        assertThat(flagged(px("M", null, "", drug(A), drug(B))))
                .containsExactlyInAnyOrder("A:AGE:FAIL:处方未填写出生日信息！", "B:AGE:FAIL:处方未填写出生日信息！");
        // a birthday in another form fails too
        String fail = ":AGE:FAIL:出生日或年龄规则无法计算年龄，年龄规则审方失败！";
        // A slash-separated date is not the yyyy-MM-dd form that years() produces.
        assertThat(flagged(px("M", "2020/01/01", "", drug(A), drug(B)))).containsExactlyInAnyOrder("A" + fail, "B" + fail);
    }

    @Test
    void gender() {
        // The department rule applies because link() gives DEPARTMENT relations department TED1,
        // the prescription's department.
        link(rule("gender_rule", "FORBID", "gender", "F"), "GENDER", "DEPARTMENT", "TE01", A);
        link(rule("gender_rule", "FORBID", "gender", "M"), "GENDER", "PLATFORM", null, B);
        // Gender F meets A's F rule but not B's M rule.
        assertThat(flagged(px("F", years(30), "", drug(A), drug(B)))).containsExactly("A:GENDER:FORBID:TE:GENDER_rule");
    }

    @Test
    void allergy() {
        // organ rule codes go through the organ dictionary (H-A001 -> A001), platform codes are taken as they are
        long org = rule("allergy_rule", "FORBID");
        jdbc.update("INSERT INTO allergy_info_rule (parent_id, code) VALUES (?, 'H-A001')", org);
        link(org, "ALLERGY", "ORG", "TE01", A);
        long plat = rule("allergy_rule", "WARNING");
        jdbc.update("INSERT INTO allergy_info_rule (parent_id, code) VALUES (?, 'A002')", plat);
        link(plat, "ALLERGY", "PLATFORM", null, B);
        // The patient's A001 matches the organ code H-A001 once mapped, while B's platform code
        // A002 is not among the allergies, so only A is flagged.
        PrescriptionDTO px = px("M", years(30), ",\"allergyInfoList\":[{\"code\":\"A001\",\"name\":\"青霉素\"}]", drug(A), drug(B));
        assertThat(flagged(px)).containsExactly("A:ALLERGY:FORBID:TE:ALLERGY_rule");
        // type 2 asks for the allergies; none given fails
        px = px("M", years(30), ",\"allergyInformationType\":\"2\"", drug(A));
        // Only A is prescribed here, so only A fails.
        assertThat(flagged(px)).containsExactly("A:ALLERGY:FAIL:处方未填写过敏信息！");
    }

    @Test
    void route() {
        // INCLUDE flags a listed route (organ code H-PO is PO); EXCLUDE flags a route not listed
        long inc = rule("route_rule", "WARNING", "contain", "INCLUDE");
        jdbc.update("INSERT INTO route_info (parent_id, code, name) VALUES (?, 'H-PO', '口服')", inc);
        link(inc, "ROUTE", "ORG", "TE01", A);
        long exc = rule("route_rule", "FORBID", "contain", "EXCLUDE");
        jdbc.update("INSERT INTO route_info (parent_id, code, name) VALUES (?, 'IV', '静脉注射')", exc);
        link(exc, "ROUTE", "PLATFORM", null, B);
        // A is given PO, which its INCLUDE rule lists, so it is warned; B is given IV, which its
        // EXCLUDE rule lists, so it passes.
        assertThat(flagged(px("M", years(30), "", drug(A, "PO", "口服", "QD"), drug(B, "IV", "静脉注射", "QD"))))
                .containsExactly("A:ROUTE:WARNING:TE:ROUTE_rule");
        // With the routes swapped, A's IV is not in its INCLUDE list and B's PO is absent from its
        // EXCLUDE list, so only B is forbidden.
        assertThat(flagged(px("M", years(30), "", drug(A, "IV", "静脉注射", "QD"), drug(B, "PO", "口服", "QD"))))
                .containsExactly("B:ROUTE:FORBID:TE:ROUTE_rule");
        // A null route leaves out every route field of the drug, and the route check fails instead
        // of passing.
        assertThat(flagged(px("M", years(30), "", drug(A, null, null, "QD"))))
                .containsExactly("A:ROUTE:FAIL:处方未填写给药途径！");
    }

    @Test
    void frequency() {
        // platform QD..BID; organ H-QD..H-TID (mapped to QD..TID)
        link(rule("frequency_rule", "WARNING", "min_frequency_code", "QD", "max_frequency_code", "BID"), "FREQUENCY", "PLATFORM", null, A);
        link(rule("frequency_rule", "FORBID", "min_frequency_code", "H-QD", "max_frequency_code", "H-TID"), "FREQUENCY", "ORG", "TE01", B);
        // TID lies above A's QD..BID range, so A is warned; B's organ range maps to QD..TID, which
        // includes TID, so B passes.
        assertThat(flagged(px("M", years(30), "", drug(A, "PO", "口服", "TID"), drug(B, "PO", "口服", "TID"))))
                .containsExactly("A:FREQUENCY:WARNING:TE:FREQUENCY_rule");
        // BID is inside QD..BID, so nothing is flagged.
        assertThat(flagged(px("M", years(30), "", drug(A, "PO", "口服", "BID")))).isEmpty();
    }

    @Test
    void frequencyWithoutComputableEntry() {
        // organ codes without entry or mapped to PRN (blank), a platform bound ST (duration 0), ST prescribed
        String fail = ":FREQUENCY:FAIL:%s用药频次%s系数为空，无法计算频次，暂无结果!";
        link(rule("frequency_rule", "FORBID", "min_frequency_code", "H-XX", "max_frequency_code", "H-TID"), "FREQUENCY", "ORG", "TE01", A);
        link(rule("frequency_rule", "FORBID", "min_frequency_code", "H-QD", "max_frequency_code", "H-PRN"), "FREQUENCY", "ORG", "TE01", B);
        // The first placeholder names where the bad code sits, rule or prescription; B's message
        // shows the mapped code PRN, while A's shows H-XX as given, since it has no mapping.
        assertThat(flagged(px("M", years(30), "", drug(A), drug(B))))
                .containsExactly("A" + String.format(fail, "规则", "H-XX"), "B" + String.format(fail, "规则", "PRN"));
        // Removes the organ links so only the platform rules below apply.
        jdbc.update("DELETE FROM rule_organ_relation WHERE drug_csc_code LIKE '869099%'");
        link(rule("frequency_rule", "WARNING", "min_frequency_code", "QD", "max_frequency_code", "ST"), "FREQUENCY", "PLATFORM", null, A);
        link(rule("frequency_rule", "WARNING", "min_frequency_code", "QD", "max_frequency_code", "TID"), "FREQUENCY", "PLATFORM", null, B);
        // A's rule has ST as a bound; B's rule is computable but B is prescribed ST, so its
        // failure names the prescription.
        assertThat(flagged(px("M", years(30), "", drug(A), drug(B, "PO", "口服", "ST"))))
                .containsExactly("A" + String.format(fail, "规则", "ST"), "B" + String.format(fail, "处方", "ST"));
    }

    @Test
    void checkConfigurationAndOrgan() {
        link(rule("gender_rule", "FORBID", "gender", "F"), "GENDER", "PLATFORM", null, A);
        link(rule("age_rule", "WARNING", "age_unit", "Y", "min_age", 0, "max_age", 12), "AGE", "ORG", "TE01", B);
        long platformAge = rule("age_rule", "FORBID", "age_unit", "Y", "min_age", 0, "max_age", 12);
        link(platformAge, "AGE", "PLATFORM", null, B);
        // The same platform row is also linked as an organ rule of TE02, which a TE01 prescription
        // must ignore.
        link(platformAge, "AGE", "ORG", "TE02", A);
        link(rule("gender_rule", "FORBID", "gender", "F"), "GENDER", "DEPARTMENT", "TE01", B);
        // Moves the department rule to TEX so it no longer matches the prescription's TED1.
        jdbc.update("UPDATE rule_organ_relation SET department_code = 'TEX' WHERE organ_code = 'TE01' AND rule_from_type = 'DEPARTMENT'");
        PrescriptionDTO px = px("F", years(5), "", drug(A), drug(B));
        // the organ rule overrides the platform rule of its type; the TE02 rule and that of another department don't apply
        assertThat(flagged(px)).containsExactlyInAnyOrder("A:GENDER:FORBID:TE:GENDER_rule", "B:AGE:WARNING:TE:AGE_rule");
        // gender and organ rules switched off: the platform age rule is left
        jdbc.update("UPDATE rule_check_config_detail SET setting_status = 0 WHERE organ_code = 'TE01' AND rule_item_type IN ('GENDER', 'ORG')");
        // Needed after editing the settings, or the cached ones would still apply.
        uncache();
        // With ORG off, B's organ warning no longer overrides, so the platform forbid shows; with
        // GENDER off, A's gender rule is skipped.
        assertThat(flagged(px)).containsExactly("B:AGE:FORBID:TE:AGE_rule");

        // TE02 checks only age, of platform and organ rules; then its drug check is switched off
        enable("TE02", 1, "PLATFORM", "ORG", "AGE");
        // TE02 enables only PLATFORM, ORG and AGE, so gender drops out; A gets TE02's organ age
        // rule and B the platform one, both forbid at age 5.
        px.setHospitalCode("TE02");
        assertThat(flagged(px)).containsExactlyInAnyOrder("A:AGE:FORBID:TE:AGE_rule", "B:AGE:FORBID:TE:AGE_rule");
        // Switching DRUGBASICCHECK off stops every check for the organ.
        jdbc.update("UPDATE rule_check_config SET setting_status = 0 WHERE organ_code = 'TE02'");
        uncache();
        // check returns nothing at all here, not even OK results.
        assertThat(engine.check(px)).isEmpty();
    }

    @Test
    void routePreCondition() {
        // The condition limits the age rule to drugs whose route is in the list, here IV only.
        String ce = "{\"ceList\":[{\"ceType\":\"ROUTE\",\"contain\":\"INCLUDE\",\"listValue\":[{\"code\":\"IV\",\"name\":\"静脉注射\"}]}]}";
        long age = rule("age_rule", "WARNING", "age_unit", "Y", "min_age", 0, "max_age", 12, "condition_expression_string", ce);
        link(age, "AGE", "PLATFORM", null, A);
        // One rule row is linked to both drugs.
        link(age, "AGE", "PLATFORM", null, B);
        // Calls check directly because flagged() drops the OK result this test needs.
        List<RuleCheckResult> rs = engine.check(px("M", years(5), "", drug(A, "PO", "口服", "QD"), drug(B, "IV", "静脉注射", "QD")));
        // the PO drug misses the condition and passes; the IV drug is checked
        assertThat(rs).extracting(r -> r.getDrugCoding() + ":" + r.getLevel()).containsExactly("TE-A:OK", "TE-B:WARNING");
    }

    /**
     * Keeps non-OK results and renders each as letter:type:level:message; substring(3) turns TE-A
     * into A.
     */
    private List<String> flagged(PrescriptionDTO px) {
        return engine.check(px).stream().filter(r -> r.getLevel() != RuleTipsType.OK)
                .map(r -> r.getDrugCoding().substring(3) + ":" + r.getDrugResultType() + ":" + r.getLevel() + ":" + r.getMsg())
                .collect(Collectors.toList());
    }

    /**
     * Inserts one rule row from column/value pairs, such as "min_age", 0, "max_age", 12, and
     * returns the generated id; cols must have even length or cols[i + 1] runs past the end.
     */
    private long rule(String table, String level, Object... cols) {
        Map<String, Object> m = new HashMap<>();
        m.put("warning_level", level);
        // For age_rule this yields TE:AGE_rule; clean() relies on the prefix and the assertions on
        // the whole text.
        m.put("description", "TE:" + table.replace("_rule", "").toUpperCase() + "_rule");
        for (int i = 0; i < cols.length; i += 2) {
            m.put((String) cols[i], cols[i + 1]);
        }
        // Only the given keys are inserted, so other columns take their database defaults.
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingColumns(m.keySet().toArray(new String[0]))
                .usingGeneratedKeyColumns("id").executeAndReturnKey(m).longValue();
    }

    /**
     * DEPARTMENT links get department TED1, matching px(); other sources get none, and platform
     * links pass a null organ.
     */
    private void link(long ruleId, String type, String from, String organ, String csc) {
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code, department_code, drug_csc_code)"
                + " VALUES (?, ?, ?, ?, ?, ?)", ruleId, type, from, organ, "DEPARTMENT".equals(from) ? "TED1" : null, csc);
    }

    /**
     * Adds one config row and one detail row per item; details are inserted without
     * setting_status, so they rely on its column default to be on, and tests switch items off by
     * setting it to 0.
     */
    private void enable(String organ, int drugCheck, String... items) {
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type, setting_status) VALUES (?, 'DRUGBASICCHECK', ?)", organ, drugCheck);
        for (String item : items) {
            jdbc.update("INSERT INTO rule_check_config_detail (organ_code, rule_item_type) VALUES (?, ?)", organ, item);
        }
    }

    private static void uncache() {
        // Drops the cached check settings and setting details of the TE organs.
        RuleRedisUtils.clearCacheBykeys("RULECHECK_SETTING:TE");
        RuleRedisUtils.clearCacheBykeys("RULECHECK_DETAILS_SETTING:TE");
    }

    private static String years(int n) {
        // A yyyy-MM-dd date n years back, so the age is exactly n on the day of the run.
        return LocalDate.now().minusYears(n).toString();
    }

    private static String drug(String csc) {
        // Default administration: route PO, frequency QD.
        return drug(csc, "PO", "口服", "QD");
    }

    private static String drug(String csc, String routeCode, String route, String freq) {
        // Any code other than A becomes TE-B.
        String code = A.equals(csc) ? "TE-A" : "TE-B";
        // A null route omits all three route fields.
        return "{\"drugCode\":\"" + code + "\",\"drugCscCode\":\"" + csc + "\",\"drugName\":\"" + code + "\""
                + (route == null ? "" : ",\"drugRoute\":\"" + route + "\",\"route\":\"" + route + "\",\"drugRouteCode\":\"" + routeCode + "\"")
                + ",\"frequencyCode\":\"" + freq + "\"}";
    }

    private static PrescriptionDTO px(String gender, String birthday, String extra, String... drugs) {
        // Every prescription uses claim TE-C, organ TE01 and department TED1; a null birthday
        // omits the field, and extra is spliced in raw, so it must start with a comma.
        return JSON.parseObject("{\"jztClaimNo\":\"TE-C\",\"hospitalCode\":\"TE01\",\"departmentCode\":\"TED1\",\"gender\":\"" + gender + "\""
                + (birthday == null ? "" : ",\"birthday\":\"" + birthday + "\"") + extra
                + ",\"drugs\":[" + String.join(",", drugs) + "]}", PrescriptionDTO.class);
    }
}
