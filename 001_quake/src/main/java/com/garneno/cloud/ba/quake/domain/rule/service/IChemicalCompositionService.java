package com.garneno.cloud.ba.quake.domain.rule.service;

/**
 * Chemical compositions of drugs (bean of the duplicate-therapy executor).
 */
public interface IChemicalCompositionService {
}
