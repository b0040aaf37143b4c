/*
 * Configuration class whose only role is scanning the mapper package for MyBatis mapper
 * interfaces.
 */
package com.zalderen.wapp.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@MapperScan("com.zalderen.wapp.mapper")
public class MybatisPlusConfig {
}
