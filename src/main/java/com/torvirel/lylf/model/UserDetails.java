package com.torvirel.lylf.model;

/**
 * Reply of userdetails: the login envelope (response_msg, mahindra_user).
 */
public class UserDetails extends SocialLogin {
}
