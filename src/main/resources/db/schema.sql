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
