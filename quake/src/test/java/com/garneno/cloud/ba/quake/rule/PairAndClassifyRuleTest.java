/*
 * Integration tests for the human-classify, interaction (DDI) and duplicate-therapy rules, and for
 * their two-drug union variants, on organ TH01. clean() runs before and after each test and
 * removes the TH:-described rules with their child rows, relations, configuration and cached
 * settings. A test calls enable() for the check items, rule() to insert a rule, inserts the rule's
 * child rows, then link() for a per-drug relation or union() for a global one. flagged() submits
 * px() and renders each non-OK result as letter:type:level:message.
 */
package com.garneno.cloud.ba.quake.rule;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleTipsType;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.engine.RuleEngineService;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * Human-classify, interaction, duplicate-therapy and the two-drug (union) checks through RuleEngineService.check
 * (organ TH01, drugs 8693..; compositions from the stand-in: A and C hold TH-C01, B holds TH-C02, N none).
 */
class PairAndClassifyRuleTest extends QuakeTestBase {
    /**
     * Four CSC codes that px() maps by position to the drug codes TH-A, TH-B, TH-C and TH-N.
     */
    private static final String A = "86930001000001", B = "86930002000002", C = "86930003000003", N = "86930009000009";

    @Autowired
    private RuleEngineService engine;

    @BeforeEach
    @AfterEach
    void clean() {
        // Each pair names a parent table and its child table; duplicatetherapy_rule appears twice
        // because it has two child tables, and the children go first because the subquery needs
        // their parents.
        for (String[] t : new String[][]{{"human_classify_rule", "human_classify_info_rule"}, {"ddi_rule", "ddi_rule_info"},
                {"duplicatetherapy_rule", "dup_list"}, {"duplicatetherapy_rule", "dup_contrary_list"}}) {
            jdbc.update("DELETE FROM " + t[1] + " WHERE parent_id IN (SELECT id FROM " + t[0] + " WHERE description LIKE 'TH:%')");
        }
        for (String t : new String[]{"human_classify_rule", "ddi_rule", "duplicatetherapy_rule"}) {
            jdbc.update("DELETE FROM " + t + " WHERE description LIKE 'TH:%'");
        }
        // the union rows are global: they are marked by organ TH-U
        jdbc.update("DELETE FROM rule_organ_relation WHERE drug_csc_code LIKE '8693%' OR organ_code LIKE 'TH%'");
        jdbc.update("DELETE FROM rule_check_config WHERE organ_code LIKE 'TH%'");
        jdbc.update("DELETE FROM rule_check_config_detail WHERE organ_code LIKE 'TH%'");
        RuleRedisUtils.clearCacheBykeys("RULECHECK_SETTING:TH");
        RuleRedisUtils.clearCacheBykeys("RULECHECK_DETAILS_SETTING:TH");
    }

    @Test
    void humanClassify() {
        enable("HUMANCLASSIFY");
        long r = rule("human_classify_rule", "FORBID");
        // The patient must carry classification TH-PREG for the rule to hit.
        jdbc.update("INSERT INTO human_classify_info_rule (parent_id, code) VALUES (?, 'TH-PREG')", r);
        link(r, "HUMANCLASSIFY", A);
        // Only A is linked to the rule, so B stays unflagged, and the message is the description
        // "TH:human_classify_rule" that rule() sets.
        assertThat(flagged(",\"humanClassifyList\":[{\"code\":\"TH-OLD\"},{\"code\":\"TH-PREG\"}]", A, B))
                .containsExactly("A:HUMANCLASSIFY:FORBID:TH:human_classify_rule");
        // A patient carrying only TH-OLD does not match, so nothing is flagged.
        assertThat(flagged(",\"humanClassifyList\":[{\"code\":\"TH-OLD\"}]", A)).isEmpty();
    }

    @Test
    void interactionAndDuplicate() {
        enable("DDI", "DUPLICATE_THERAPY");
        // A interacts with a drug holding composition TH-C02 (B)
        long ddi = rule("ddi_rule", "WARNING");
        jdbc.update("INSERT INTO ddi_rule_info (parent_id, side, type, code) VALUES (?, '2', '1', 'TH-C02')", ddi);
        link(ddi, "DDI", A);
        // A's group: composition TH-C01 (A and C)
        long dup = rule("duplicatetherapy_rule", "FORBID");
        jdbc.update("INSERT INTO dup_list (parent_id, type, code) VALUES (?, '1', 'TH-C01')", dup);
        link(dup, "DUPLICATE_THERAPY", A);
        // Both rules are linked only to A, so each is reported once, against A.
        assertThat(flagged("", A, B, C)).containsExactlyInAnyOrder(
                "A:DDI:WARNING:TH:ddi_rule", "A:DUPLICATE_THERAPY:FORBID:TH:duplicatetherapy_rule");
        // N supplies neither TH-C02 nor a second TH-C01 drug, so A's rules find no partner.
        assertThat(flagged("", A, N)).isEmpty();
        // a second line of the same drug is a duplicate; a route transcoding failure of A is reported instead
        assertThat(flagged("", A, A)).containsExactly(
                "A:DUPLICATE_THERAPY:FORBID:TH:duplicatetherapy_rule", "A:DUPLICATE_THERAPY:FORBID:TH:duplicatetherapy_rule");
        // A ROUTE transcoding entry for TH-A turns both of A's checks into FAIL with the
        // transcoding message.
        assertThat(flagged(",\"resultTranscodingList\":[{\"titleValue\":\"ROUTE\",\"drugCoding\":\"TH-A\"}]", A, B))
                .containsExactlyInAnyOrder("A:DUPLICATE_THERAPY:FAIL:给药途径转码失败！", "A:DDI:FAIL:给药途径转码失败！");
        // the contrary list excepts the composition pair TH-C01/TH-C01
        jdbc.update("INSERT INTO dup_contrary_list (parent_id, contrast, code1, code2) VALUES (?, 'ATOA', 'TH-C01', 'TH-C01')", dup);
        assertThat(flagged("", A, B, C)).containsExactly("A:DDI:WARNING:TH:ddi_rule");
    }

    @Test
    void unionPairsAndDrugWithoutCompositions() {
        enable("DDI", "DUPLICATE_THERAPY");
        // two-drug rules: B (drug) with a drug holding TH-C01; A with C (drugs)
        long ddi = rule("ddi_rule", "WARNING");
        // One insert adds both sides of the two-drug interaction, with B bound to the first row
        // and ddi to both parent ids.
        jdbc.update("INSERT INTO ddi_rule_info (parent_id, side, type, code) VALUES (?, '1', '2', ?), (?, '2', '1', 'TH-C01')", ddi, B, ddi);
        long dup = rule("duplicatetherapy_rule", "FORBID");
        jdbc.update("INSERT INTO dup_list (parent_id, type, code) VALUES (?, '2', ?), (?, '2', ?)", dup, A, dup, C);
        union(ddi, "UNION_DDI");
        union(dup, "UNION_DUPLICATE_THERAPY");
        // N has no compositions, so each union check fails for it rather than passing.
        assertThat(flagged("", A, B, C, N)).containsExactlyInAnyOrder(
                "A:DUPLICATE_THERAPY:FORBID:TH:duplicatetherapy_rule",
                "B:DDI:WARNING:TH:ddi_rule",
                "C:DUPLICATE_THERAPY:FORBID:TH:duplicatetherapy_rule",
                "N:UNION_DDI:FAIL:该药品无关联成分，无法审查相互作用规则",
                "N:UNION_DUPLICATE_THERAPY:FAIL:该药品无关联成分，无法审查重复用药规则");
        assertThat(engine.check(px("", N)).get(0).getSecondLeverErrorCode()).isEqualTo("NONE_COMPOSITON_INFO");
        // Without C there is no duplicate pair, and only B's interaction with A remains.
        assertThat(flagged("", A, B)).containsExactly("B:DDI:WARNING:TH:ddi_rule");
    }

    private List<String> flagged(String extra, String... drugs) {
        // substring(3) strips the "TH-" prefix, so TH-A is rendered as A.
        return engine.check(px(extra, drugs)).stream().filter(r -> r.getLevel() != RuleTipsType.OK)
                .map(r -> r.getDrugCoding().substring(3) + ":" + r.getDrugResultType() + ":" + r.getLevel() + ":" + r.getMsg())
                .collect(Collectors.toList());
    }

    private long rule(String table, String level) {
        // The double-brace HashMap fills the two columns, and executeAndReturnKey returns the
        // generated id for the child rows.
        return new SimpleJdbcInsert(jdbc).withTableName(table).usingColumns("warning_level", "description").usingGeneratedKeyColumns("id")
                .executeAndReturnKey(new java.util.HashMap<String, Object>() {{
                    put("warning_level", level);
                    put("description", "TH:" + table);
                }}).longValue();
    }

    private void link(long ruleId, String type, String csc) {
        // Per-drug relations carry no organ code, and they are enabled by the PLATFORM detail row
        // that enable() adds.
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, drug_csc_code) VALUES (?, ?, 'PLATFORM', ?)", ruleId, type, csc);
    }

    private void union(long ruleId, String type) {
        // Union relations are bound to no drug and are marked by organ TH-U so that clean() can
        // find them.
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code) VALUES (?, ?, 'PLATFORM', 'TH-U')", ruleId, type);
    }

    private void enable(String... items) {
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type) VALUES ('TH01', 'DRUGBASICCHECK')");
        for (String item : items) {
            jdbc.update("INSERT INTO rule_check_config_detail (organ_code, rule_item_type) VALUES ('TH01', ?)", item);
        }
        // PLATFORM is always enabled, because link() and union() both create PLATFORM relations.
        jdbc.update("INSERT INTO rule_check_config_detail (organ_code, rule_item_type) VALUES ('TH01', 'PLATFORM')");
    }

    private static PrescriptionDTO px(String extra, String... cscs) {
        String drugs = Arrays.stream(cscs).map(c -> {
            // The letter is taken by the index of the CSC code among the four constants, so any
            // other code gives index -1 and charAt throws.
            String code = "TH-" + "ABCN".charAt(Arrays.asList(A, B, C, N).indexOf(c));
            return "{\"drugCode\":\"" + code + "\",\"drugCscCode\":\"" + c + "\",\"drugName\":\"" + code + "\"}";
        }).collect(Collectors.joining(","));
        // extra is spliced in as raw JSON and must begin with a comma, or be empty.
        return JSON.parseObject("{\"jztClaimNo\":\"TH-C\",\"hospitalCode\":\"TH01\",\"departmentCode\":\"THD1\"" + extra
                + ",\"drugs\":[" + drugs + "]}", PrescriptionDTO.class);
    }
}
