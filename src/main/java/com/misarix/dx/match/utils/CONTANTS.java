/*
 * Collects the relative request paths passed to the HTTP helper, covering home data, dictionaries,
 * regions, matches, live scores, registration, teams and orders. Two constants are built from
 * others: GRADE becomes "announcement/grade" and MY_MATCH becomes "match/mymatch".
 */
package com.misarix.dx.match.utils;

/**
 * 赛事请求返回数据index类
 */

public class CONTANTS {
    public static final String GAME = "game";    //请求首页界面数据（赛博首页数据）
    //通用规则相关servlet
    public static final String GET_MAJOR_LEVEL = "major_level";
    public static final String GET_PROVINCE_LIST = "province/province/list";   /*获取所有的省*/
    public static final String GET_CITY_LIST_BY_ID = "province/city/list";      /*根据省的唯一id,获取市区（根据省查询市区）*/

    public static final String MATCH = "match";  //获取比赛单项列表
    /**
     * Same path as MATCH, so both names point to one endpoint.
     */
    public static final String MATCHDETAIL = "match";//赛事单个项目列表
    public static final String GAMEDETAIL = "match/single"; //比赛项目详情
    public static final String COMPLETE = "scoreCurrent/complete"; //全部比赛结果（赛事首页定时 请求监听数据）
    public static final String RANKING = "scoreCurrent/ranking";   //全部比赛比分排名（赛事首页定时 请求监听数据）
    public static final String COMPLETEDETAIL = "scoreCurrent/complete/detail";//单项比赛详细结果(赛事详情页定时刷新监听)
    public static final String SUBITEMMATCH = "subitemMatch";   //请求报名页面初始化
    public static final String SUBITEM_MATCH_APPLY = "subitemMatch/apply";   //请求报名系统
    public static final String GET_MEMBER_PRIVIEW = "leaderMember/preview";   //根据队员身份证获取队员信息
    /**
     * Holds the same string as LEADERMEMBER, and LEADER_MEMBER repeats it twice as
     * leaderMember/leaderMember.
     */
    public static final String GET_LEADER_MEMBER = "leaderMember";   //填写队员信息
    public static final String GET_ROLE_TYPE = "leaderMember/role";   //获取角色
    public static final String IS_CREATE_TEAM = "leader/join";  //是否可以创建一个团队
    public static final String MY_CENTER = "mycenter";  //我的报名界面
    public final static String TEAM = "team";//团队
    public final static String MEMBER_PERSON = "person";//团队成员
    public final static String ANNOUNCEMENT = "announcement";   //公告
    public final static String GRADE = ANNOUNCEMENT + "/grade";  //分数
    public final static String LEADER_CREATE_TEAM = "leader";//创建团队
    public final static String LEADER_PREVIEW_TEAM = "leader/preview";//预览团队
    public final static String LEADER_MEMBER_SELF = "leaderMember/self";//团队-自我
    public final static String LEADER_MEMBER_HISTORY = "leaderMember/history";//团队-队员组成记录
    public final static String LEADERMEMBER = "leaderMember";//选拔
    public final static String LEADER_MEMBER = "leaderMember/leaderMember";
    public final static String VERIFY_MEMBER = "leaderMember/verify";//验证身份证
    public final static String JOIN_TEAM = "leaderMember/join";//加入队伍
    public static final String GET_CLOTHES = "clothes";   //获取衣服
    /**
     * This is the only path in this class that starts with a slash.
     */
    public static final String SCOREINTEGRAL = "/scoreintegral";    //完整个人成绩单
    public static final String GET_CERTIFICATE = "certificate";   //获取证件类型列表
    /**
     * This is a compile-time constant built from MATCH, so changing MATCH also moves this path.
     */
    public static final String MY_MATCH = MATCH + "/mymatch"; //我的报名请求页面数据
    public static final String LEADER_CREATE_ORDER = "order";//运动员新建订单
    public static final String LEADER_CREATE_ORDER_ZERO = "order/zero";//运动员新建零订单
    /**
     * ZERO and LEADER_CREATE_ORDER_ZERO hold the same path "order/zero", so either name sends the
     * same request.
     */
    public static final String ZERO = "order/zero";   //领取补贴 --- 运动员申请补贴
    public static final String LEADER_VERIFY = "leader/verify";  //运动员申请补贴
}
