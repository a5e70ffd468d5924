package com.garneno.cloud.ba.quake.domain.engine;

import com.garneno.cloud.ba.quake.application.assembler.PrescriptionAssembler;
import com.garneno.cloud.ba.quake.domain.common.enums.RuleItemType;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.service.IGenRuleService;
import com.garneno.cloud.ba.quake.model.response.dic.PrescriptionDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PreDestroy;

import org.springframework.stereotype.Service;

/**
 * The start of the prescription review: checks a prescription against the rules of its organ and drugs.
 */
@Service
public class RuleEngineService {

    private final IGenRuleService genRuleService;

    /** every executor bean, keyed by the rule-type string of the rules it checks */
    private final Map<String, RuleExecutor> executorMap;

    private final ExecutorService pool;

    public RuleEngineService(IGenRuleService genRuleService, List<RuleExecutor> executors) {
        this.genRuleService = genRuleService;
        this.executorMap = Collections.unmodifiableMap(buildExecutorMap(executors));
        AtomicInteger n = new AtomicInteger();
        this.pool = Executors.newFixedThreadPool(Math.max(4, Runtime.getRuntime().availableProcessors() * 2), r -> {
            Thread t = new Thread(r, "rule-engine-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Reviews the prescription; each generated rule gives one or more results.
     */
    public List<RuleCheckResult> check(PrescriptionDTO prescriptionDTO) {
        Prescription px = PrescriptionAssembler.toPOJO(prescriptionDTO);
        return new RuleEngine(px).run(genRuleService, executorMap, pool);
    }

    @PreDestroy
    public void shutdown() {
        pool.shutdown();
    }

    /**
     * GenRuleServiceImpl types drug rules with RuleItemType.getRuleType and management rules with the
     * ManageRuleType string, which is the type of the management executors' RuleItemType.
     */
    private static Map<String, RuleExecutor> buildExecutorMap(List<RuleExecutor> executors) {
        Map<String, RuleExecutor> map = new HashMap<>();
        for (RuleExecutor executor : executors) {
            String key = RuleItemType.getRuleType(executor.getItemType());
            RuleExecutor previous = map.put(key, executor);
            if (previous != null) {
                throw new IllegalStateException("规则类型" + key + "有两个执行器：" + previous.getClass().getName()
                        + "，" + executor.getClass().getName());
            }
        }
        return map;
    }
}
