-- Tables of the service, one database for the data sources first, second and third (MariaDB).
-- Loaded at every start; each statement must stay re-runnable.

-- shared: message centre (data source third)
CREATE TABLE IF NOT EXISTS t_dx_messagecontrol (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    user_account varchar(100),
    title varchar(500),
    content varchar(1000),
    url varchar(1000),
    operation_status varchar(10),
    create_time datetime
);

-- tables that several areas read; an area that needs more columns adds them in its own section
-- with ALTER TABLE ... ADD COLUMN IF NOT EXISTS
CREATE TABLE IF NOT EXISTS t_dx_record_invoice (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    uuid varchar(100),
    invoice_code varchar(50),
    invoice_no varchar(50),
    invoice_type varchar(10),
    invoice_date datetime,
    invoice_amount decimal(18,2),
    tax_amount decimal(18,2),
    total_amount decimal(18,2),
    tax_rate varchar(20),
    gf_tax_no varchar(50),
    gf_name varchar(255),
    gf_address_and_phone varchar(255),
    gf_bank_and_no varchar(255),
    xf_tax_no varchar(50),
    xf_name varchar(255),
    xf_address_and_phone varchar(255),
    xf_bank_and_no varchar(255),
    remark varchar(1000),
    auth_status varchar(10),
    rzh_belong_date varchar(10),
    rzh_date datetime,
    confirm_date datetime,
    create_date datetime,
    jvcode varchar(50),
    company_code varchar(50),
    flow_type varchar(10),
    is_gl varchar(10),
    tax_code varchar(50),
    invoice_status varchar(10),
    red_notice_number varchar(100),
    settlement_no varchar(100)
);
-- the rate as given (0.015 stays 0.015); a database made with the earlier decimal column follows
ALTER TABLE t_dx_record_invoice MODIFY COLUMN tax_rate varchar(20);

CREATE TABLE IF NOT EXISTS t_dx_record_invoice_detail (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    uuid varchar(100),
    invoice_code varchar(50),
    invoice_no varchar(50),
    detail_no varchar(20),
    goods_name varchar(255),
    model varchar(100),
    unit varchar(50),
    num varchar(50),
    unit_price varchar(50),
    detail_amount decimal(18,2),
    tax_rate varchar(20),
    tax_amount decimal(18,2)
);

CREATE TABLE IF NOT EXISTS t_xf_bill_deduct (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    business_no varchar(255),
    business_type int,
    ref_settlement_no varchar(255),
    verdict_date varchar(255),
    deduct_date varchar(255),
    deduct_invoice varchar(255),
    tax_rate decimal(18,2),
    agreement_reason_code varchar(255),
    agreement_reference varchar(255),
    agreement_tax_code varchar(255),
    agreement_memo varchar(255),
    agreement_document_number varchar(255),
    agreement_document_type varchar(255),
    tax_amount decimal(18,2),
    remark varchar(255),
    status int,
    purchaser_no varchar(255),
    seller_no varchar(255),
    seller_name varchar(255),
    amount_without_tax decimal(18,2),
    amount_with_tax decimal(18,2),
    lock_flag int,
    batch_no varchar(255),
    source_id bigint,
    purchaser_name varchar(255),
    update_time varchar(255),
    create_time varchar(255)
);

CREATE TABLE IF NOT EXISTS t_xf_red_letter (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    customer_serial_no varchar(255),
    invoice_type varchar(255),
    user_role varchar(255),
    seller_name varchar(255),
    seller_tax_no varchar(255),
    buyer_name varchar(255),
    buyer_tax_no varchar(255),
    pricing_method int,
    apply_type int,
    red_dashed_reason int,
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    amount_with_tax decimal(18,2),
    original_invoice_type varchar(255),
    original_all_electric_invoice_no varchar(255),
    original_invoice_code varchar(255),
    original_invoice_no varchar(255),
    original_invoice_date varchar(255),
    bill_no varchar(255),
    apply_person varchar(255),
    create_date datetime,
    apply_success_time varchar(255),
    apply_person_tel varchar(255),
    apply_reason varchar(255),
    oil_memo int,
    deduction decimal(18,2),
    applying_status int,
    origin_amount_type int,
    cancel_time varchar(255),
    update_date datetime,
    red_letter_no varchar(255),
    invoice_origin varchar(255),
    original_red_letter_id varchar(255),
    new_red_letter_id varchar(255),
    ext1 varchar(255),
    ext2 varchar(255),
    ext3 varchar(255),
    ext4 varchar(255),
    ext5 varchar(255),
    business_type int,
    apply_remark varchar(255),
    company_code varchar(255),
    special_invoice_flag int,
    user_account varchar(255),
    user_name varchar(255),
    user_id varchar(255),
    pdf_url varchar(255),
    reject_remark varchar(255),
    revert_remark varchar(255),
    pid varchar(255),
    approve_status int,
    original_amount_without_tax decimal(18,2),
    original_tax_amount decimal(18,2),
    original_amount_with_tax decimal(18,2),
    is_delete int
);

CREATE TABLE IF NOT EXISTS report_claim_statistic (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    date_month varchar(255),
    blue_invoice_no varchar(255),
    supplier_no varchar(255),
    claim_amount_with_tax decimal(18,2),
    claim_tax_amount decimal(18,2),
    difference_tax_amount decimal(18,2),
    zero_claim_amount_with_tax decimal(18,2),
    zero_claim_tax_amount decimal(18,2),
    apply_red_notification_amount_with_tax varchar(255),
    apply_red_notification_tax_amount decimal(18,2),
    reverse_red_notification_amount_with_tax decimal(18,2),
    reverse_red_notification_tax_amount decimal(18,2),
    create_time varchar(255),
    unsettled_amount_with_tax decimal(18,2),
    unsettled_tax_amount decimal(18,2),
    company_code varchar(255),
    subject varchar(255),
    allocation varchar(255),
    certificate_no varchar(255),
    business_scope varchar(255),
    certificate_type varchar(255),
    posting_date varchar(255),
    certificate_date varchar(255),
    accounting_code varchar(255),
    standard_currency_amount decimal(18,2),
    standard_currency varchar(255),
    tax_code varchar(255),
    clear_certificate varchar(255),
    profit_center varchar(255),
    duan varchar(255),
    text_content varchar(255),
    reverse_subject_type varchar(255),
    reverse_subject_account varchar(255),
    partner varchar(255),
    certificate_title varchar(255),
    reference_code_bt_1 varchar(255),
    reference_code_tt_1 varchar(255),
    reference_code_1 varchar(255),
    reference_code_2 varchar(255),
    reference varchar(255),
    invoice_reference varchar(255),
    supplier_name varchar(255),
    supplier_d_invoice varchar(255),
    check_balance_amount decimal(18,2),
    apply_amount decimal(18,2),
    deal_time varchar(255),
    is_count varchar(255)
);

CREATE TABLE IF NOT EXISTS report_aggrement_epd_statistic (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    company_code varchar(255),
    subject varchar(255),
    allocation varchar(255),
    certificate_no varchar(255),
    business_scope varchar(255),
    certificate_type varchar(255),
    posting_date varchar(255),
    certificate_date varchar(255),
    accounting_code varchar(255),
    standard_currency_amount decimal(18,2),
    standard_currency varchar(255),
    tax_code varchar(255),
    clear_certificate varchar(255),
    profit_center varchar(255),
    duan varchar(255),
    text_content varchar(255),
    reverse_subject_type varchar(255),
    reverse_subject_account varchar(255),
    partner varchar(255),
    certificate_title varchar(255),
    reference_code_bt1 varchar(255),
    reference_code_tt1 varchar(255),
    reference_code1 varchar(255),
    reference_code2 varchar(255),
    reference varchar(255),
    invoice_reference varchar(255),
    sap_certificate_date varchar(255),
    judge varchar(255),
    deal_month varchar(255),
    tax_amount decimal(18,2),
    link_index varchar(255),
    aggrement_red_tax_amount decimal(18,2),
    adjustment_tax_amount decimal(18,2),
    paper_date varchar(255),
    pre_spe_draw_first varchar(255),
    pre_adjustment_tax_amount_first varchar(255),
    pre_paper_date_first varchar(255),
    pre_spe_draw_second varchar(255),
    pre_adjustment_tax_amount_second varchar(255),
    pre_paper_date_second varchar(255),
    epd_red_tax_amount decimal(18,2),
    epd_adjustment_tax_amount decimal(18,2),
    epd_paper_date varchar(255),
    pre_epd_spe_draw varchar(255),
    pre_epd_adjustment_tax_amount varchar(255),
    pre_epd_paper_date varchar(255),
    ppa varchar(255),
    ppa_adjustment_tax_amount varchar(255),
    reverse_tax_amount decimal(18,2),
    reverse_date varchar(255),
    re_tax_amount decimal(18,2),
    total_adjustment_tax_amount decimal(18,2),
    re_paper_date varchar(255),
    ck_bk_amount varchar(255),
    h_adjustment_tax_amount varchar(255),
    h_paper_date varchar(255),
    reverse_tax_amount_second decimal(18,2),
    reverse_date_second varchar(255),
    re_tax_amount_second decimal(18,2),
    total_adjustment_tax_amount_second decimal(18,2),
    re_paper_date_second varchar(255),
    reverse_tax_amount_third decimal(18,2),
    reverse_date_third varchar(255),
    re_tax_amount_third decimal(18,2),
    total_adjustment_tax_amount_third decimal(18,2),
    re_paper_date_third varchar(255),
    check_balance_tax_amount decimal(18,2),
    apply_tax_amount decimal(18,2),
    deal_date varchar(255),
    balance decimal(18,2),
    un_settle_amount decimal(18,2),
    un_invoice_amount decimal(18,2),
    blue_offset_amount decimal(18,2),
    difference_amount decimal(18,2),
    ppa_paper_date varchar(255),
    upgrades_aggrement_red_tax_amount decimal(18,2),
    upgrades_adjustment_tax_amount decimal(18,2),
    upgrades_paper_date varchar(255),
    upgrades_epd_red_tax_amount decimal(18,2),
    upgrades_epd_adjustment_tax_amount decimal(18,2),
    upgrades_epd_paper_date varchar(255)
);

CREATE TABLE IF NOT EXISTS t_xf_red_notification (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    customer_serial_no varchar(255),
    invoice_type varchar(255),
    user_role varchar(255),
    seller_name varchar(255),
    seller_tax_no varchar(255),
    buyer_name varchar(255),
    buyer_tax_no varchar(255),
    pricing_method int,
    apply_type int,
    red_dashed_reason int,
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    amount_with_tax decimal(18,2),
    original_invoice_type varchar(255),
    original_all_electric_invoice_no varchar(255),
    original_invoice_code varchar(255),
    original_invoice_no varchar(255),
    original_invoice_date varchar(255),
    bill_no varchar(255),
    apply_person varchar(255),
    create_date datetime,
    apply_success_time varchar(255),
    apply_person_tel varchar(255),
    apply_reason varchar(255),
    oil_memo int,
    deduction decimal(18,2),
    applying_status int,
    origin_amount_type int,
    cancel_time varchar(255),
    update_date datetime,
    red_notification_no varchar(255),
    invoice_date varchar(255),
    invoice_origin varchar(255),
    original_red_letter_id varchar(255),
    new_red_letter_id varchar(255),
    ext1 varchar(255),
    ext2 varchar(255),
    ext3 varchar(255),
    ext4 varchar(255),
    ext5 varchar(255),
    business_type int,
    apply_remark varchar(255),
    company_code varchar(255),
    special_invoice_flag int,
    user_account varchar(255),
    user_name varchar(255),
    user_id varchar(255),
    pdf_url varchar(255),
    reject_remark varchar(255),
    revert_remark varchar(255),
    pid varchar(255),
    approve_status int,
    original_amount_without_tax decimal(18,2),
    original_tax_amount decimal(18,2),
    original_amount_with_tax decimal(18,2),
    is_delete int
);


-- record invoices, input tax
-- non-commercial invoices: business and upload data on the invoice row; Ariba-sourced rows carry is_ariba '1'
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS bussiness_type varchar(10);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS bussiness_no varchar(100);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS store_start varchar(20);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS store_end varchar(20);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS store_no varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS invoice_store_no varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS supplier_number varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS vendername varchar(255);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS vender_id varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS purchaser_no varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS upload_remark varchar(1000);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS is_ariba varchar(10);

-- business type -> its group (getBusinessInfo); "<business type>_<whole percent>" -> tax code (getFeiShangTaxCode)
CREATE TABLE IF NOT EXISTS t_dx_business_info (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    bussiness_type varchar(10),
    class_a varchar(100),
    function_group varchar(100)
);

CREATE TABLE IF NOT EXISTS t_dx_feishang_tax_code (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    value varchar(50),
    label varchar(50)
);

-- input-tax snapshot: tax codes by whole-percent rate and invoice type, tasks and their summary rows
CREATE TABLE IF NOT EXISTS report_tax_code (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tax_rate varchar(10),
    invoice_type varchar(10),
    tax_code varchar(50)
);

CREATE TABLE IF NOT EXISTS report_purchase_quart (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    date_mouth varchar(6),
    rzh_yesor_no varchar(10),
    created_time varchar(20)
);

CREATE TABLE IF NOT EXISTS report_purchase_quart_query (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    task_id bigint,
    rzh_belong_date varchar(10),
    company_code varchar(50),
    gf_tax_no varchar(50),
    gf_name varchar(255),
    jvcode varchar(50),
    invoice_type varchar(10),
    tax_rate varchar(10),
    tax_code varchar(50),
    flow_type_no varchar(10),
    invoice_count bigint,
    sum_tax_amount decimal(18,2),
    sum_amount_without_tax decimal(18,2),
    sum_amount_with_tax decimal(18,2)
);


-- seller invoices
CREATE TABLE IF NOT EXISTS t_xf_seller_invoice (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    seller_tax_no varchar(50),
    invoice_type varchar(10),
    invoice_code varchar(50),
    invoice_no varchar(50),
    machine_no varchar(50),
    jv_code varchar(50),
    purchaser_name varchar(255),
    purchaser_tax_no varchar(50),
    purchaser_addr_tel varchar(255),
    purchaser_bank_account varchar(255),
    paper_drew_date varchar(8),
    goods_name varchar(255),
    amount_without_tax decimal(18,2),
    tax_rate decimal(18,2),
    tax_amount decimal(18,2),
    remark varchar(1000),
    invoicer_name varchar(50),
    cashier_name varchar(50),
    checker_name varchar(50),
    ext7 varchar(255),
    ext8 varchar(255),
    invalidate_flag varchar(10),
    depose_time varchar(20),
    status varchar(10),
    check_code varchar(50)
);
CREATE TABLE IF NOT EXISTS t_xf_seller_invoice_item (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    invoice_id bigint,
    no varchar(10),
    cargo_name varchar(255),
    item_spec varchar(255),
    quantity_unit varchar(50),
    unit_price decimal(18,2),
    quantity decimal(18,2),
    amount_without_tax decimal(18,2),
    tax_rate decimal(18,2),
    tax_amount decimal(18,2),
    cargo_code varchar(50),
    match_settlement_no varchar(50)
);


-- CHC check
CREATE TABLE IF NOT EXISTS report_chc_check (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    jv varchar(50),
    batch_no varchar(20),
    tax_rate varchar(20),
    sales_amount decimal(18,2),
    sales_tax_amount decimal(18,2),
    oil_sales_amount decimal(18,2),
    oil_sales_tax_amount decimal(18,2),
    f_oil_sales_amount decimal(18,2),
    f_oil_sales_tax_amount decimal(18,2),
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    difference_sales_amount decimal(18,2),
    difference_sales_tax_amount decimal(18,2),
    difference_amount decimal(18,2),
    difference_tax_amount decimal(18,2),
    create_time datetime,
    update_time datetime
);


-- internal invoices
-- sign-for status and extension field of the record invoices, copied into report_invoice
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS qs_status varchar(10);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS qs_date datetime;
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS ext1 varchar(255);

CREATE TABLE IF NOT EXISTS report_invoice (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    invoice_code varchar(50),
    invoice_no varchar(50),
    invoice_type varchar(10),
    invoice_date datetime,
    invoice_amount decimal(18,2),
    tax_amount decimal(18,2),
    total_amount decimal(18,2),
    gf_tax_no varchar(50),
    gf_name varchar(255),
    xf_tax_no varchar(50),
    xf_name varchar(255),
    remark varchar(1000),
    jvcode varchar(50),
    category1 varchar(10),
    seller_store_no varchar(50),
    settlement_no varchar(100),
    seller_jv varchar(50),
    purchaser_store_no varchar(50),
    ext1 varchar(255),
    qs_status varchar(10),
    qs_date datetime,
    auth_status varchar(10),
    auth_date datetime,
    invoice_status varchar(10),
    create_date datetime
);

CREATE TABLE IF NOT EXISTS report_invoice_detail (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    invoice_code varchar(50),
    invoice_no varchar(50),
    detail_no varchar(20),
    goods_name varchar(255),
    model varchar(100),
    unit varchar(50),
    num varchar(50),
    unit_price varchar(50),
    detail_amount decimal(18,2),
    tax_rate varchar(20),
    tax_amount decimal(18,2)
);

CREATE TABLE IF NOT EXISTS report_invoice_sync_log (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    start_date datetime,
    end_date datetime,
    page_size int,
    curr_page int,
    create_time datetime
);


-- aging


-- protocol and claim bills
ALTER TABLE t_xf_bill_deduct ADD COLUMN IF NOT EXISTS is_upgrades int;
ALTER TABLE t_xf_bill_deduct ADD COLUMN IF NOT EXISTS invoice_type varchar(255);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS red_letter_number varchar(100);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS audit_status varchar(10);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS blue_invoice_no varchar(50);
ALTER TABLE t_dx_record_invoice ADD COLUMN IF NOT EXISTS blue_invoice_code varchar(50);

CREATE TABLE IF NOT EXISTS t_xf_bill_deduct_item (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    bill_id bigint,
    item_no varchar(255),
    item_name varchar(255),
    tax_rate decimal(18,2),
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    amount_with_tax decimal(18,2)
);

CREATE TABLE IF NOT EXISTS t_xf_settlement (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    seller_no varchar(255),
    seller_name varchar(255),
    seller_tax_no varchar(255),
    seller_tel varchar(255),
    seller_address varchar(255),
    seller_bank_name varchar(255),
    seller_bank_account varchar(255),
    purchaser_no varchar(255),
    purchaser_name varchar(255),
    purchaser_tax_no varchar(255),
    purchaser_tel varchar(255),
    purchaser_address varchar(255),
    purchaser_bank_name varchar(255),
    purchaser_bank_account varchar(255),
    invoice_type varchar(255),
    amount_with_tax decimal(18,2),
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    remark varchar(255),
    available_amount decimal(18,2),
    batch_no varchar(255),
    settlement_no varchar(255),
    settlement_type int,
    settlement_status int,
    tax_rate decimal(18,2),
    business_type int,
    create_user bigint,
    update_time varchar(255),
    price_method int,
    create_time varchar(255),
    update_user bigint
);

CREATE TABLE IF NOT EXISTS t_xf_exception_report (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    type varchar(10),
    bill_no varchar(255),
    deduct_date datetime,
    purchaser_name varchar(255),
    purchaser_no varchar(255),
    seller_no varchar(255),
    agreement_memo varchar(255),
    code varchar(255),
    description varchar(1000)
);


-- red-notification summary
-- items of red notifications (税控) and red letters (数电), and the revocations logged for red notifications
CREATE TABLE IF NOT EXISTS t_xf_red_notification_item (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    red_notification_id bigint,
    amount_without_tax decimal(18,2),
    tax_rate decimal(18,2),
    tax_amount decimal(18,2)
);

CREATE TABLE IF NOT EXISTS t_xf_red_letter_item (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    red_letter_id bigint,
    amount_without_tax decimal(18,2),
    tax_rate decimal(18,2),
    tax_amount decimal(18,2)
);

CREATE TABLE IF NOT EXISTS t_xf_red_notification_history (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    red_notification_id bigint NOT NULL,
    red_notification_no varchar(255),
    bill_no varchar(255),
    cancel_time varchar(255),
    revert_remark varchar(255)
);


-- claim tax statement
CREATE TABLE IF NOT EXISTS report_claim_red_statistic (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    date_month varchar(255),
    blue_invoice_no varchar(255),
    supplier_no varchar(255),
    apply_red_notification_amount_with_tax decimal(18,2),
    apply_red_notification_tax_amount decimal(18,2),
    reverse_red_notification_amount_with_tax decimal(18,2),
    reverse_red_notification_tax_amount decimal(18,2),
    create_time varchar(255),
    update_time varchar(255),
    red_date varchar(255)
);


-- agreement and EPD report
-- supplier and red-invoice group written by the recalculation (read by the aging report)
ALTER TABLE report_aggrement_epd_statistic ADD COLUMN IF NOT EXISTS supplier_no varchar(255);
ALTER TABLE report_aggrement_epd_statistic ADD COLUMN IF NOT EXISTS supplier_name varchar(255);
ALTER TABLE report_aggrement_epd_statistic ADD COLUMN IF NOT EXISTS is_red_invoice_group varchar(10);


-- invoice sync, CHC-JV invoices
-- statements from the invoice platform (ids are the platform's)
CREATE TABLE IF NOT EXISTS report_settlement (
    id bigint NOT NULL PRIMARY KEY,
    settlement_no varchar(255),
    settlement_period varchar(255),
    business_bill_type varchar(255),
    invoice_type varchar(255),
    predict_invoice_date varchar(255),
    seller_no varchar(255),
    seller_tax_no varchar(255),
    jv_code varchar(255),
    relevancy_period varchar(255),
    seller_name varchar(255),
    seller_address varchar(255),
    seller_tel varchar(255),
    seller_bank_name varchar(255),
    seller_bank_account varchar(255),
    purchaser_no varchar(255),
    purchaser_tax_no varchar(255),
    purchaser_name varchar(255),
    purchaser_address varchar(255),
    purchaser_tel varchar(255),
    purchaser_bank_name varchar(255),
    purchaser_bank_account varchar(255),
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    amount_with_tax decimal(18,2),
    discount_without_tax decimal(18,2),
    discount_tax decimal(18,2),
    discount_with_tax decimal(18,2),
    remark varchar(255),
    upload_confirm_flag varchar(255),
    status varchar(255),
    origin_invoice_no varchar(255),
    origin_invoice_code varchar(255),
    red_notification_no varchar(255),
    system_orig varchar(255),
    order_no varchar(255),
    contract_no varchar(255),
    purchaser_email varchar(255),
    create_time varchar(255),
    update_time varchar(255),
    ext1 varchar(255),
    ext2 varchar(255),
    ext3 varchar(255),
    cashier_name varchar(255),
    checker_name varchar(255),
    invoicer_name varchar(255),
    lock_flag varchar(255),
    tax_rate varchar(255),
    pur_mach_status varchar(255),
    match_status bigint,
    parent_settlement_id bigint,
    tenant_code varchar(255),
    group_flag varchar(255),
    purchaser_info_fill varchar(255),
    seller_info_fill varchar(255),
    upload_status varchar(255),
    upload_result varchar(255),
    recive_user varchar(255),
    red_reason varchar(255),
    batch_no varchar(255),
    invoice_agent_code varchar(255),
    invoice_code varchar(255),
    invoice_no varchar(255)
);

CREATE TABLE IF NOT EXISTS report_settlement_item (
    id bigint NOT NULL PRIMARY KEY,
    settlement_id bigint,
    settlement_item_no varchar(255),
    settlement_method varchar(255),
    acct_period varchar(255),
    transport_method varchar(255),
    invoice_goods_counterparts varchar(255),
    order_no varchar(255),
    item_code varchar(255),
    item_name varchar(255),
    item_spec varchar(255),
    quantity varchar(255),
    quantity_unit varchar(255),
    price_method varchar(255),
    tax_rate decimal(18,2),
    unit_price decimal(18,2),
    amount_without_tax decimal(18,2),
    tax_amount decimal(18,2),
    amount_with_tax decimal(18,2),
    discount_without_tax decimal(18,2),
    discount_tax decimal(18,2),
    discount_with_tax decimal(18,2),
    remark varchar(255),
    status varchar(255),
    order_detail_no varchar(255),
    tax_pre varchar(255),
    tax_pre_con varchar(255),
    zero_tax varchar(255),
    tax_dedunction decimal(18,2),
    ext_remark varchar(255),
    goods_no_ver varchar(255),
    tax_convert_code varchar(255),
    goods_tax_no varchar(255),
    standard_item_name varchar(255),
    item_name_flag varchar(255),
    orig_goods_tax_no varchar(255),
    create_time varchar(255),
    update_time varchar(255)
);

CREATE TABLE IF NOT EXISTS invoice_get_log (
    id bigint NOT NULL AUTO_INCREMENT PRIMARY KEY,
    start_time datetime,
    end_time datetime,
    is_sync varchar(10),
    total bigint,
    create_time datetime
);

-- columns of the seller invoices that the CHC-JV blue invoice list reads
ALTER TABLE t_xf_seller_invoice
    ADD COLUMN IF NOT EXISTS submit_status varchar(50),
    ADD COLUMN IF NOT EXISTS tax_period varchar(20),
    ADD COLUMN IF NOT EXISTS sales_bill_no varchar(100);

