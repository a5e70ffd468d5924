/*
 * Fetches a drug's per-package quantity for a hospital from a remote HTTP endpoint built on the
 * configured base URL, then reads the numeric Data field of the JSON reply.
 */
package com.garneno.cloud.ba.quake.domain.common.util;

import com.alibaba.fastjson.JSONArray;
import com.garneno.cloud.ba.quake.config.UrlFactory;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PackNumUtils {
    private static final Logger log = LoggerFactory.getLogger(PackNumUtils.class);

    public static float getPackegNum(String hospitalCode, String drugCscCode) {
        String utrs = String.format("%sCustDrug/GetQualityPerPacket?custCode=%s&drugStandardCode=%s",
                UrlFactory.GetUrlConfig().getPsdUrl(), hospitalCode, drugCscCode);
        log.info("utrs的值为：{}", utrs);
        String packageNum = RestUtil.Get(utrs);
        log.info("packageNum: {}", packageNum);
        // An empty reply gives -1, which stays distinct from the 0 returned when the reply has no
        // Data value.
        if ("".equals(packageNum) && packageNum.isEmpty()) {
            return -1F;
        }
        Map<String, Object> jsonMap = (Map<String, Object>) JSONArray.parse(packageNum);
        String packNum = jsonMap.get("Data") == null ? "" : jsonMap.get("Data").toString();
        log.info(String.format(" 药品  %s_%s 的中包装 药品强度为 [%s] .", hospitalCode, drugCscCode, packNum));
        // Float.valueOf throws NumberFormatException if Data is not numeric text.
        return "".equals(packNum) ? 0F : Float.valueOf(packNum);
    }

}
