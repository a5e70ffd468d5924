/*
 * Exposes the generic MyBatis-Plus CRUD service for RouteRule rows through RouteRuleMapper and
 * adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.RouteRuleMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteRule;
import com.garneno.cloud.ba.quake.domain.rule.service.IRouteService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IRouteService is needed.
 */
@Service
public class RouteServiceImpl extends ServiceImpl<RouteRuleMapper, RouteRule> implements IRouteService {
}
