package com.galdarix.hailifang.module.loading.login;

/**
 * @ClassName: LoginOperate
 */

public class LoginOperate {
}
