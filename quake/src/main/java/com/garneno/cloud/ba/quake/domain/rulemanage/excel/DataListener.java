package com.garneno.cloud.ba.quake.domain.rulemanage.excel;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.excel.exception.ExcelDataConvertException;
import com.alibaba.excel.metadata.CellData;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ErrorExcelData;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.ExcelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the header cells, the parsed rows and the rows that failed to parse of one import sheet.
 */
public class DataListener extends AnalysisEventListener<ExcelData> {

    /** header cells by column index; null when the sheet has no header row */
    public Map<Integer, CellData> headMap;

    /** parsed rows in sheet order */
    public List<ExcelData> list = new ArrayList<>();

    /** rows that failed to parse */
    public List<ErrorExcelData> errorExcelDatas = new ArrayList<>();

    @Override
    public void invokeHead(Map<Integer, CellData> headMap, AnalysisContext context) {
        this.headMap = headMap;
    }

    @Override
    public void invoke(ExcelData data, AnalysisContext context) {
        list.add(data);
    }

    @Override
    public void onException(Exception exception, AnalysisContext context) throws Exception {
        // A cell that cannot be converted becomes an error row; anything else stops the read.
        if (exception instanceof ExcelDataConvertException) {
            ExcelDataConvertException e = (ExcelDataConvertException) exception;
            ErrorExcelData errorExcelData = new ErrorExcelData();
            errorExcelData.setDrugCSCCode(e.getCellData() == null ? "" : e.getCellData().toString());
            errorExcelData.setErrorReason("第" + (e.getRowIndex() + 1) + "行解析失败,");
            errorExcelDatas.add(errorExcelData);
            return;
        }
        throw exception;
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
    }
}
