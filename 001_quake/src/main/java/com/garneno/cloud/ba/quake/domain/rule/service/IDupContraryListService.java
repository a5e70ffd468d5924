package com.garneno.cloud.ba.quake.domain.rule.service;

/**
 * Duplicate-therapy exception lists (bean of the duplicate-therapy executor).
 */
public interface IDupContraryListService {
}
