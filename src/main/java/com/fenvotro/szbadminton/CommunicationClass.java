package com.fenvotro.szbadminton;

/**
 * 球拍通信；BltClass 只持有此类型的字段（未用），尚无成员被使用
 */
public class CommunicationClass {
}
