/*
 * Exercises the prescription team endpoints over HTTP for clients prefixed TA, whose teams clean()
 * deletes before each test. save() posts a team and returns its new id, saveCode() returns only a
 * save's result code, and ids() reads the ids of a client's listed teams in list order. The first
 * test follows teams through save, update, sort, info lookup and delete; the second checks each
 * refusal code and the empty-input message.
 */
package com.garneno.cloud.ba.quake.pharmacistPrescription;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.garneno.cloud.ba.quake.QuakeTestBase;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

class PrescriptionTeamTest extends QuakeTestBase {

    @BeforeEach
    void clean() {
        jdbc.update("DELETE FROM prescription_team WHERE client_id LIKE 'TA%'");
    }

    private JSONObject post(String url, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(json, headers), String.class));
    }

    /**
     * The whole response serves as the assertion message, so a failed save shows what came back.
     */
    private Integer save(String client, String name, String type) {
        JSONObject r = post("/PrescriptionTeam/SavePrescriptionTeam",
                "{\"clientId\":\"" + client + "\",\"teamName\":\"" + name + "\",\"teamType\":\"" + type + "\"}");
        assertThat(r.getBooleanValue("success")).as(r.toJSONString()).isTrue();
        return r.getJSONObject("data").getInteger("id");
    }

    private String saveCode(String json) {
        return post("/PrescriptionTeam/SavePrescriptionTeam", json).getString("code");
    }

    /**
     * JSONPath $.id over the returned array collects each element's id, in response order.
     */
    private Object ids(String client) {
        return JSONPath.read(rest.getForObject("/PrescriptionTeam/GetPrescriptionTeamByClientIDAndType?Code=" + client, String.class), "$.id");
    }

    @Test
    void saveListSortInfoDelete() {
        Integer a = save("TA01", "团队A", "PLATFORM");
        Integer b = save("TA01", "团队B", "CUSTOM");
        Integer c = save("TA02", "团队C", "PLATFORM");
        // New teams list in creation order, and TA02's team is not included.
        assertThat(ids("TA01")).asList().containsExactly(a, b);

        // An update is a save that carries an id; the type is left out.
        String upd = "{\"id\":" + b + ",\"clientId\":\"TA01\",\"teamName\":\"团队B2\"}";
        assertThat(post("/PrescriptionTeam/SavePrescriptionTeam", upd).getJSONObject("data").getString("teamName")).isEqualTo("团队B2");

        // Sort takes the ids in the wanted order.
        assertThat(post("/Prescription/SortPrescriptionTeam", "[" + b + "," + a + "]").getBooleanValue("success")).isTrue();
        assertThat(ids("TA01")).asList().containsExactly(b, a);

        // One entry per client in request order; TA01's entry is team A even though B now sorts
        // first.
        JSONArray info = post("/Prescription/getAuditorTeamInfoByClientId", "[\"TA01\",\"TA02\"]").getJSONArray("data");
        assertThat(info.getJSONObject(0).getInteger("teamId")).isEqualTo(a);
        assertThat(info.getJSONObject(0).getString("teamName")).isEqualTo("团队A");
        assertThat(info.getJSONObject(1).getInteger("teamId")).isEqualTo(c);

        JSONObject del = JSON.parseObject(rest.getForObject("/Prescription/DeletePrescriptionTeam?id=" + a, String.class));
        assertThat(del.getBooleanValue("success")).isTrue();
        // The deleted team is gone from the list.
        assertThat(ids("TA01")).asList().containsExactly(b);
    }

    @Test
    void refusalsAndEmptyLists() {
        Integer a = save("TA01", "团队A", "PLATFORM");
        // same name, second platform team, unknown type, missing name, unknown id
        assertThat(saveCode("{\"clientId\":\"TA01\",\"teamName\":\"团队A\"}")).isEqualTo("409");
        assertThat(saveCode("{\"clientId\":\"TA01\",\"teamName\":\"P2\",\"teamType\":\"PLATFORM\"}")).isEqualTo("409");
        assertThat(saveCode("{\"clientId\":\"TA01\",\"teamName\":\"X\",\"teamType\":\"OTHER\"}")).isEqualTo("400");
        assertThat(saveCode("{\"clientId\":\"TA01\"}")).isEqualTo("400");
        assertThat(saveCode("{\"id\":-1,\"clientId\":\"TA01\",\"teamName\":\"Y\"}")).isEqualTo("404");

        assertThat(JSON.parseObject(rest.getForObject("/Prescription/DeletePrescriptionTeam?id=-1", String.class)).getString("code")).isEqualTo("404");
        // One unknown id in the sort list gives 404.
        assertThat(post("/Prescription/SortPrescriptionTeam", "[" + a + ",-1]").getString("code")).isEqualTo("404");
        // Both list endpoints refuse an empty list the same way.
        for (String url : new String[]{"/Prescription/SortPrescriptionTeam", "/Prescription/getAuditorTeamInfoByClientId"}) {
            JSONObject r = post(url, "[]");
            assertThat(r.getBooleanValue("success")).isFalse();
            assertThat(r.getString("message")).isEqualTo("传入参数不能为空");
        }
        JSONObject none = post("/Prescription/getAuditorTeamInfoByClientId", "[\"TA09\"]").getJSONArray("data").getJSONObject(0);
        // A client without teams still gets an entry, with no teamId.
        assertThat(none.get("teamId")).isNull();
    }
}
