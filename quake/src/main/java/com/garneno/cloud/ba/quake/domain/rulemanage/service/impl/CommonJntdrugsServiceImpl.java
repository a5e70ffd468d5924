/*
 * Serves lookups on the common drug combination table by passing each query straight to
 * CommonJntdrugsMapper, which also backs the CRUD methods inherited from the MyBatis-Plus
 * ServiceImpl. Only getCommonJntdrugByParam reshapes its result, wrapping the single mapper match
 * into a JSON string. The other queries return the mapper's rows or DTOs unchanged.
 */
package com.garneno.cloud.ba.quake.domain.rulemanage.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.garneno.cloud.ba.quake.domain.rulemanage.dao.CommonJntdrugsMapper;
import com.garneno.cloud.ba.quake.domain.rulemanage.entity.CommonJntdrugsPo;
import com.garneno.cloud.ba.quake.domain.rulemanage.service.ICommonJntdrugsService;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntDrugForDosageDTO;
import com.garneno.cloud.ba.quake.model.response.dic.CommonJntdrugsDTO;
import com.garneno.cloud.ba.quake.model.response.dic.DrugInfoDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 通用药品组合表 服务实现类
 * </p>
 *
 */
@Service
public class CommonJntdrugsServiceImpl extends ServiceImpl<CommonJntdrugsMapper, CommonJntdrugsPo> implements ICommonJntdrugsService {

	@Autowired
	private CommonJntdrugsMapper commonJntdrugsMapper;
	@Override
	public List<CommonJntdrugsDTO> getCommonJntdrugs(List<String> drugStandardCodes) {
		// Plain pass-through to the mapper query.
		return commonJntdrugsMapper.getCommonJntdrugs(drugStandardCodes);

	}

	/**
	 * The map entries are handed to the mapper as query parameters. Which keys matter is decided
	 * by the mapper's query, not here.
	 */
	@Override
	public List<CommonJntdrugsPo> getCommonJntdrugByMap(Map<String, Object> pramaMap) {
		return commonJntdrugsMapper.getCommonJntdrugByMap(pramaMap);
	}

	@Override
	public List<CommonJntdrugsPo> listByDrugScsCode(Map<String, Object> paramMap) {
		return commonJntdrugsMapper.listByDrugScsCode(paramMap);
	}

		/**
		 * Wraps the match under the key "Data" and returns it as JSON. fastjson drops null map
		 * values by default, so no match gives "{}".
		 */
		@Override
		public String getCommonJntdrugByParam(DrugInfoDTO drugInfoDto) {
		Map<String, Object> resultMap = new HashMap<>();
		// The mapper returns a single DTO, so a query matching several rows makes MyBatis throw
		// rather than pick one.
		CommonJntDrugForDosageDTO drugForDosage = commonJntdrugsMapper.getCommonJntdrugByParam(drugInfoDto);
		resultMap.put("Data",drugForDosage);
		return JSONObject.toJSONString(resultMap);
	}
}
