/*
 * Boots the Spring application with scheduled tasks enabled and mapper interfaces scanned from the
 * mapper package. It excludes Spring Boot's DataSource auto-configuration, so no data source comes
 * from auto-configuration.
 */
package com.zalderen.wapp;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication(exclude = { DataSourceAutoConfiguration.class })
@MapperScan("com.zalderen.wapp.mapper") // 扫描 Dao 类
@EnableScheduling
public class WappApplication {
    public static void main(String[] args) {
        SpringApplication.run(WappApplication.class, args);
    }

}
