package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.garneno.cloud.ba.quake.domain.rule.service.IChemicalCompositionService;

import org.springframework.stereotype.Service;

@Service
public class ChemicalCompositionServiceImpl implements IChemicalCompositionService {
}
