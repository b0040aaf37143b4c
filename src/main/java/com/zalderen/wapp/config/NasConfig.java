package com.zalderen.wapp.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The NAS export folder (url) and the AES key of the sign-in token (tokeKey).
 */
@Data
@Component
@ConfigurationProperties(prefix = "nas")
public class NasConfig {
    private String url;
    private String tokeKey;
}
