package cn.dallafen.user.huanxin.domain;

/**
 * 暂时没用
 */
public class RobotUser {
}
