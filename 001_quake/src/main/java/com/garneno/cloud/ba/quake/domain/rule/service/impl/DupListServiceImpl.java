package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.garneno.cloud.ba.quake.domain.rule.service.IDupListService;

import org.springframework.stereotype.Service;

@Service
public class DupListServiceImpl implements IDupListService {
}
