package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupContraryList;

/**
 * Pairs of duplicate-therapy groups that are not duplicates.
 */
public interface IDupContraryListService extends IService<DupContraryList> {
}
