package cn.dallafen.user.rongyun.model;

/**
 * 用户在直播间的角色；应用以观众身份加入。
 */
public enum RoleType {
    VIEWER
}
