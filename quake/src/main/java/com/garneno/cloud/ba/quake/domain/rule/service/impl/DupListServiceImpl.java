/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for duplicate-therapy groups.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DupListMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupList;
import com.garneno.cloud.ba.quake.domain.rule.service.IDupListService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; queries go through DupListMapper.
 */
@Service
public class DupListServiceImpl extends ServiceImpl<DupListMapper, DupList> implements IDupListService {
}
