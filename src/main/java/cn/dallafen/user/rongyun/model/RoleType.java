package cn.dallafen.user.rongyun.model;

/**
 * The part a user takes in a live room; the app joins rooms as a viewer.
 */
public enum RoleType {
    VIEWER
}
