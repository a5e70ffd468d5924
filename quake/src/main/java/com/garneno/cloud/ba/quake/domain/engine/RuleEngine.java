package com.garneno.cloud.ba.quake.domain.engine;

import com.garneno.cloud.ba.quake.domain.dic.drug.entity.Drug;
import com.garneno.cloud.ba.quake.domain.dic.prescription.entity.Prescription;
import com.garneno.cloud.ba.quake.domain.result.model.RuleCheckResult;
import com.garneno.cloud.ba.quake.domain.rule.entity.Rule;
import com.garneno.cloud.ba.quake.domain.rule.executor.drugexecutor.RuleExecutor;
import com.garneno.cloud.ba.quake.domain.rule.service.IGenRuleService;
import com.garneno.cloud.ba.quake.domain.rule.task.RuleExecutorTask;
import com.garneno.cloud.ba.quake.domain.rule.task.rulerequset.TaskRequset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import lombok.Getter;
import lombok.Setter;
import org.springframework.beans.BeanUtils;
import org.springframework.util.CollectionUtils;

/**
 * The review of one prescription: the prescription, its organ, and the rules generated for its drugs.
 * Make a new one per prescription; the per-source rule lists only grow.
 */
@Getter
public class RuleEngine {

    private final Prescription px;

    private final OrganInfo organInfo;

    /** rules of the drug being generated, set by IGenRuleService before its config filter */
    @Setter
    private List<Rule> rules = new ArrayList<>();

    /** platform rules, including the union placeholders */
    private final List<Rule> commonRules = new ArrayList<>();

    private final List<Rule> organRules = new ArrayList<>();

    private final List<Rule> deptRules = new ArrayList<>();

    private final List<Rule> manageRules = new ArrayList<>();

    /**
     * The organ is the prescription's hospital and department.
     */
    public RuleEngine(Prescription px) {
        this.px = px;
        this.organInfo = new OrganInfo(px.getHospitalCode(), px.getDepartmentCode());
    }

    /**
     * Generates each drug's rules and checks every rule against its drug on the pool.
     *
     * @param executorMap executor beans keyed by the rule-type string rules carry
     * @return the results, by drug and then by rule, in order
     */
    public List<RuleCheckResult> run(IGenRuleService genRuleService, Map<String, RuleExecutor> executorMap, ExecutorService pool) {
        List<Future<List<RuleCheckResult>>> futures = new ArrayList<>();
        List<Drug> drugs = new ArrayList<>();
        if (!CollectionUtils.isEmpty(px.getDrugs())) {
            for (Drug drug : px.getDrugs()) {
                List<Rule> drugRules = genRuleService.getRulesByOrganDrug(drug, this);
                if (CollectionUtils.isEmpty(drugRules)) {
                    continue;
                }
                for (Rule rule : drugRules) {
                    // Each task gets its own copy of the drug, since the dose checks write working values into it.
                    Drug taskDrug = new Drug();
                    BeanUtils.copyProperties(drug, taskDrug);
                    futures.add(pool.submit(new RuleExecutorTask(new TaskRequset(executorMap, px, taskDrug, rule))));
                    drugs.add(drug);
                }
            }
        }
        List<RuleCheckResult> results = new ArrayList<>();
        for (int i = 0; i < futures.size(); i++) {
            for (RuleCheckResult result : await(futures.get(i))) {
                fillDrug(result, drugs.get(i));
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Names the drug on results that carry none (e.g. ok results).
     */
    private static void fillDrug(RuleCheckResult result, Drug drug) {
        if (result.getDrugCoding() == null) {
            result.setDrugCoding(drug.getDrugCode());
        }
        if (result.getDrugName() == null) {
            result.setDrugName(drug.getDrugName());
        }
        if (result.getDrugSpec() == null) {
            result.setDrugSpec(drug.getDrugSpec());
        }
    }

    private static List<RuleCheckResult> await(Future<List<RuleCheckResult>> future) {
        try {
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("规则检查被中断", e);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException("规则检查失败", cause);
        }
    }
}
