/*
 * Tests the treatment-course limit endpoints over HTTP: listing rules by organ, reading one rule
 * by id and updating one. Before each test, the rows whose organ code starts with TA are replaced
 * by two fixtures, TA01 and TA02, so every run sees the same data. Replies are parsed as JSON
 * envelopes with success, code and data.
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
import org.springframework.http.MediaType;

class TreatmentLimitTest extends QuakeTestBase {

    private long ta01;

    @BeforeEach
    void rows() {
        jdbc.update("DELETE FROM treatment_limit WHERE organ_code LIKE 'TA%'");
        jdbc.update("INSERT INTO treatment_limit (organ_code, rule_name, drug_csc_code, max_days) VALUES ('TA01','R1','86900001000001',7)");
        // The id is generated on insert, so it is read back for the URLs and update bodies below.
        ta01 = jdbc.queryForObject("SELECT id FROM treatment_limit WHERE organ_code = 'TA01'", Long.class);
        jdbc.update("INSERT INTO treatment_limit (organ_code, rule_name, drug_csc_code, max_days) VALUES ('TA02','R2','86900002000002',5)");
    }

    private JSONObject get(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    private JSONObject update(String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject("/baseRule/updateTreatmentLimitRule", new HttpEntity<>(json, headers), String.class));
    }

    @Test
    void listByOrgan() {
        JSONArray list = get("/baseRule/getTreatmentLimitList?organCode=TA01").getJSONArray("data");
        // TA02 also exists, so a size of one shows the list is filtered by organ code.
        assertThat(list).hasSize(1);
        assertThat(list.getJSONObject(0).getString("ruleName")).isEqualTo("R1");
    }

    @Test
    void getById() {
        assertThat(get("/baseRule/getTreatmentLimitRuleById?id=" + ta01).getJSONObject("data").getString("organCode")).isEqualTo("TA01");
        // No row has id -1, so the reply's data is null rather than an error.
        assertThat(get("/baseRule/getTreatmentLimitRuleById?id=-1").get("data")).isNull();
    }

    @Test
    void updateAndItsFailure() {
        assertThat(update("{\"id\":" + ta01 + ",\"maxDays\":14}").getBooleanValue("success")).isTrue();
        assertThat(jdbc.queryForObject("SELECT max_days FROM treatment_limit WHERE id = ?", Integer.class, ta01)).isEqualTo(14);
        // The body carried only maxDays, and rule_name is still R1, so fields left out of the
        // request keep their stored values.
        assertThat(jdbc.queryForObject("SELECT rule_name FROM treatment_limit WHERE id = ?", String.class, ta01)).isEqualTo("R1");

        // An id with no row and a body with no id both fail the same way: success false and code
        // 500.
        for (String body : new String[]{"{\"id\":-1,\"maxDays\":3}", "{\"maxDays\":3}"}) {
            JSONObject r = update(body);
            assertThat(r.getBooleanValue("success")).isFalse();
            assertThat(r.getString("code")).isEqualTo("500");
        }
    }
}
