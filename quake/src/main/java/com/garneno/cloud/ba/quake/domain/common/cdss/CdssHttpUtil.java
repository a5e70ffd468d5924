package com.garneno.cloud.ba.quake.domain.common.cdss;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garneno.cloud.ba.quake.domain.common.util.RestUtil;
import com.garneno.cloud.ba.quake.domain.dic.diagnosis.entity.Diagnosis;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.jk.intelligence.range.response.DiseaseMatchResp;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Calls the CDSS service at ${cdss.url}.
 * <p>
 * POST {cdss.url}/cdss/diseaseMatch, body {organCode, jztClaimNo, ruleFromType, diagnosisList: [{icdCode,
 * diseaseName, requestNo}]}, answers {"data": [DiseaseMatchResp]}: one entry per diagnosis, requestNo echoed,
 * cdssDiseaseData empty when the diagnosis has no CDSS range.
 * <p>
 * POST {cdss.url}/cdss/workException, body {organCode, jztClaimNo, ruleFromType, exceptionType, diagnosisList},
 * records diagnoses CDSS could not match; the answer is not read.
 */
@Component
public class CdssHttpUtil {
    private static final Logger log = LoggerFactory.getLogger(CdssHttpUtil.class);

    @Value("${cdss.url}")
    private String cdssUrl;

    /**
     * The CDSS disease ranges of each diagnosis; throws when CDSS cannot be reached or answers nothing.
     */
    public List<DiseaseMatchResp> getCdssMatchingData(Prescription px, List<Diagnosis> diagnosisList, String ruleFromType) {
        if (CollectionUtils.isEmpty(diagnosisList)) {
            return new ArrayList<>();
        }
        JSONObject body = requestBody(px, diagnosisList, ruleFromType);
        String rst = RestUtil.post(body.toJSONString(), url("cdss/diseaseMatch"));
        if (!StringUtils.hasText(rst)) {
            throw new IllegalStateException("CDSS诊断匹配无返回");
        }
        Object parsed = JSON.parse(rst);
        JSONArray data = parsed instanceof JSONArray ? (JSONArray) parsed : ((JSONObject) parsed).getJSONArray("data");
        if (data == null) {
            return new ArrayList<>();
        }
        return data.toJavaList(DiseaseMatchResp.class);
    }

    /**
     * Records diagnoses CDSS could not match; a failure is logged, not thrown.
     */
    public void saveCdssWorkException(Prescription px, List<Diagnosis> diagnosisList, String ruleFromType, String exceptionType) {
        if (CollectionUtils.isEmpty(diagnosisList)) {
            return;
        }
        JSONObject body = requestBody(px, diagnosisList, ruleFromType);
        body.put("exceptionType", exceptionType);
        try {
            RestUtil.post(body.toJSONString(), url("cdss/workException"));
        } catch (RuntimeException e) {
            log.warn("{}：保存CDSS诊断异常记录失败", px.getJztClaimNo(), e);
        }
    }

    private JSONObject requestBody(Prescription px, List<Diagnosis> diagnosisList, String ruleFromType) {
        JSONObject body = new JSONObject();
        body.put("organCode", px.getHospitalCode());
        body.put("jztClaimNo", px.getJztClaimNo());
        body.put("ruleFromType", ruleFromType);
        body.put("diagnosisList", diagnosisList.stream().map(d -> {
            JSONObject item = new JSONObject();
            item.put("icdCode", d.getCode());
            item.put("diseaseName", d.getName());
            item.put("requestNo", d.getRequestNo());
            return item;
        }).collect(Collectors.toList()));
        return body;
    }

    private String url(String path) {
        return cdssUrl.endsWith("/") ? cdssUrl + path : cdssUrl + "/" + path;
    }
}
