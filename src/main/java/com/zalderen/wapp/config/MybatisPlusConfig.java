package com.zalderen.wapp.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;

/**
 * Repeats the mapper package scan declared on WappApplication. Both scans must name the same
 * package.
 */
@Configuration
@MapperScan(value = "com.zalderen.wapp.mapper", nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
public class MybatisPlusConfig {
}
