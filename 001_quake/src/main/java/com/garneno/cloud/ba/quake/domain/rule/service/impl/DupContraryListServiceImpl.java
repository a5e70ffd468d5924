package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.garneno.cloud.ba.quake.domain.rule.service.IDupContraryListService;

import org.springframework.stereotype.Service;

@Service
public class DupContraryListServiceImpl implements IDupContraryListService {
}
