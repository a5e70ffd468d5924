package com.garneno.cloud.ba.quake.domain.rule.service;

/**
 * Duplicate-therapy drug lists (bean of the duplicate-therapy executor).
 */
public interface IDupListService {
}
