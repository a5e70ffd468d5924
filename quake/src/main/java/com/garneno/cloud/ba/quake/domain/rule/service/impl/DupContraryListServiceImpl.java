/*
 * Spring service giving the inherited MyBatis-Plus CRUD methods for pairs of duplicate-therapy
 * groups.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DupContraryListMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupContraryList;
import com.garneno.cloud.ba.quake.domain.rule.service.IDupContraryListService;

import org.springframework.stereotype.Service;

/**
 * Adds nothing to ServiceImpl; queries go through DupContraryListMapper.
 */
@Service
public class DupContraryListServiceImpl extends ServiceImpl<DupContraryListMapper, DupContraryList> implements IDupContraryListService {
}
