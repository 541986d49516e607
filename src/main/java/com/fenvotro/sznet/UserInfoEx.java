package com.fenvotro.sznet;

/**
 * 注册用户资料；SigninActivity 只声明了此类型的字段，尚无成员被使用
 */
public class UserInfoEx {
}
