/*
 * Exposes the generic MyBatis-Plus CRUD service for RouteInfo rows through RouteInfoMapper and
 * adds no methods of its own.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.RouteInfoMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.RouteInfo;
import com.garneno.cloud.ba.quake.domain.rule.service.IRouteListService;

import org.springframework.stereotype.Service;

/**
 * As a Spring bean it can be injected wherever an IRouteListService is needed.
 */
@Service
public class RouteListServiceImpl extends ServiceImpl<RouteInfoMapper, RouteInfo> implements IRouteListService {
}
