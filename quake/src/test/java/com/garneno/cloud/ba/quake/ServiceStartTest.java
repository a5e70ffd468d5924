/*
 * Checks that the service starts and answers HTTP: a team list for a client with no teams comes
 * back as an empty JSON array, and a sort request with an empty list returns status 200 with a
 * failure body carrying the empty-input message.
 */
package com.garneno.cloud.ba.quake;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

class ServiceStartTest extends QuakeTestBase {

    @Test
    void startsAndAnswersAndTurnsBusinessExceptionIntoFailureResult() {
        // Code=NONE names a client with no teams.
        ResponseEntity<String> list = rest.getForEntity("/PrescriptionTeam/GetPrescriptionTeamByClientIDAndType?Code=NONE", String.class);
        assertThat(list.getStatusCodeValue()).isEqualTo(200);
        assertThat(JSON.parseArray(list.getBody())).isEmpty();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The empty array is a business error, reported in the body rather than as an HTTP error
        // status.
        ResponseEntity<String> sort = rest.postForEntity("/Prescription/SortPrescriptionTeam", new HttpEntity<>("[]", headers), String.class);
        assertThat(sort.getStatusCodeValue()).isEqualTo(200);
        JSONObject body = JSON.parseObject(sort.getBody());
        assertThat(body.getBooleanValue("success")).isFalse();
        assertThat(body.getString("message")).isEqualTo("传入参数不能为空");
    }
}
