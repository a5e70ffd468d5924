package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;

/**
 * Route rows of route rules (parent_id).
 */
public interface IRouteListService extends IService<RouteInfo> {
}
