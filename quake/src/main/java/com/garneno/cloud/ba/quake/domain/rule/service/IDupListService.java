package com.garneno.cloud.ba.quake.domain.rule.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.garneno.cloud.ba.quake.domain.rule.entity.DupList;

/**
 * Duplicate-therapy groups (dup_list rows by parent_id).
 */
public interface IDupListService extends IService<DupList> {
}
