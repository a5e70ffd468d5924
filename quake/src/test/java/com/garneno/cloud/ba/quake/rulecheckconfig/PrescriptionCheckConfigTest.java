/*
 * Checks that the prescription check list endpoint returns one entry per requested hospital, each
 * entry holding its config rows and its detail rows. The test clears and reseeds rows for codes
 * starting with TA, posts a JSON body with a bearer token, and reads the response with fastjson.
 */
package com.garneno.cloud.ba.quake.rulecheckconfig;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.cloud.ba.quake.QuakeTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

class PrescriptionCheckConfigTest extends QuakeTestBase {

    @Test
    void checkOptionsOfHospitals() {
        // Both tables are cleared by the TA prefix before seeding, so reruns start from the same
        // rows.
        jdbc.update("DELETE FROM rule_check_config WHERE organ_code LIKE 'TA%'");
        jdbc.update("DELETE FROM rule_check_config_detail WHERE organ_code LIKE 'TA%'");
        // TA01 gets a config row and a detail row, TA02 gets only a config row, and TA03 gets
        // nothing.
        jdbc.update("INSERT INTO rule_check_config (organ_code, cfg_type, cfg_name, setting_status) VALUES ('TA01','DRUGBASICCHECK','药品',1),('TA02','DRUGBASICCHECK','药品',0)");
        jdbc.update("INSERT INTO rule_check_config_detail (organ_code, dic_type, rule_item_type, setting_status) VALUES ('TA01','T','AGE',1)");

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set("Authorization", "Bearer ta");
        // TA03 is requested but never seeded.
        String body = "{\"organCodes\":[\"TA01\",\"TA03\"],\"organCode\":\"TA02\"}";
        JSONObject r = JSON.parseObject(rest.postForObject("/prescriptionCheckConfig/getPrescriptionCheckList",
                new HttpEntity<>(body, headers), String.class));
        assertThat(r.getBooleanValue("success")).isTrue();
        JSONArray hospitals = r.getJSONArray("data");
        // The expected order is the organCodes list as sent, followed by organCode.
        assertThat(hospitals).extracting(h -> ((JSONObject) h).getString("organCode")).containsExactly("TA01", "TA03", "TA02");
        JSONObject ta01 = hospitals.getJSONObject(0);
        assertThat(ta01.getJSONArray("configs").getJSONObject(0).getString("cfgType")).isEqualTo("DRUGBASICCHECK");
        assertThat(ta01.getJSONArray("details").getJSONObject(0).getString("ruleItemType")).isEqualTo("AGE");
        // a hospital with no configuration comes back with empty lists
        assertThat(hospitals.getJSONObject(1).getJSONArray("configs")).isEmpty();
        assertThat(hospitals.getJSONObject(1).getJSONArray("details")).isEmpty();
    }
}
