/*
 * Tests the department rule endpoints for listing, deleting, the department tree and the drug
 * picker over HTTP, with the organ chosen by the X-Organ-Code header. Before every test, rows()
 * reseeds department and organ rule relations, organ drugs and one platform catalogue entry under
 * TA codes. Most calls act for TA01.
 */
package com.garneno.cloud.ba.quake.rulemanage;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.cloud.ba.quake.QuakeTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;

class DepartmentRuleTest extends QuakeTestBase {

    @BeforeEach
    void rows() {
        // Clearing all three tables by the TA prefix keeps reruns independent.
        jdbc.update("DELETE FROM rule_organ_relation WHERE organ_code LIKE 'TA%'");
        jdbc.update("DELETE FROM common_custdrugs WHERE org_code LIKE 'TA%'");
        jdbc.update("DELETE FROM common_jntdrugs WHERE sku_id LIKE 'TA%'");
        String rel = "INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code, department_code, department_name, drug_csc_code, drug_coding) VALUES ";
        // For TA01, department TD1 and drug TAC0001 share rules 1 and 2, TD2 and TAC0002 have rule
        // 3, and rule 4 is organ-level; rule 5 belongs to TA02.
        jdbc.update(rel + "(1,'AGE','DEPARTMENT','TA01','TD1','内科','TAC0001','TAD1'),(2,'SEX','DEPARTMENT','TA01','TD1','内科','TAC0001','TAD1'),"
                + "(3,'AGE','DEPARTMENT','TA01','TD2','外科','TAC0002','TAD2'),(4,'AGE','ORG','TA01',NULL,NULL,'TAC0001','TAD1'),"
                + "(5,'AGE','DEPARTMENT','TA02','TD1','内科','TAC0001','TAD1')");
        String drug = "INSERT INTO common_custdrugs (org_code, cust_drugs_code, product_name, enterprise_cn_name, platform_drug_code, mapper_status, audit_status) VALUES ";
        // TAD3 is still WAIT, and TAD2 points at platform code TAS9, which has no catalogue row.
        jdbc.update(drug + "('TA01','TAD1','阿莫西林','甲厂','TAS1','SORT','PASS'),('TA01','TAD2','布洛芬','乙厂','TAS9','SORT','PASS'),"
                + "('TA01','TAD3','头孢','甲厂','TAS1','SORT','WAIT'),('TA02','TAD1','阿莫西林','甲厂','TAS1','SORT','PASS')");
        // Only TAS1 maps to a standard code, so TAD1 gets TAC0001.
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code) VALUES ('TAS1','TAC0001')");
    }

    /**
     * The request has no body, so the organ header alone scopes it.
     */
    private JSONObject call(HttpMethod method, String url, String organ) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-Organ-Code", organ);
        return JSON.parseObject(rest.exchange(url, method, new HttpEntity<>(headers), String.class).getBody());
    }

    private JSONArray departmentRules(String query) {
        return call(HttpMethod.GET, "/departmentRule/getDepartmentRuleList?" + query, "TA01").getJSONObject("data").getJSONArray("records");
    }

    @Test
    void listFilteredAndPaged() {
        // TA01's two department and drug pairs come back, while the organ-level rule 4 and TA02's
        // rule 5 do not.
        JSONArray all = departmentRules("size=10");
        assertThat(all).hasSize(2);
        JSONObject first = all.getJSONObject(0);
        assertThat(first.getString("departmentCode")).isEqualTo("TD1");
        // The name comes from organ drug TAD1, and the count of 2 comes from rules 1 and 2.
        assertThat(first.getString("drugName")).isEqualTo("阿莫西林");
        assertThat(first.getLong("ruleCount")).isEqualTo(2L);
        assertThat(departmentRules("deptCode=TD2")).extracting(r -> ((JSONObject) r).getString("drugCscCode")).containsExactly("TAC0002");
        // The department, drug and manufacturer filters each match on part of the text, and
        // together they pick only TD2's row.
        assertThat(departmentRules("deptName=外&drugName=布洛&manufactory=乙")).hasSize(1);
        // Page 2 of size 1 holds the second pair, TD2, while total stays 2.
        JSONObject page = call(HttpMethod.GET, "/departmentRule/getDepartmentRuleList?size=1&current=2", "TA01").getJSONObject("data");
        assertThat(page.getLong("total")).isEqualTo(2L);
        assertThat(page.getJSONArray("records").getJSONObject(0).getString("departmentCode")).isEqualTo("TD2");
    }

    @Test
    void deleteAndEmptyCodes() {
        JSONObject r = call(HttpMethod.POST, "/departmentRule/deleteDepartmentRule?departmentCode=TD1&drugCscCode=TAC0001", "TA01");
        // The two deleted rows are rules 1 and 2.
        assertThat(r.getInteger("data")).isEqualTo(2);
        assertThat(departmentRules("")).extracting(x -> ((JSONObject) x).getString("departmentCode")).containsExactly("TD2");
        // Rules 4 and 5 still use TAC0001 and stay live, because the delete reaches only TA01's
        // TD1 department rows.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM rule_organ_relation WHERE drug_csc_code='TAC0001' AND is_delete='no'", Integer.class)).isEqualTo(2);

        // Either code missing or blank makes the request fail with 400.
        for (String q : new String[]{"drugCscCode=TAC0001", "departmentCode=TD1", "departmentCode=&drugCscCode=TAC0001"}) {
            JSONObject e = call(HttpMethod.POST, "/departmentRule/deleteDepartmentRule?" + q, "TA01");
            assertThat(e.getBooleanValue("success")).isFalse();
            assertThat(e.getString("code")).isEqualTo("400");
        }
    }

    @Test
    void departmentTreeFromStandIn() {
        // H001 gets a tree that this class never seeds, made of two top departments with the first
        // holding two children; TA01 gets an empty list.
        JSONArray tree = call(HttpMethod.GET, "/departmentRule/getDepartmentTree", "H001").getJSONArray("data");
        assertThat(tree).extracting(d -> ((JSONObject) d).getString("code")).containsExactly("D01", "D02");
        assertThat(tree.getJSONObject(0).getJSONArray("children")).hasSize(2);
        assertThat(call(HttpMethod.GET, "/departmentRule/getDepartmentTree", "TA01").getJSONArray("data")).isEmpty();
    }

    @Test
    void drugInfoWithStandardCode() {
        JSONObject page = call(HttpMethod.GET, "/departmentRule/getDrugInfo?size=10", "TA01").getJSONObject("data");
        // TA01 has three organ drugs, but only two are counted; TAD3, whose audit status is WAIT,
        // is left out.
        assertThat(page.getLong("total")).isEqualTo(2L);
        JSONArray drugs = page.getJSONArray("records");
        assertThat(drugs.getJSONObject(0).getString("productName")).isEqualTo("阿莫西林");
        // The standard code comes through platform_drug_code TAS1, which is matched to the
        // catalogue sku_id.
        assertThat(drugs.getJSONObject(0).getString("drugCscCode")).isEqualTo("TAC0001");
        // no platform drug has sku_id TAS9
        assertThat(drugs.getJSONObject(1).get("drugCscCode")).isNull();

        // Name and manufacturer match on part of the text and select only TAD2.
        assertThat(call(HttpMethod.GET, "/departmentRule/getDrugInfo?name=布洛&manufactory=乙", "TA01").getJSONObject("data").getJSONArray("records")).hasSize(1);
    }
}
