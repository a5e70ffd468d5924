/*
 * Exercises the common rule endpoints over HTTP and the drug content service directly. It covers
 * paging with filters, rule counts per drug, spreadsheet upload with its refusals and error
 * report, template download, the submit and audit steps, and the review log. Each test starts from
 * rows under the 8697 code prefix or TB names, seeded by rows() and content(). Requests sent
 * through post() carry user 7, named TBuser, in headers, and the tests expect that user as
 * operator or auditor. Calls made to the service directly take the user from UserThreadLocal
 * instead.
 */
package com.garneno.cloud.ba.quake.rulemanage;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.cloud.ba.quake.QuakeTestBase;
import com.garneno.cloud.ba.quake.domain.common.util.UserThreadLocal;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.IDrugContentService;
import com.garneno.cloud.ba.quake.model.request.userInfo.OperateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;

class CommonRuleTest extends QuakeTestBase {
    /**
     * rows() seeds D1 and D2 in the platform drug catalogue, D1 with full details and D2 with NULL
     * details. D9 is never seeded, so uploads and submits of it fail.
     */
    private static final String D1 = "86970001000001", D2 = "86970002000002", D9 = "86970009000009";
    private static final String HEAD = "平台药品本位码(必填)";
    private static final List<String> TEMPLATE = Collections.singletonList(HEAD);

    @Autowired
    private IDrugContentService drugContentService;

    @BeforeEach
    void rows() {
        // The review log is cleared first because its subquery reads drug_content codes that the
        // next line deletes.
        jdbc.update("DELETE FROM review_log WHERE parent_id IN (SELECT code FROM drug_content WHERE drug_scs_code LIKE '8697%') OR parent_id LIKE 'TB%'");
        jdbc.update("DELETE FROM drug_content WHERE drug_scs_code LIKE '8697%'");
        jdbc.update("DELETE FROM common_jntdrugs WHERE drug_standard_code LIKE '8697%'");
        jdbc.update("DELETE FROM rule_organ_relation WHERE drug_csc_code LIKE '8697%' OR organ_code LIKE 'TB%'");
        jdbc.update("INSERT INTO common_jntdrugs (sku_id, drug_standard_code, approval_no, drug_name, drug_specifications, drug_dosage_form, enterprise_cn_name)"
                + " VALUES ('TBS1','86970001000001','国药准字TB1','对乙酰氨基酚片','0.5g','片剂','TB药厂'), ('TBS2','86970002000002',NULL,NULL,NULL,NULL,NULL)");
    }

    /**
     * Inserts one drug content row directly; the auditor may be null for rows not yet audited.
     */
    private void content(String code, String scs, String state, String operator, String auditor) {
        jdbc.update("INSERT INTO drug_content (code, drug_scs_code, drug_state, operator_name, audition_name) VALUES (?,?,?,?,?)",
                code, scs, state, operator, auditor);
    }

    /**
     * These two headers identify the acting user; the upload and audit tests expect 7 as
     * operator_code or audition_code and TBuser as the name.
     */
    private JSONObject post(String url, Object body, MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        headers.set("X-User-Id", "7");
        headers.set("X-User-Name", "TBuser");
        headers.setContentType(type);
        return JSON.parseObject(rest.postForObject(url, new HttpEntity<>(body, headers), String.class));
    }

    private JSONObject get(String url) {
        return JSON.parseObject(rest.getForObject(url, String.class));
    }

    /**
     * Builds an xlsx in memory where each head string becomes one header column and each code
     * becomes one data row with a single cell, so xlsx(TEMPLATE, D1, D2) gives a header plus two
     * rows.
     */
    private static byte[] xlsx(List<String> head, String... codes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out).head(head.stream().map(Collections::singletonList).collect(Collectors.toList())).sheet("sheet1")
                .doWrite(Arrays.stream(codes).map(Collections::singletonList).collect(Collectors.toList()));
        return out.toByteArray();
    }

    private JSONObject upload(byte[] workbook) {
        return upload("rules.xlsx", workbook);
    }

    private JSONObject upload(String name, byte[] file) {
        LinkedMultiValueMap<String, Object> body = new LinkedMultiValueMap<>();
        // The subclass gives the part a filename, which a plain ByteArrayResource lacks;
        // uploadRefusals uses a .txt name to check that the name alone gets the file refused.
        body.add("file", new ByteArrayResource(file) {
            @Override public String getFilename() { return name; }
        });
        return post("/commonRule/upload", body, MediaType.MULTIPART_FORM_DATA);
    }

    private JSONObject audit(String json) {
        return post("/commonRule/audit", json, MediaType.APPLICATION_JSON);
    }

    /**
     * headRowNumber(0) makes the header row come back as the first row, with each row a map from
     * column index to cell text.
     */
    private List<Map<Integer, String>> sheet(String url) {
        ResponseEntity<byte[]> response = rest.getForEntity(url, byte[].class);
        assertThat(response.getHeaders().getFirst("Content-Disposition")).contains("attachment;filename=");
        return EasyExcel.read(new ByteArrayInputStream(response.getBody())).headRowNumber(0).sheet().doReadSync();
    }

    @Test
    void page() {
        content("TB1", D1, "TOEDITED", "TBa", null);
        content("TB2", D2, "PENDINGREVIEW", "TBb", "TBc");
        content("TB3", "86970003000003", "AUDITED", "TBa", "TBd");
        // The code filter matches all three codes starting with 8697, and total counts every match
        // even though a page holds only two.
        assertThat(get("/commonRule/page?drugCSCCode=8697&size=2").getJSONObject("data").getLongValue("total")).isEqualTo(3);
        // operatorName=b finds TBb, so the match is on part of the name; TB2 is the only row that
        // fits every filter.
        JSONArray records = get("/commonRule/page?drugCSCCode=8697&drugState=PENDINGREVIEW&operatorName=b&auditionName=TBc")
                .getJSONObject("data").getJSONArray("records");
        assertThat(records).hasSize(1);
        assertThat(records.getJSONObject(0).getString("code")).isEqualTo("TB2");
        // catalogue filters
        records = get("/commonRule/page?drugCSCCode=8697&approvalNo=TB1&drugName=乙酰&manufacturer=TB药").getJSONObject("data").getJSONArray("records");
        assertThat(records).extracting(o -> ((JSONObject) o).getString("code")).containsExactly("TB1");
    }

    @Test
    void pageCommonRule() {
        content("TB1", D1, "TOEDITED", "TBa", null);
        content("TB9", D9, "TOEDITED", "TBa", null);
        // Four relation rows point at D1: two live platform rows, one deleted platform row and one
        // ORG row.
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, drug_csc_code, is_delete) VALUES"
                + " (1,'DOSAGE','PLATFORM','86970001000001','no'), (2,'AGE','PLATFORM','86970001000001','no'),"
                + " (3,'SEX','PLATFORM','86970001000001','yes'), (4,'AGE','ORG','86970001000001','no')");
        JSONArray records = get("/commonRule/pageCommonRule?drugCscCode=8697").getJSONObject("data").getJSONArray("records");
        // The test expects D9's row first and D1's row second; D1's row carries catalogue details
        // and a count of 4, while D9, which is absent from the catalogue, has a null name.
        JSONObject known = records.getJSONObject(1);
        assertThat(Arrays.asList("drugName", "approvalNo", "specifications", "dosageFormName", "manufacturer", "componentName", "commonRuleCount")
                .stream().map(known::getString)).containsExactly("对乙酰氨基酚片", "国药准字TB1", "0.5g", "片剂", "TB药厂", "对乙酰氨基酚", "4");
        assertThat(records.getJSONObject(0).getString("drugName")).isNull();
        assertThat(records.getJSONObject(0).getLongValue("commonRuleCount")).isEqualTo(2);
        // The manufacturer filter drops TB9, which has no catalogue row.
        assertThat(get("/commonRule/pageCommonRule?drugCscCode=8697&manufacturer=TB药").getJSONObject("data").getJSONArray("records"))
                .extracting(o -> ((JSONObject) o).getString("code")).containsExactly("TB1");
        // past the last page: no codes to count
        JSONObject past = get("/commonRule/pageCommonRule?drugCscCode=8697&current=9&size=1").getJSONObject("data");
        assertThat(past.getLongValue("total")).isEqualTo(2);
        assertThat(past.getJSONArray("records")).isEmpty();
    }

    @Test
    void upload() {
        // Both codes are in the catalogue and not yet in drug_content, so both are imported.
        JSONObject r = upload(xlsx(TEMPLATE, D1, D2));
        assertThat(r.getString("message")).isEqualTo("共导入数据2条，成功导入2条");
        assertThat(r.getJSONObject("data").getString("successNumber")).isEqualTo("2");
        // The join yields two rows, one per imported code, each recording state TOEDITED, the
        // header user TBuser with code 7, and the import action with its to-edit status.
        assertThat(jdbc.queryForList("SELECT c.drug_state, c.operator_name, c.operator_code, l.operator_states, l.service_states"
                + " FROM drug_content c JOIN review_log l ON l.parent_id = c.code WHERE c.drug_scs_code LIKE '8697%'"))
                .hasSize(2).allSatisfy(row -> assertThat(row.values()).containsExactly("TOEDITED", "TBuser", "7", "导入", "待编辑"));
    }

    @Test
    void uploadRefusals() {
        String template = "模板错误，请使用系统指定上传模板";
        // The upload is refused in turn for a wrong header text, an extra column, a header with no
        // data rows, a .txt file name, an empty file, and too many rows.
        assertThat(upload(xlsx(Collections.singletonList("本位码"), D1)).getString("message")).isEqualTo(template);
        assertThat(upload(xlsx(Arrays.asList(HEAD, "备注"), D1)).getString("message")).isEqualTo(template);
        assertThat(upload(xlsx(TEMPLATE)).getString("message")).isEqualTo("请在模板中录入数据");
        assertThat(upload("rules.txt", D1.getBytes()).getString("message")).isEqualTo(template);
        assertThat(upload(new byte[0]).getString("message")).isEqualTo("导入文件为空");
        // 1001 copies of D1 are one over the cap of 1000, and the answer is the size refusal even
        // though every row is a duplicate.
        String[] many = new String[1001];
        Arrays.fill(many, D1);
        assertThat(upload(xlsx(TEMPLATE, many)).getString("message")).isEqualTo("模板错误,不能超过1000条");
    }

    @Test
    void failedImportAndItsErrorReport() {
        // TB2 already holds D2, so the upload below mixes one valid code (D1), a missing code sent
        // twice (D9) and a code that already exists (D2).
        content("TB2", D2, "TOEDITED", "TBa", null);
        JSONObject r = upload(xlsx(TEMPLATE, D1, D9, D9, D2));
        assertThat(r.getString("message")).isEqualTo("数据导入失败");
        // all or nothing: the valid code was not imported either
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM drug_content WHERE drug_scs_code LIKE '8697%'", Integer.class)).isEqualTo(1);
        // The error sheet starts with its own header row, lists D9 once with both reasons joined,
        // then lists D2, and leaves out D1, which had no fault.
        assertThat(sheet(r.getJSONObject("data").getString("errorAddress")))
                .extracting(m -> m.get(0) + " " + m.get(1))
                .containsExactly("平台药品本位码 错误原因", D9 + " 重复,该本位码不存在,", D2 + " 该本位码已重复存在,");
    }

    @Test
    void downloadTemplate() {
        // The template holds a single row containing only the code header.
        assertThat(sheet("/commonRule/download")).extracting(m -> m.get(0)).containsExactly(HEAD);
    }

    @Test
    void submitAuditThenAuditShowsBothInLog() {
        content("TB1", D1, "TOEDITED", "TBa", null);
        content("TB2", D2, "TOEDITED", "TBa", null);
        // The service is called directly rather than over HTTP, so the acting user comes from
        // UserThreadLocal instead of headers.
        OperateInfo operator = new OperateInfo();
        operator.setUserId(8L);
        operator.setName("TBsub");
        UserThreadLocal.set(operator);
        assertThat(drugContentService.submitAudit(D1, "SUBMIT_REVIEW")).isTrue();
        assertThat(drugContentService.submitAudit(D2, "TEMPORARY_STORAGE")).isTrue();
        // D9 has no drug_content row, so submitting it returns false.
        assertThat(drugContentService.submitAudit(D9, "SUBMIT_REVIEW")).isFalse();
        // Removing the user keeps it from leaking into later work on the same thread.
        UserThreadLocal.remove();
        assertThat(jdbc.queryForMap("SELECT drug_state, operator_name FROM drug_content WHERE code = 'TB1'").values())
                .containsExactly("PENDINGREVIEW", "TBsub");
        // AND binds tighter than OR, so the condition reads as TB1, or TB2 in TEMPORARYSTORAGE,
        // and either must have a submission time. A count of 2 means both steps stamped a time and
        // TEMPORARY_STORAGE left TB2 in that state.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM drug_content WHERE (code = 'TB1' OR code = 'TB2' AND drug_state = 'TEMPORARYSTORAGE')"
                + " AND submission_time IS NOT NULL", Integer.class)).isEqualTo(2);
        // The audit goes over HTTP, so its log entry names TBuser from the headers.
        assertThat(audit("{\"code\":\"TB1\",\"approvalStatus\":\"PASS\"}").getBooleanValue("success")).isTrue();
        // A TB1 log row with opera_module OTHER is added, yet the expected list below holds only
        // the submit and audit entries, in that order.
        jdbc.update("INSERT INTO review_log (code, parent_id, opera_module) VALUES ('TBX', 'TB1', 'OTHER')");
        assertThat(get("/commonRule/getLog?parentId=TB1").getJSONArray("data").toJavaList(JSONObject.class))
                .extracting(o -> o.getString("operatorStates") + "/" + o.getString("serviceStates") + "/" + o.getString("operator"))
                .containsExactly("提交审核/待审核/TBsub", "审核通过/已审核/TBuser");
    }

    @Test
    void auditRejectAndRefusals() {
        content("TB1", D1, "PENDINGREVIEW", "TBa", null);
        // A missing code and a missing approval status are each refused with code 400, and an
        // unknown code gets a not-found message.
        assertThat(audit("{\"approvalStatus\":\"PASS\"}").getString("code")).isEqualTo("400");
        assertThat(audit("{\"code\":\"TB1\"}").getString("code")).isEqualTo("400");
        assertThat(audit("{\"code\":\"TB0\",\"approvalStatus\":\"PASS\"}").getString("message")).isEqualTo("该数据不存在");
        assertThat(audit("{\"code\":\"TB1\",\"approvalStatus\":\"REJECT\",\"reason\":\"剂量不对\"}").getBooleanValue("success")).isTrue();
        // A reject moves the row to REJECTED and records the header user, with code 7, as auditor.
        assertThat(jdbc.queryForMap("SELECT drug_state, audition_name, audition_code FROM drug_content WHERE code = 'TB1'").values())
                .containsExactly("REJECTED", "TBuser", "7");
        // The reject reason is kept as the notes of the log entry.
        assertThat(jdbc.queryForObject("SELECT notes FROM review_log WHERE parent_id = 'TB1'", String.class)).isEqualTo("剂量不对");
        // A second audit is refused because the row is no longer pending review.
        assertThat(audit("{\"code\":\"TB1\",\"approvalStatus\":\"PASS\"}").getString("message")).isEqualTo("当前状态已不为待审核");
    }

    @Test
    void ruleCount() {
        // For TB01, rows 1 and 2 are live, row 3 is deleted, row 4 belongs to TB02, and row 5 is a
        // platform row with no organ.
        jdbc.update("INSERT INTO rule_organ_relation (rule_id, rule_type, rule_from_type, organ_code, drug_csc_code, is_delete) VALUES"
                + " (1,'AGE','ORG','TB01','8697','no'), (2,'SEX','ORG','TB01','8697','no'), (3,'SEX','ORG','TB01','8697','yes'),"
                + " (4,'SEX','ORG','TB02','8697','no'), (5,'AGE','PLATFORM',NULL,'8697','no')");
        JSONObject data = get("/commonRule/ruleCount?custCode=TB01").getJSONObject("data");
        assertThat(data.getIntValue("orgRuleCount")).isEqualTo(2);
        // The expected platform count is taken over the whole table rather than just the 8697
        // rows, so it also includes live platform rows from other data.
        assertThat(data.getIntValue("commonRuleCount")).isEqualTo(jdbc.queryForObject(
                "SELECT COUNT(*) FROM rule_organ_relation WHERE rule_from_type = 'PLATFORM' AND is_delete = 'no'", Integer.class));
    }
}
