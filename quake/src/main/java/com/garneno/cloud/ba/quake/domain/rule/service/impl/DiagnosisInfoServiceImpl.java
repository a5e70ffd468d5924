/*
 * Queries diagnosis rule rows by equality on entity properties given as a map. getListByMap turns
 * each property name into its table column through MyBatis-Plus table metadata. It joins the
 * conditions with AND in one wrapper.
 */
package com.garneno.cloud.ba.quake.domain.rule.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rule.dao.DiagnosisRuleInfoMapper;
import com.garneno.cloud.ba.quake.domain.rule.entity.DiagnosisRuleInfo;
import com.garneno.cloud.ba.quake.domain.rule.service.IDiagnosisInfoService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class DiagnosisInfoServiceImpl extends ServiceImpl<DiagnosisRuleInfoMapper, DiagnosisRuleInfo> implements IDiagnosisInfoService {

    @Override
    public List<DiagnosisRuleInfo> getListByMap(Map<String, Object> map) {
        QueryWrapper<DiagnosisRuleInfo> wrapper = new QueryWrapper<>();
        // A null map adds no condition, so list returns every row of the table.
        if (map != null) {
            TableInfo tableInfo = TableInfoHelper.getTableInfo(DiagnosisRuleInfo.class);
            // Property names are turned into the entity's columns; keys that are no property are refused.
            map.forEach((property, value) -> wrapper.eq(column(tableInfo, property), value));
        }
        // For example, {"parentId": 7} lists the rows whose column mapped for parentId equals 7.
        return list(wrapper);
    }

    private static String column(TableInfo tableInfo, String property) {
        // The table metadata keeps the id property apart from its field list, so the id is checked
        // first.
        if (property.equals(tableInfo.getKeyProperty())) {
            return tableInfo.getKeyColumn();
        }
        return tableInfo.getFieldList().stream()
                .filter(f -> f.getProperty().equals(property))
                .map(TableFieldInfo::getColumn)
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown property of DiagnosisRuleInfo: " + property));
    }
}
