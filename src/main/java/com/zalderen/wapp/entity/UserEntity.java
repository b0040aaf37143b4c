package com.zalderen.wapp.entity;

import lombok.Data;

/**
 * The signed-in user carried in the token.
 */
@Data
public class UserEntity {
    private String userid;
    private String loginname;
}
