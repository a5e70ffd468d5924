package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteRule;

/**
 * Route rules.
 */
public interface IRouteService extends IService<RouteRule> {
}
