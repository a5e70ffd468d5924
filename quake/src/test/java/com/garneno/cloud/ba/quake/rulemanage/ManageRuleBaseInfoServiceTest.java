/*
 * Calls the managed rule service directly to test adding, listing, renaming and saving rule sets
 * with their five kinds of limits, along with the exchangeData reply reshaper. Each test starts by
 * removing every row for organs starting with TC8 from the relation, limit, doctor, drug and base
 * info tables. add() creates a base rule and reads its id back, and fullSet() and saveManageRule()
 * then use that id to attach limits. Reading a set back goes through getManageRule, whose result
 * detail() casts to a detail object.
 */
package com.garneno.cloud.ba.quake.rulemanage;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.util.RuleRedisUtils;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.impl.ManageRuleBaseInfoServiceImpl;
import com.garneno.cloud.ba.quake.model.request.rule.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

class ManageRuleBaseInfoServiceTest extends QuakeTestBase {

    @Autowired
    private ManageRuleBaseInfoServiceImpl service;

    @BeforeEach
    void clean() {
        // Relations are removed first because this subquery finds them through the base info rows,
        // which the loop deletes last.
        jdbc.update("DELETE FROM manage_rule_relation WHERE base_info_id IN (SELECT id FROM manage_rule_base_info WHERE organ_code LIKE 'TC8%')");
        for (String t : new String[]{"rule_drug_amount", "rule_drug_kind", "rule_drug_quantity", "rule_drug_duration",
                "rule_drug_taking_advance", "doctor", "drug", "rule_base"}) {
            // Names starting with rule_d take _limit and the others take _info, so
            // rule_drug_amount gives manage_rule_drug_amount_limit, doctor gives
            // manage_doctor_info and rule_base gives manage_rule_base_info.
            jdbc.update("DELETE FROM manage_" + t + (t.startsWith("rule_d") ? "_limit" : "_info") + " WHERE organ_code LIKE 'TC8%'");
        }
    }

    private ManageRuleBaseInfoVO vo(String organ, String name) {
        ManageRuleBaseInfoVO vo = new ManageRuleBaseInfoVO();
        vo.setOrganCode(organ);
        vo.setRuleName(name);
        return vo;
    }

    private long add(String organ, String name) {
        assertThat(service.addManageRuleBaseInfo(vo(organ, name)).isSuccess()).isTrue();
        // The id is read back by organ and rule name, which the service keeps unique within an
        // organ.
        return jdbc.queryForObject("SELECT id FROM manage_rule_base_info WHERE organ_code=? AND rule_name=?", Long.class, organ, name);
    }

    private static String lists(String prefix) {
        // For prefix dalr this yields dalrDoctorLists and dalrDrugLists with one entry each, in
        // fastjson's relaxed syntax with bare keys and single quotes.
        return prefix + "DoctorLists:[{doctorCode:'TC8DOC'}]," + prefix + "DrugLists:[{drugCscCode:'86980008000001'}]";
    }

    /** One limit of each kind; doctor and drug lists on three. */
    private static ManageRuleDetailVO fullSet(long id) {
        // The amount, kind and quantity limits each get the doctor and drug lists, while the
        // duration and taking-advance limits are empty objects.
        ManageRuleDetailVO detail = JSON.parseObject("{organCode:'TC8H1',drugAmountLimitRuleList:[{amount:10," + lists("dalr")
                + "}],drugKindLimitRuleList:[{" + lists("dklr") + "}],drugQuantityLimitRuleList:[{" + lists("dqlr")
                + "}],drugKindDurationRuleList:[{}],drugTakingAdvanceLimitRuleList:[{}]}", ManageRuleDetailVO.class);
        detail.setId(id);
        return detail;
    }

    private ManageRuleDetailVO detail(long id) {
        // The id is narrowed to int for getManageRule.
        return (ManageRuleDetailVO) service.getManageRule((int) id).getData();
    }

    @Test
    void listsNewestFirstWithRelationCounts() throws InterruptedException {
        long a = add("TC8H1", "A");
        // The pause gives B a later creation time than A, so the newest-first list puts B first.
        Thread.sleep(5);
        add("TC8H1", "B");
        service.saveManageRule(fullSet(a));
        Page<ManageRuleBaseInfoVO> page = service.getManageRuleList("TC8H1", null, null, 1, 10).getData();
        assertThat(page.getRecords()).extracting(ManageRuleBaseInfoVO::getRuleName).containsExactly("B", "A");
        // A, which holds the full set, reports 5, and B, with nothing saved, reports 0.
        assertThat(page.getRecords()).extracting(ManageRuleBaseInfoVO::getCount).containsExactly(0, 5);
    }

    @Test
    void addsRuleSwitchedOnAndRefusesSameNameInOrgan() {
        long id = add("TC8H1", "A");
        assertThat(jdbc.queryForObject("SELECT state FROM manage_rule_base_info WHERE id=?", Integer.class, id)).isEqualTo(1);
        // A second A in the same organ gets 409, while the same name in TC8H2 is accepted.
        assertThat(service.addManageRuleBaseInfo(vo("TC8H1", "A")).getCode()).isEqualTo("409");
        add("TC8H2", "A");
    }

    @Test
    void updateRefusesAnotherRowsNameButBaseInfoUpdateNot() {
        long a = add("TC8H1", "A");
        add("TC8H1", "B");
        ManageRuleBaseInfoVO vo = vo("TC8H1", "B");
        vo.setId(a);
        vo.setState(1);
        // updateManageRule refuses to rename A to B because another row uses that name; keeping
        // the name A passes and stores the description.
        assertThat(service.updateManageRule(vo).getCode()).isEqualTo("409");
        vo.setRuleName("A");
        vo.setDescription("x");
        assertThat(service.updateManageRule(vo).isSuccess()).isTrue();
        vo.setRuleName("B");
        // updateManageRuleBaseInfo accepts B despite the clash, so the row ends with name B and
        // description x, read as Bx.
        assertThat(service.updateManageRuleBaseInfo(vo).isSuccess()).isTrue();
        assertThat(jdbc.queryForObject("SELECT CONCAT(rule_name, description) FROM manage_rule_base_info WHERE id=?", String.class, a))
                .isEqualTo("Bx");
    }

    @Test
    void savesRuleSetReadsItBackAndReplacesItWithASmallerOne() {
        long id = add("TC8H1", "A");
        // A cached value for the organ is planted so that its removal by the save can be checked.
        RuleRedisUtils.set("ORGANRULE_MANAGE:TC8H1", "x");
        assertThat(service.saveManageRule(fullSet(id)).isSuccess()).isTrue();
        assertThat(RuleRedisUtils.get("ORGANRULE_MANAGE:TC8H1")).isNull();
        ManageRuleDetailVO d = detail(id);
        ManageRuleDrugAmountLimitVO amount = d.getDrugAmountLimitRuleList().get(0);
        assertThat(amount.getAmount()).isEqualByComparingTo("10");
        String json = JSON.toJSONString(d);
        // Three occurrences of each value show that the doctor and drug lists came back on all
        // three limits that had them.
        assertThat(StringUtils.countOccurrencesOf(json, "TC8DOC")).isEqualTo(3);
        assertThat(StringUtils.countOccurrencesOf(json, "86980008000001")).isEqualTo(3);
        assertThat(d.getDrugKindDurationRuleList()).hasSize(1);
        assertThat(d.getDrugTakingAdvanceLimitRuleList()).hasSize(1);

        ManageRuleDetailVO smaller = new ManageRuleDetailVO();
        smaller.setId(id);
        smaller.setOrganCode("TC8H1");
        // The amount limit keeps its stored id, and its doctor list is set to null.
        amount.setAmount(BigDecimal.ONE);
        amount.setDalrDoctorLists(null);
        smaller.setDrugAmountLimitRuleList(Arrays.asList(amount));
        assertThat(service.saveManageRule(smaller).isSuccess()).isTrue();
        d = detail(id);
        assertThat(d.getDrugAmountLimitRuleList()).extracting(ManageRuleDrugAmountLimitVO::getId).containsExactly(amount.getId());
        assertThat(d.getDrugAmountLimitRuleList().get(0).getAmount()).isEqualByComparingTo("1");
        // The null doctor list reads back empty, and the four kinds left out of smaller read back
        // null.
        assertThat(d.getDrugAmountLimitRuleList().get(0).getDalrDoctorLists()).isEmpty();
        assertThat(Arrays.asList(d.getDrugKindLimitRuleList(), d.getDrugQuantityLimitRuleList(), d.getDrugKindDurationRuleList(),
                d.getDrugTakingAdvanceLimitRuleList())).containsOnlyNulls();

        // An id with no base rule makes the save fail with 500.
        smaller.setId(-1L);
        assertThat(service.saveManageRule(smaller).getCode()).isEqualTo("500");
    }

    @Test
    void failedSaveKeepsTheStoredRuleSet() {
        long id = add("TC8H1", "A");
        service.saveManageRule(fullSet(id));
        // the amount limit, written after the quantity limit, is refused by its column
        ManageRuleDetailVO tooLong = fullSet(id);
        // 1001 characters are more than the description column accepts, so the write fails and the
        // exception propagates.
        tooLong.getDrugAmountLimitRuleList().get(0).setDescription(String.join("", Collections.nCopies(1001, "x")));
        assertThatThrownBy(() -> service.saveManageRule(tooLong)).isInstanceOf(RuntimeException.class);
        ManageRuleDetailVO d = detail(id);
        // Every kind still has its single limit, so the stored set is unchanged after the failed
        // save.
        assertThat(Arrays.asList(d.getDrugAmountLimitRuleList(), d.getDrugKindLimitRuleList(), d.getDrugQuantityLimitRuleList(),
                d.getDrugKindDurationRuleList(), d.getDrugTakingAdvanceLimitRuleList())).allSatisfy(list -> assertThat(list).hasSize(1));
    }

    @Test
    void exchangeDataMovesRowsToRecordsAndRefusesBadReplies() {
        // A numeric status of 200 passes, the rows list moves to records, and total is kept.
        JSONObject data = (JSONObject) service.exchangeData("{\"status\":200,\"data\":{\"total\":1,\"rows\":[{\"a\":1}]}}").getData();
        assertThat(data.getIntValue("total")).isEqualTo(1);
        assertThat((List<?>) data.get("records")).hasSize(1);
        assertThat(data).doesNotContainKey("rows");
        // A null reply, an empty reply, a status of "500", and a "200" status with no data each
        // return 502.
        for (String bad : Arrays.asList(null, "", "{\"status\":\"500\",\"data\":{}}", "{\"status\":\"200\"}")) {
            assertThat(service.exchangeData(bad).getCode()).isEqualTo("502");
        }
    }
}
