package com.sellalio.owner.moudle.network.bean;

/**
 * The token renewal (PUT api/mobile) answers in the same shape as the auth (POST api/mobile).
 */
public class RefreshTokenBean extends AuthBean {
}
