-- Tables of the service; run at every start (spring.sql.init), so each is created only when missing.

-- Web-side domain (rule relations, check settings, catalogues, common drug rules, management rules,
-- treatment limits, review log, dictionaries, audit teams). MariaDB, utf8mb4.

CREATE TABLE IF NOT EXISTS rule_organ_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  rule_id BIGINT DEFAULT NULL COMMENT 'id of the rule row in the table of rule_type',
  rule_type VARCHAR(64) NOT NULL COMMENT 'RuleItemType code',
  rule_from_type VARCHAR(32) NOT NULL COMMENT 'RuleFromType code: PLATFORM, ORG, DEPARTMENT',
  organ_code VARCHAR(64) DEFAULT NULL COMMENT 'empty for platform rules',
  department_code VARCHAR(64) DEFAULT NULL,
  department_name VARCHAR(128) DEFAULT NULL,
  drug_csc_code VARCHAR(32) DEFAULT NULL COMMENT 'drug standard code, first 14 characters',
  drug_coding VARCHAR(64) DEFAULT NULL COMMENT 'organ drug code (department rules)',
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no' COMMENT 'BooleanEnum letter: yes/no',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ror_drug (drug_csc_code, rule_from_type),
  KEY idx_ror_organ (organ_code, rule_from_type, department_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='规则机构关联表';

CREATE TABLE IF NOT EXISTS rule_check_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  organ_code VARCHAR(64) NOT NULL,
  cfg_type VARCHAR(64) NOT NULL COMMENT 'RuleCheckBasicConfigEnum code',
  cfg_name VARCHAR(128) DEFAULT NULL,
  setting_status INT NOT NULL DEFAULT 1 COMMENT 'SettingEnum: 1 on, 0 off',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_rcc_organ (organ_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='审方校验配置';

CREATE TABLE IF NOT EXISTS rule_check_config_detail (
  id BIGINT NOT NULL AUTO_INCREMENT,
  cfg_id BIGINT DEFAULT NULL COMMENT 'rule_check_config.id',
  organ_code VARCHAR(64) NOT NULL,
  dic_type VARCHAR(64) NOT NULL DEFAULT '' COMMENT 'RuleCheckTipsTypeEnum code of the item group',
  rule_item_type VARCHAR(64) NOT NULL DEFAULT '' COMMENT 'RuleFromType, RuleItemType, RuleCheckTipsTypeEnum or ManageRuleType code',
  rule_item_name VARCHAR(128) DEFAULT NULL,
  setting_status INT NOT NULL DEFAULT 1 COMMENT 'SettingEnum: 1 on, 0 off',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_rccd_organ (organ_code, setting_status, dic_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='审方校验配置明细';

CREATE TABLE IF NOT EXISTS common_jntdrugs (
  id BIGINT NOT NULL AUTO_INCREMENT,
  sku_id VARCHAR(64) DEFAULT NULL COMMENT 'platform drug code',
  drug_standard_code VARCHAR(32) DEFAULT NULL COMMENT '本位码',
  approval_no VARCHAR(128) DEFAULT NULL,
  drug_name VARCHAR(255) DEFAULT NULL,
  drug_english_name VARCHAR(255) DEFAULT NULL,
  drug_specifications VARCHAR(255) DEFAULT NULL,
  drug_dosage_form VARCHAR(128) DEFAULT NULL,
  enterprise_cn_name VARCHAR(255) DEFAULT NULL,
  enterprise_en_name VARCHAR(255) DEFAULT NULL,
  min_unit VARCHAR(32) DEFAULT NULL,
  dose_unit VARCHAR(32) DEFAULT NULL,
  pack_unit VARCHAR(32) DEFAULT NULL,
  pack_num VARCHAR(32) DEFAULT NULL COMMENT 'min_unit count per pack_unit',
  base_dose VARCHAR(32) DEFAULT NULL COMMENT 'dose_unit count per min_unit',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_cj_sku (sku_id),
  KEY idx_cj_std (drug_standard_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='通用药品组合表（平台药品目录）';

CREATE TABLE IF NOT EXISTS common_custdrugs (
  id BIGINT NOT NULL AUTO_INCREMENT,
  org_code VARCHAR(64) NOT NULL,
  cust_drugs_code VARCHAR(64) NOT NULL COMMENT 'organ drug code',
  product_name VARCHAR(255) DEFAULT NULL,
  drug_specifications VARCHAR(255) DEFAULT NULL,
  drug_dosage_form VARCHAR(128) DEFAULT NULL,
  enterprise_cn_name VARCHAR(255) DEFAULT NULL,
  platform_drug_code VARCHAR(64) DEFAULT NULL COMMENT 'common_jntdrugs.sku_id',
  mapper_status VARCHAR(32) DEFAULT NULL COMMENT 'MappingStatusEnum type, SORT when mapped',
  audit_status VARCHAR(32) DEFAULT NULL COMMENT 'MappingExamineStatusEnum type, PASS when approved',
  package_num VARCHAR(32) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_cc_org (org_code, cust_drugs_code),
  KEY idx_cc_pla (platform_drug_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='机构药品目录';

CREATE TABLE IF NOT EXISTS drug_content (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) NOT NULL,
  drug_scs_code VARCHAR(32) NOT NULL COMMENT 'drug standard code',
  drug_state VARCHAR(32) DEFAULT NULL COMMENT 'CommonRuleStateEnum type',
  operator_name VARCHAR(64) DEFAULT NULL,
  operator_code VARCHAR(64) DEFAULT NULL,
  audition_name VARCHAR(64) DEFAULT NULL,
  audition_code VARCHAR(64) DEFAULT NULL,
  submission_time DATETIME DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  UNIQUE KEY uk_dc_code (code),
  UNIQUE KEY uk_dc_scs (drug_scs_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='通用药品组合内容表（通用药品规则）';

CREATE TABLE IF NOT EXISTS review_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) NOT NULL,
  parent_id VARCHAR(64) NOT NULL COMMENT 'code of the logged row',
  service_states VARCHAR(64) DEFAULT NULL,
  operator_states VARCHAR(64) DEFAULT NULL,
  opera_module VARCHAR(64) DEFAULT NULL COMMENT 'FunctionalModuleEnum type',
  operator VARCHAR(64) DEFAULT NULL,
  operator_id VARCHAR(64) DEFAULT NULL,
  notes VARCHAR(1000) DEFAULT NULL,
  create_time DATETIME(3) DEFAULT CURRENT_TIMESTAMP(3),
  PRIMARY KEY (id),
  KEY idx_rl_parent (parent_id, opera_module)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='审核日志';

CREATE TABLE IF NOT EXISTS manage_rule_base_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  organ_code VARCHAR(64) NOT NULL,
  rule_name VARCHAR(128) NOT NULL,
  state INT NOT NULL DEFAULT 1 COMMENT 'RuleStateType: 1 on, 0 off',
  description VARCHAR(1000) DEFAULT NULL,
  create_time DATETIME(3) DEFAULT CURRENT_TIMESTAMP(3),
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_mrbi_organ (organ_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管控规则基础信息表';

CREATE TABLE IF NOT EXISTS manage_rule_relation (
  id BIGINT NOT NULL AUTO_INCREMENT,
  base_info_id BIGINT NOT NULL COMMENT 'manage_rule_base_info.id',
  rule_id BIGINT NOT NULL COMMENT 'id of the limit row of rule_type',
  rule_type VARCHAR(64) NOT NULL COMMENT 'ManageRuleType code',
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no' COMMENT 'yes/no',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mrr_base (base_info_id, rule_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管控规则关联表';

CREATE TABLE IF NOT EXISTS manage_doctor_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'id of the limit row',
  biz_type VARCHAR(64) NOT NULL COMMENT 'ManageRuleType code of the limit',
  organ_code VARCHAR(64) DEFAULT NULL,
  doctor_code VARCHAR(64) DEFAULT NULL,
  doctor_name VARCHAR(64) DEFAULT NULL,
  department_code VARCHAR(64) DEFAULT NULL,
  department_name VARCHAR(128) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mdi_parent (parent_id, biz_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管控规则医生';

CREATE TABLE IF NOT EXISTS manage_drug_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'id of the limit row',
  biz_type VARCHAR(64) NOT NULL COMMENT 'ManageRuleType code of the limit',
  organ_code VARCHAR(64) DEFAULT NULL,
  drug_code VARCHAR(64) DEFAULT NULL COMMENT 'organ drug code',
  drug_name VARCHAR(255) DEFAULT NULL,
  drug_csc_code VARCHAR(32) DEFAULT NULL,
  drug_specifications VARCHAR(255) DEFAULT NULL,
  enterprise_cn_name VARCHAR(255) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mgi_parent (parent_id, biz_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='管控规则药品';

CREATE TABLE IF NOT EXISTS manage_rule_drug_amount_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) DEFAULT NULL,
  rule_group_id VARCHAR(64) DEFAULT NULL,
  organ_code VARCHAR(64) DEFAULT NULL,
  time_period VARCHAR(32) DEFAULT NULL,
  operator VARCHAR(16) DEFAULT NULL,
  amount DECIMAL(18,4) DEFAULT NULL,
  enum_type VARCHAR(64) DEFAULT NULL,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  rule_state VARCHAR(16) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='药品金额限制';

CREATE TABLE IF NOT EXISTS manage_rule_drug_kind_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) DEFAULT NULL,
  rule_group_id VARCHAR(64) DEFAULT NULL,
  organ_code VARCHAR(64) DEFAULT NULL,
  flag VARCHAR(32) DEFAULT NULL,
  whether_type VARCHAR(32) DEFAULT NULL,
  unit_code VARCHAR(32) DEFAULT NULL,
  unit_type VARCHAR(32) DEFAULT NULL,
  enum_type VARCHAR(64) DEFAULT NULL,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  rule_state VARCHAR(16) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='药品品种限制';

CREATE TABLE IF NOT EXISTS manage_rule_drug_quantity_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) DEFAULT NULL,
  rule_group_id VARCHAR(64) DEFAULT NULL,
  organ_code VARCHAR(64) DEFAULT NULL,
  time_period VARCHAR(32) DEFAULT NULL,
  operator VARCHAR(16) DEFAULT NULL,
  quantity DECIMAL(18,4) DEFAULT NULL,
  unit VARCHAR(32) DEFAULT NULL,
  enum_type VARCHAR(64) DEFAULT NULL,
  unit_code VARCHAR(32) DEFAULT NULL,
  unit_type VARCHAR(32) DEFAULT NULL,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  rule_state VARCHAR(16) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='药品数量限制';

CREATE TABLE IF NOT EXISTS manage_rule_drug_duration_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) DEFAULT NULL,
  rule_group_id VARCHAR(64) DEFAULT NULL,
  organ_code VARCHAR(64) DEFAULT NULL,
  prescription_name VARCHAR(128) DEFAULT NULL,
  prescription_code VARCHAR(64) DEFAULT NULL,
  time_period VARCHAR(32) DEFAULT NULL,
  operator VARCHAR(16) DEFAULT NULL,
  quantity DECIMAL(18,4) DEFAULT NULL,
  biz_type VARCHAR(64) DEFAULT NULL,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  rule_state VARCHAR(16) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='药品用药时长限制';

CREATE TABLE IF NOT EXISTS manage_rule_drug_taking_advance_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) DEFAULT NULL,
  rule_group_id VARCHAR(64) DEFAULT NULL,
  organ_code VARCHAR(64) DEFAULT NULL,
  prescription_name VARCHAR(128) DEFAULT NULL,
  prescription_code VARCHAR(64) DEFAULT NULL,
  time_period VARCHAR(32) DEFAULT NULL,
  operator VARCHAR(16) DEFAULT NULL,
  quantity DECIMAL(18,4) DEFAULT NULL,
  biz_type VARCHAR(64) DEFAULT NULL,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  rule_state VARCHAR(16) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  is_delete VARCHAR(8) NOT NULL DEFAULT 'no',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='提前取药限制';

CREATE TABLE IF NOT EXISTS treatment_limit (
  id BIGINT NOT NULL AUTO_INCREMENT,
  organ_code VARCHAR(64) NOT NULL,
  rule_name VARCHAR(128) DEFAULT NULL,
  drug_csc_code VARCHAR(32) DEFAULT NULL,
  drug_name VARCHAR(255) DEFAULT NULL,
  max_days INT DEFAULT NULL COMMENT 'longest treatment course in days',
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType name',
  description VARCHAR(1000) DEFAULT NULL,
  state INT NOT NULL DEFAULT 1 COMMENT '1 on, 0 off',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_tl_organ (organ_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='疗程限制规则';

CREATE TABLE IF NOT EXISTS org_use_drug_frequency (
  id BIGINT NOT NULL AUTO_INCREMENT,
  org_code VARCHAR(64) NOT NULL,
  code VARCHAR(64) NOT NULL COMMENT 'organ frequency code',
  name VARCHAR(128) DEFAULT NULL,
  platform_code VARCHAR(64) DEFAULT NULL COMMENT 'platform_use_drug_frequency.code',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_oudf (org_code, code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='机构给药频次';

CREATE TABLE IF NOT EXISTS org_use_drug_route (
  id BIGINT NOT NULL AUTO_INCREMENT,
  org_code VARCHAR(64) NOT NULL,
  code VARCHAR(64) NOT NULL COMMENT 'organ route code',
  name VARCHAR(128) DEFAULT NULL,
  platform_code VARCHAR(64) DEFAULT NULL COMMENT 'platform_use_drug_route.code',
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_oudr (org_code, code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='机构给药途径';

CREATE TABLE IF NOT EXISTS platform_use_drug_frequency (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) NOT NULL,
  name VARCHAR(128) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_pudf (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='平台给药频次';

CREATE TABLE IF NOT EXISTS platform_use_drug_route (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(64) NOT NULL,
  name VARCHAR(128) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_pudr (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='平台给药途径';

CREATE TABLE IF NOT EXISTS prescription_team (
  id INT NOT NULL AUTO_INCREMENT,
  client_id VARCHAR(64) NOT NULL COMMENT 'client (organ) code',
  team_name VARCHAR(128) NOT NULL,
  team_type VARCHAR(16) NOT NULL DEFAULT 'CUSTOM' COMMENT 'PLATFORM or CUSTOM',
  sort INT DEFAULT NULL COMMENT 'position in the client list, from 1',
  remark VARCHAR(500) DEFAULT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_pt_client (client_id, sort)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='审方团队';

-- Rule entities of the check engine (domain.rule.entity). Every rule table has id, warning_level, description.

CREATE TABLE IF NOT EXISTS age_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL COMMENT 'RuleTipsType constant name',
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL COMMENT 'JSON {ceList:[...]}',
  age_unit VARCHAR(8) DEFAULT NULL COMMENT '日/D, 月/M, 岁/Y',
  min_age INT NOT NULL DEFAULT 0,
  max_age INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='age rule';

CREATE TABLE IF NOT EXISTS gender_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  gender VARCHAR(16) NOT NULL COMMENT 'compared with the prescription gender',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='gender rule';

CREATE TABLE IF NOT EXISTS allergy_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='allergy rule';

CREATE TABLE IF NOT EXISTS allergy_info_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'allergy_rule.id',
  code VARCHAR(64) DEFAULT NULL COMMENT 'allergy code',
  PRIMARY KEY (id),
  KEY idx_allergy_info_rule_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='allergies of an allergy rule';

CREATE TABLE IF NOT EXISTS contraindication_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='contraindication rule';

CREATE TABLE IF NOT EXISTS contraindication_rule_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'contraindication_rule.id',
  type VARCHAR(16) DEFAULT NULL COMMENT 'IcdTypeEnum type; ICD rows keep the code in value',
  value VARCHAR(64) DEFAULT NULL,
  code VARCHAR(64) DEFAULT NULL,
  name VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_contraindication_rule_info_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='diagnoses of a contraindication rule';

CREATE TABLE IF NOT EXISTS diagnosis_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='diagnosis (indication) rule';

CREATE TABLE IF NOT EXISTS diagnosis_rule_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'diagnosis_rule.id',
  type VARCHAR(16) DEFAULT NULL COMMENT 'IcdTypeEnum type; ICD rows keep the code in value',
  value VARCHAR(64) DEFAULT NULL,
  code VARCHAR(64) DEFAULT NULL,
  name VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_diagnosis_rule_info_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='diagnoses of a diagnosis rule';

CREATE TABLE IF NOT EXISTS dosage_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  dosagetype VARCHAR(16) DEFAULT NULL COMMENT 'FrequencyType code: daily or once',
  dose_unit VARCHAR(32) DEFAULT NULL COMMENT 'e.g. mg or mg/kg',
  daily_max_dose DECIMAL(16,4) DEFAULT NULL,
  daily_min_dose DECIMAL(16,4) DEFAULT NULL,
  each_max_dose DECIMAL(16,4) DEFAULT NULL,
  each_min_dose DECIMAL(16,4) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='dose rule';

CREATE TABLE IF NOT EXISTS duplicatetherapy_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='duplicate-therapy rule';

CREATE TABLE IF NOT EXISTS dup_list (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'duplicatetherapy_rule.id',
  type VARCHAR(8) DEFAULT NULL COMMENT '1 composition code, 2 drug standard code',
  code VARCHAR(64) DEFAULT NULL,
  name VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_dup_list_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='group of a duplicate-therapy rule';

CREATE TABLE IF NOT EXISTS dup_contrary_list (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'duplicatetherapy_rule.id',
  contrast VARCHAR(8) DEFAULT NULL COMMENT 'ATOA, DTOD or ATOD',
  code1 VARCHAR(64) DEFAULT NULL,
  code2 VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_dup_contrary_list_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='pairs of a duplicate-therapy group that are no duplicates';

CREATE TABLE IF NOT EXISTS ddi_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='interaction (pair) rule, also of incompatibility';

CREATE TABLE IF NOT EXISTS ddi_rule_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'ddi_rule.id',
  side VARCHAR(8) DEFAULT NULL COMMENT '1 the drug reviewed, 2 its counterparts',
  type VARCHAR(8) DEFAULT NULL COMMENT '1 composition code, 2 drug standard code',
  code VARCHAR(64) DEFAULT NULL,
  name VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_ddi_rule_info_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='drugs and compositions of an interaction rule';

CREATE TABLE IF NOT EXISTS human_classify_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='population-class rule';

CREATE TABLE IF NOT EXISTS human_classify_info_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'human_classify_rule.id',
  code VARCHAR(64) DEFAULT NULL COMMENT 'platform population-class code',
  name VARCHAR(255) DEFAULT NULL,
  PRIMARY KEY (id),
  KEY idx_human_classify_info_rule_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='population classes of a population-class rule';

CREATE TABLE IF NOT EXISTS extreme_dose_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  dosage_type VARCHAR(16) DEFAULT NULL COMMENT 'FrequencyType code: daily or once',
  dose_unit VARCHAR(32) DEFAULT NULL COMMENT 'e.g. mg or mg/kg',
  max_dose DECIMAL(16,4) DEFAULT NULL COMMENT '0 means no limit',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='extreme-dose rule';

CREATE TABLE IF NOT EXISTS frequency_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  min_frequency_code VARCHAR(64) DEFAULT NULL,
  max_frequency_code VARCHAR(64) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='frequency rule';

CREATE TABLE IF NOT EXISTS route_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  contain VARCHAR(16) DEFAULT NULL COMMENT 'ContainType of the route list',
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='route rule';

CREATE TABLE IF NOT EXISTS route_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL COMMENT 'route_rule.id',
  code VARCHAR(64) DEFAULT NULL COMMENT 'route code',
  name VARCHAR(255) DEFAULT NULL COMMENT 'route name',
  PRIMARY KEY (id),
  KEY idx_route_info_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='routes of a route rule';

CREATE TABLE IF NOT EXISTS treatment_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  warning_level VARCHAR(32) DEFAULT NULL,
  description VARCHAR(1000) DEFAULT NULL,
  condition_expression_string TEXT DEFAULT NULL,
  operator VARCHAR(4) NOT NULL DEFAULT '<=' COMMENT 'one of > >= = < <=',
  days_of_treatment INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='treatment-duration rule';
