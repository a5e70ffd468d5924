package com.garneno.cloud.ba.quake.domain.common.util;

import com.alibaba.fastjson.JSON;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * Reads the listed values of a pre-condition item.
 */
public class CEItemCheckUtil {

    private CEItemCheckUtil() {
    }

    /**
     * The routes of a route condition, from a JSON array of {code, name}; empty when none.
     */
    public static List<RouteInfo> getRouteInfos(String listValue) {
        if (!StringUtils.hasText(listValue)) {
            return new ArrayList<>();
        }
        List<RouteInfo> routes = JSON.parseArray(listValue, RouteInfo.class);
        return routes == null ? new ArrayList<>() : routes;
    }
}
